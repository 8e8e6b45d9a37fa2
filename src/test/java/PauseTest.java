import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

/** Job 11: the right soft key, the canvas being hidden and the MIDlet being paused all freeze the stage. */
public class PauseTest {

    static Game g;

    static String scene() {
        return Arrays.toString((int[]) g.get("enemyX")) + Arrays.toString((int[]) g.get("enemyY"))
                + g.i("stageIntroTimer") + "," + g.i("playerX") + "," + g.i("playerHealth");
    }

    /** Paused: the band, nothing moves; the right soft key resumes and the enemies move again. */
    static void frozenThenResume() {
        g.waitFor(() -> g.b("paused"), 5000, "paused");
        assertEquals(8, g.screen());
        String band = g.drawn();
        assertTrue(band, band.startsWith("暂停游戏，右软键返回")); // the band and nothing of the scene
        String s = scene();
        Game.sleep(1000);
        assertEquals(s, scene());
        g.pressUntil(Game.BACK, () -> !g.b("paused"));
        final int[] x = ((int[]) g.get("enemyX")).clone();
        g.waitFor(() -> !Arrays.equals(x, (int[]) g.get("enemyX")), 5000, "the stage running again");
    }

    @Test
    public void rightSoftKeyHideAndPauseApp() throws Exception {
        // A call over the splash: the canvas hidden and the MIDlet paused both mark the game paused;
        // resumed, the MIDlet shows the canvas again, which on the splash clears the mark.
        g = Game.start();
        Display display = Display.getDisplay(g.midlet);
        display.setCurrent(new Form("call"));
        g.waitFor(() -> g.b("paused"), 5000, "hidden");
        MIDletAccess app = MIDletBridge.getMIDletAccess(g.midlet);
        app.pauseApp();
        assertEquals(6, g.screen());
        assertTrue(g.b("paused"));
        app.startApp();
        g.waitFor(() -> !g.b("paused"), 5000, "shown again");
        g.press(Game.FIRE);
        g.press(Game.FIRE);
        g.title();
        g.pressUntil(Game.FIRE, () -> g.screen() == 7);
        // The intro ignores the right soft key: no pause.
        g.press(Game.BACK);
        assertEquals(7, g.screen());
        assertFalse(g.b("paused"));
        g.waitFor(() -> g.i("loadCounter") > 30, 15000, "intro");
        g.pressUntil(Game.STAR, () -> g.screen() == 8);
        g.walkIntoWave();

        g.press(Game.BACK);
        frozenThenResume();

        // Another screen shown over the game (hideNotify); showing the game again leaves it paused.
        display.setCurrent(new Form("call"));
        g.waitFor(() -> g.b("paused"), 5000, "paused by hideNotify");
        display.setCurrent(g.canvas);
        Game.sleep(300);
        frozenThenResume();

        // The application manager pausing the MIDlet (pauseApp).
        app.pauseApp();
        frozenThenResume();
    }
}
