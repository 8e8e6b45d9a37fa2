import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 9: health reaching 0 gives the knock-down, the game-over band, then the title (chapters 1 and 2). */
public class DeathTest {

    static Game g;

    /** On the stage: walk into the first wave, be left one health point, and let the enemies finish it. */
    static void dieInFirstWave() {
        assertEquals(20, g.i("playerHealth"));
        assertFalse(g.b("gameOver"));
        g.walkIntoWave();
        g.set("playerHealth", 1);
        g.waitFor(() -> g.i("playerHealth") == 0, 60000, "the last hit");
        int state = g.i("animState");
        assertTrue("knocked down: " + state, state == 3 || state == 11);
        // Knocked down: fire and the arrows are refused (they need health above 0).
        int y = g.i("playerY");
        g.press(Game.FIRE);
        g.press(Game.UP);
        assertNotEquals(2, g.i("animState"));
        assertNotEquals(1, g.i("animState"));
        assertEquals(y, g.i("playerY"));
        g.waitFor(() -> g.i("playerBodyFrame") == 42, 10000, "lying on the ground");
        g.waitFor(() -> g.b("gameOver"), 10000, "game over");
        assertTrue(g.drawn().contains("游戏结束"));
        g.waitScreen(0, 20000);
        g.waitScreen(2, 20000);
    }

    @Test
    public void deathInChapterOneThenChapterTwo() {
        g = Game.startStage();
        dieInFirstWave();

        // Chapter 2 from level select, after giving progress.
        ((byte[]) g.get("saveData"))[0] = 2;
        g.title();
        g.pressUntil(Game.RIGHT, () -> g.i("menuCursor") == 1);
        g.pressUntil(Game.FIRE, () -> g.screen() == 911);
        g.waitScreen(999, 10000);
        g.pressUntil(Game.RIGHT, () -> g.i("selectedChapter") == 2);
        g.pressUntil(Game.FIRE, () -> g.screen() == 7);
        g.waitScreen(8, 15000);
        assertEquals(2, g.i("chapterIndex"));
        dieInFirstWave();
    }
}
