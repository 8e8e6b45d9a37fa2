import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 3: fire on 帮助 opens screen 10; left/right switch tab, up/down scroll, either soft key goes back. */
public class HelpTest {

    @Test
    public void tabsScrollAndBack() {
        Game g = Game.startAtTitle();
        g.key(Game.RIGHT, "menuCursor", 1);
        g.key(Game.RIGHT, "menuCursor", 2);
        g.key(Game.FIRE, "screenId", 10);
        assertEquals(0, g.i("menuIndex"));
        assertEquals(5, g.i("baseY"));
        String page = g.drawn();
        assertTrue(page, page.startsWith("键位控制|2或上：向上移动;|"));
        assertTrue(page, page.contains("|返回|"));
        // Right to the second tab, right again wraps to the first, left wraps back to the second.
        g.key(Game.RIGHT, "menuIndex", 1);
        assertTrue(g.drawn().startsWith("游戏简介|林间深处有一个美丽|"));
        g.key(Game.RIGHT, "menuIndex", 0);
        g.key(Game.LEFT, "menuIndex", 1);
        // Down scrolls the text up by 5 px a press, up scrolls back; up at the top does nothing.
        g.key(Game.DOWN, "baseY", 0);
        g.key(Game.DOWN, "baseY", -5);
        g.key(Game.UP, "baseY", 0);
        g.key(Game.UP, "baseY", 5);
        g.press(Game.UP);
        Game.sleep(200);
        assertEquals(5, g.i("baseY"));
        // A tab change goes back to the top.
        g.key(Game.DOWN, "baseY", 0);
        g.key(Game.LEFT, "menuIndex", 0);
        assertEquals(5, g.i("baseY"));
        // Right soft key: back to the title (through the loading screen).
        g.key(Game.BACK, "screenId", 0);
        g.title();
        // Again, leaving with the left soft key this time.
        g.key(Game.LEFT, "menuCursor", 4);
        g.key(Game.LEFT, "menuCursor", 3);
        g.key(Game.LEFT, "menuCursor", 2);
        g.key(Game.FIRE, "screenId", 10);
        assertEquals(0, g.i("menuIndex"));
        g.key(Game.MENU, "screenId", 0);
        g.title();
    }
}
