import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/** Job 6: fire on 新游戏 plays the chapter-1 intro (screen 7), then the stage with its banner. */
public class NewGameIntroTest {

    static Game g;

    static int colour(String images, int i) {
        Image img = ((Image[]) g.get(images))[i];
        int[] p = new int[1];
        img.getRGB(p, 0, 1, img.getWidth() / 2, img.getHeight() / 2, 1, 1);
        return p[0] & 0xffffff;
    }

    /** A portrait (plain placeholder colour) is seen at (x, y) before the intro passes frame last. */
    static void portrait(String images, int i, int x, int y, int last) {
        int want = colour(images, i);
        g.waitFor(() -> Game.pixel(x, y) == want || g.i("loadCounter") >= last, 30000,
                images + "[" + i + "] at " + x + "," + y);
        assertEquals(images + "[" + i + "] shown", want, Game.pixel(x, y));
    }

    static void jump(int frame) {
        g.waitFor(() -> {
            g.set("loadCounter", frame);
            return g.i("loadCounter") >= frame;
        }, 2000, "jump to " + frame);
    }

    static void newGame() {
        g.title();
        g.hold(Game.FIRE, 250);
        g.waitScreen(7, 5000);
    }

    @Test
    public void introPlaysThenStageAndStarSkips() {
        g = Game.start();
        g.press(Game.UP);
        g.press(Game.UP);
        newGame();
        // The loading bar: white at the centre of the black screen while the first images load.
        g.waitFor(() -> Game.pixel(88, 102) == 0xffffff || g.i("loadCounter") >= 10, 3000, "loading bar");
        assertEquals(0xffffff, Game.pixel(88, 102));
        // * before frame 30 is ignored.
        assertTrue(g.i("loadCounter") < 28);
        g.hold(Game.STAR, 250);
        assertEquals(7, g.screen());

        // The map scrolls, the hero walks and drawSubtitles moves the story up the bottom band.
        g.waitFor(() -> g.i("loadCounter") >= 60, 15000, "frame 60");
        int x = ((Map) g.get("backgroundLayer")).getX(), baseY = g.i("baseY");
        g.waitFor(() -> g.i("loadCounter") >= 70, 5000, "frame 70");
        assertTrue(((Map) g.get("backgroundLayer")).getX() < x - 30);
        assertTrue(g.i("baseY") < baseY - 15);
        assertEquals(1, g.i("animState"));

        // The three bandits appear, then speak: top portrait with lines 0/1, bottom one with 2/3.
        jump(185);
        g.waitFor(() -> g.i("loadCounter") >= 196, 5000, "bandits");
        for (int i = 0; i < 3; i++) {
            assertEquals(3, ((int[]) g.get("enemyTypeId"))[i]);
        }
        portrait("enemyImages", 31, 15, 40, 246);
        portrait("enemyImages", 32, 150, 180, 246);
        // The hero answers (line 6) under his own portrait, and later says line 12.
        jump(320);
        portrait("playerImages", 50, 15, 40, 343);
        jump(468);
        portrait("playerImages", 54, 15, 40, 490);

        // The intro ends by itself: the stage with the chapter banner, stageIntroTimer counting down.
        g.waitScreen(8, 10000);
        assertEquals(1, g.i("chapterIndex"));
        int kb = g.i("stageIntroTimer");
        assertTrue("banner starts at 15: " + kb, kb <= 15 && kb > 5);
        g.waitFor(() -> Game.pixel(2, 95) == 0 || g.i("stageIntroTimer") < -6, 5000, "banner band");
        assertEquals(0, Game.pixel(2, 95));
        g.waitFor(() -> g.i("stageIntroTimer") == -10, 10000, "banner done");
        Game.sleep(400);
        assertTrue(Game.pixel(2, 95) != 0);

        // Back to the title through the pause menu, a second new game, * after frame 30 skips.
        g.hold(Game.MENU, 250);
        g.waitScreen(520, 3000);
        g.waitFor(() -> g.i("loadCounter") >= 3, 3000, "pause menu");
        g.hold(Game.DOWN, 250);
        g.hold(Game.FIRE, 250);
        newGame();
        g.waitFor(() -> g.i("loadCounter") > 31, 10000, "frame 31");
        g.hold(Game.STAR, 250);
        g.waitScreen(8, 2000);
        assertEquals(-20, g.i("playerX"));
        assertEquals(15, g.i("stageIntroTimer"), 4);
    }
}
