import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/** Job 12: the level-select item opens 911 then 999; left/right pick an unlocked chapter, fire loads it. */
public class LevelSelectTest {

    @Test
    public void chooseAmongUnlockedChaptersAndLoadOne() throws Exception {
        Game g = Game.startAtTitle();
        g.set("saveData", new byte[] {3}); // progress: chapters 1 and 2 cleared
        g.key(Game.RIGHT, "menuCursor", 1);
        g.key(Game.FIRE, "screenId", 911);
        g.waitScreen(999, 5000);
        assertEquals(1, g.i("selectedChapter"));
        assertTrue(g.drawn().startsWith("第一章|战士归来|"));
        g.key(Game.RIGHT, "selectedChapter", 2);
        assertTrue(g.drawn().startsWith("第二章|夺回家园|"));
        g.key(Game.RIGHT, "selectedChapter", 3);
        assertTrue(g.drawn().startsWith("第三章|杀出重围|"));
        // Past the last unlocked chapter: wraps to the first, and left wraps back.
        g.key(Game.RIGHT, "selectedChapter", 1);
        g.key(Game.LEFT, "selectedChapter", 3);
        // Up and down are ignored.
        g.press(Game.UP);
        g.press(Game.DOWN);
        Game.sleep(200);
        assertEquals(3, g.i("selectedChapter"));
        // Right soft key: back to the title.
        g.key(Game.BACK, "screenId", 0);
        g.title();

        g.key(Game.RIGHT, "menuCursor", 1);
        g.key(Game.FIRE, "screenId", 911);
        g.waitScreen(999, 5000);
        g.key(Game.LEFT, "selectedChapter", 2);
        g.key(Game.FIRE, "screenId", 7);
        assertEquals(2, g.i("chapterIndex"));
        g.waitScreen(8, 10000);
        assertEquals(12, ((Image[]) g.get("enemyImages")).length); // dra1..dra10 + 2 effects
        Field sheet = Map.class.getDeclaredField("mapImage");
        sheet.setAccessible(true);
        assertNotNull(sheet.get(g.get("backgroundLayer")));
        // Walking right scrolls one screen and spawns chapter 2's first wave (pattern 11: kind 2).
        g.walkIntoWave();
        assertEquals(3, g.i("enemyCount"));
        assertEquals(2, ((int[]) g.get("enemyTypeId"))[0]);
    }
}
