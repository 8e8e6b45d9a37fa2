import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/** Job 10: the left soft key on the stage opens screen 520; 继续游戏 resumes the stage, 返回封面 goes to the title. */
public class PauseMenuTest {

    static Game g;

    /** Paints screen 520: the number of panel pieces and the menu strips of imgfont.png (by their y). */
    static String panel() {
        final List<Object> out = new ArrayList<Object>();
        final List<Image> pieces = Arrays.asList((Image[]) g.get("panelImages"));
        g.paint(new Graphics() {
            public void drawImage(Image i, int x, int y, int a) {
                out.add(pieces.contains(i) ? "piece" : "image");
            }

            public void drawRegion(Image i, int sx, int sy, int w, int h, int t, int x, int y, int a) {
                out.add(i == g.get("menuLabelImage") ? "strip" + sy : "region");
            }
        });
        return out.toString();
    }

    static void openMenu() {
        g.pressUntil(Game.MENU, () -> g.screen() == 520);
        g.waitFor(() -> g.i("loadCounter") >= 3, 5000, "panel images");
        String p = panel();
        assertEquals(p, 30, p.split("piece", -1).length - 1); // the 9 pieces as a 6 x 5 panel
        assertTrue(p, p.contains("strip78") && p.contains("strip65")); // 继续游戏, 返回封面
    }

    @Test
    public void resumeThenBackToTitle() {
        g = Game.startStage();
        g.walkIntoWave();

        openMenu();
        int[] x = ((int[]) g.get("enemyX")).clone();
        assertEquals(0, g.i("pauseCursor"));
        g.pressUntil(Game.DOWN, () -> g.i("pauseCursor") == 1);
        g.pressUntil(Game.DOWN, () -> g.i("pauseCursor") == 0); // wraps
        g.pressUntil(Game.UP, () -> g.i("pauseCursor") == 1); // wraps
        g.pressUntil(Game.UP, () -> g.i("pauseCursor") == 0);
        // Keys the menu ignores: the right soft key, left and right.
        g.press(Game.BACK);
        g.press(Game.RIGHT);
        g.press(Game.LEFT);
        assertEquals(520, g.screen());
        assertEquals(0, g.i("pauseCursor"));
        assertFalse(g.b("paused"));
        // The enemies stand still behind the menu.
        assertTrue(Arrays.equals(x, (int[]) g.get("enemyX")));
        Map map = (Map) g.get("backgroundLayer");
        int mapX = map.getX();
        int[] kinds = ((int[]) g.get("enemyTypeId")).clone();
        int count = g.i("enemyCount"), score = g.i("score");

        g.pressUntil(Game.FIRE, () -> g.screen() == 8); // 继续游戏
        assertFalse(g.b("paused"));
        assertEquals(mapX, map.getX());
        assertTrue(Arrays.equals(kinds, (int[]) g.get("enemyTypeId")));
        assertEquals(count, g.i("enemyCount"));
        assertEquals(score, g.i("score"));
        g.waitFor(() -> !Arrays.equals(x, (int[]) g.get("enemyX")), 5000, "the stage running again");

        openMenu();
        g.pressUntil(Game.DOWN, () -> g.i("pauseCursor") == 1);
        g.pressUntil(Game.FIRE, () -> g.screen() != 520); // 返回封面
        assertEquals(0, g.screen());
        g.waitScreen(2, 10000);
    }
}
