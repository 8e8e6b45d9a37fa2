import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Job 13: clearing chapter 1 (StageClear, driven through 继续 on the result) writes record 1 of
 * "monlevel"; after 退出 and a restart of the MIDlet in the same emulator (same memory RMS),
 * loadSave reads it and level select offers chapter 2 too.
 */
public class ProgressKeptTest {

    /** Starts MainMidlet again in the running emulator, with the statics a new VM would have. */
    static Game restart(Game old) throws Exception {
        old.set("screenId", 6);
        old.set("frameDelayMs", 50);
        Game.emulator().initMIDlet(true);
        return Game.attach();
    }

    @Test
    public void clearedChapterSurvivesRestart() throws Exception {
        Game g = Game.startAtTitle();
        assertEquals(1, Game.storedProgress()); // the first run stores saveData {1}
        // Only chapter 1 is unlocked: right wraps onto it again.
        g.key(Game.RIGHT, "menuCursor", 1);
        g.key(Game.FIRE, "screenId", 911);
        g.waitScreen(999, 5000);
        g.press(Game.RIGHT);
        Game.sleep(200);
        assertEquals(1, g.i("selectedChapter"));
        g.key(Game.BACK, "screenId", 0);
        g.title();

        // New game, skip the intro, and stand in for beating the chapter-1 boss and the tally.
        g.key(Game.FIRE, "screenId", 7);
        g.waitFor(() -> g.i("loadCounter") > 30, 20000, "the intro");
        g.key(Game.STAR, "screenId", 8);
        g.set("endTimer", 80);
        g.set("stageCleared", true);
        g.key(Game.MENU, "screenId", 7); // 继续: StageClear, next chapter
        assertEquals(2, g.i("chapterIndex"));
        assertEquals(2, Game.storedProgress());
        g.waitScreen(8, 10000);
        // Back to the title through the pause menu, then 退出.
        g.key(Game.MENU, "screenId", 520);
        Game.sleep(500);
        g.key(Game.DOWN, "pauseCursor", 1);
        g.key(Game.FIRE, "screenId", 0);
        g.title();
        g.key(Game.LEFT, "menuCursor", 4);
        Thread loop = (Thread) g.get("gameThread");
        g.press(Game.FIRE);
        loop.join(10000);

        Game again = restart(g);
        assertNotSame(g.canvas, again.canvas);
        assertEquals(2, ((byte[]) again.get("saveData"))[0]);
        again.press(Game.FIRE);
        again.press(Game.FIRE);
        again.title();
        again.key(Game.RIGHT, "menuCursor", 1);
        again.key(Game.FIRE, "screenId", 911);
        again.waitScreen(999, 5000);
        assertEquals(1, again.i("selectedChapter"));
        again.key(Game.RIGHT, "selectedChapter", 2);
        assertTrue(again.drawn().startsWith("第二章|夺回家园|"));
        again.key(Game.RIGHT, "selectedChapter", 1);
        again.key(Game.LEFT, "selectedChapter", 2);
    }
}
