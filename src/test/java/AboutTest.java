import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 4: fire on 关于 shows screen 5 with the publisher, phone and mail lines; right soft key goes back. */
public class AboutTest {

    @Test
    public void aboutAndBack() {
        Game g = Game.startAtTitle();
        for (int i = 1; i <= 3; i++) {
            g.key(Game.RIGHT, "menuCursor", i);
        }
        g.key(Game.FIRE, "screenId", 5);
        String page = g.drawn();
        assertTrue(page, page.startsWith("关于|发行:示例发行商|客服电话:|4000000000|客服邮箱|support@publisher.example|"));
        // Fire and the left soft key do nothing here.
        g.press(Game.FIRE);
        g.press(Game.MENU);
        Game.sleep(300);
        assertEquals(5, g.screen());
        g.key(Game.BACK, "screenId", 0);
        g.title();
        // The other way round the strip: left from 新游戏 wraps to 退出, then 关于.
        g.key(Game.LEFT, "menuCursor", 4);
        g.key(Game.LEFT, "menuCursor", 3);
        g.key(Game.FIRE, "screenId", 5);
        g.key(Game.BACK, "screenId", 0);
        g.title();
        assertEquals(0, g.i("menuCursor"));
    }
}
