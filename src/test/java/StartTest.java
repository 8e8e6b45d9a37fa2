import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 1: splash, loading bar, then the animated title. */
public class StartTest {

    @Test
    public void splashThenLoadingThenTitle() {
        Game game = Game.start();
        assertEquals(6, game.screen());
        // A key on the splash skips to the second logo, a second one to the loading screen.
        game.press(Game.UP);
        assertTrue(game.i("frameCounter") >= 20);
        assertNotNull(game.get("splashImage2"));
        game.press(Game.UP);
        game.waitScreen(0, 2000);
        game.waitScreen(2, 5000);
        assertNotNull(game.get("menuLabelImage"));
        assertNotNull(game.get("arrowImage"));
        int frame = game.i("titleAnimFrame");
        Game.sleep(300);
        assertTrue(game.i("titleAnimFrame") != frame);
    }
}
