import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/** Job 2: right/left on the title cycle 新游戏, 选关, 帮助, 关于, 退出, wrapping at both ends. */
public class TitleMenuTest {

    /** Paints the canvas into a spy and returns the source y of the menu strip drawn from imgfont.png. */
    static int strip(Game g) {
        final int[] y = {-1};
        g.paint(new Graphics() {
            public void drawRegion(Image img, int xs, int ys, int w, int h, int t, int x, int yy, int a) {
                if (y[0] < 0) {
                    y[0] = ys; // the strip comes before the arrows
                }
            }
        });
        return y[0];
    }

    @Test
    public void rightAndLeftCycleTheStrip() {
        Game g = Game.startAtTitle();
        assertTrue("the level-select item shows", g.b("levelSelectUnlocked"));
        // menuCursor 0..4 and the imgfont.png strip each one draws.
        int[] strips = {0, 91, 13, 26, 65};
        assertEquals(0, strip(g));
        for (int i = 1; i <= 5; i++) {
            g.key(Game.RIGHT, "menuCursor", i % 5);
            assertEquals(strips[i % 5], strip(g));
        }
        // Left from 新游戏 wraps to 退出, then steps back to 关于.
        g.key(Game.LEFT, "menuCursor", 4);
        assertEquals(65, strip(g));
        g.key(Game.LEFT, "menuCursor", 3);
        assertEquals(26, strip(g));
        // Up and down are ignored on the title.
        g.press(Game.UP);
        g.press(Game.DOWN);
        Game.sleep(300);
        assertEquals(3, g.i("menuCursor"));
        assertEquals(2, g.screen());
    }
}
