import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/** Job 8: each chapter's boss beaten, the tally with 继续, the next chapter, and the ending after chapter 3. */
public class StageClearTest {

    static Game g;

    static int phase() {
        return g.i("endTimer");
    }

    /** Scrolls to screen 7 (the long walk), walks into screen 8's wave and beats it, weakened. */
    static void beatLastWave() {
        ((Map) g.get("backgroundLayer")).move(-7 * MainCanvas.SCREEN_W, 0);
        g.walkIntoWave();
        int[] kind = (int[]) g.get("enemyTypeId"), hp = (int[]) g.get("enemyHealth");
        int[] x = (int[]) g.get("enemyX"), w = (int[]) g.get("enemyWidth");
        boolean[] alive = (boolean[]) g.get("enemyAlive");
        Arrays.fill(hp, 1); // one hit each
        long end = System.currentTimeMillis() + 120000;
        while (!g.b("stageCleared")) {
            assertTrue("health " + g.i("playerHealth"), System.currentTimeMillis() < end && g.i("playerHealth") > 0);
            int t = -1;
            for (int i = 0; i < 20; i++) {
                if (kind[i] != 0 && alive[i] && (t < 0 || kind[i] > kind[t])) {
                    t = i;
                }
            }
            if (t >= 0) { // turn to face the strongest enemy left
                boolean left = g.i("playerX") + 193 / 2 > x[t] + w[t] / 2;
                if (left != g.b("facingLeft")) {
                    g.press(left ? Game.LEFT : Game.RIGHT);
                }
            }
            g.press(Game.FIRE);
        }
    }

    /** 你赢了!, the tally with survivors frozen, then 继续 (left soft key, from phase 80): the next chapter. */
    static void tallyThenNext(int next) throws Exception {
        assertFalse(g.b("bossKilled"));
        assertTrue(phase() < 20);
        assertTrue(g.drawn().contains("你赢了!"));
        g.waitFor(() -> phase() >= 20, 20000, "tally");
        int health = g.i("playerHealth");
        int[] x = ((int[]) g.get("enemyX")).clone();
        g.waitFor(() -> phase() >= 36, 20000, "tally rows");
        String tally = g.drawn();
        assertTrue(tally, tally.contains("总分") && tally.contains("加血") && tally.contains("体力"));
        // Too early for 继续: the left soft key neither continues nor opens the pause menu.
        g.press(Game.MENU);
        Game.sleep(300);
        assertEquals(8, g.screen());
        assertTrue(g.b("stageCleared"));
        // Enemies left alive stand still and do not hurt the player.
        assertEquals(health, g.i("playerHealth"));
        assertTrue(Arrays.equals(x, (int[]) g.get("enemyX")));
        g.waitFor(() -> g.drawn().contains("继续"), 60000, "继续");
        g.pressUntil(Game.MENU, () -> g.screen() != 8);
        assertEquals(7, g.screen());
        assertEquals(next, g.i("chapterIndex"));
        assertEquals(20, g.i("playerHealth"));
        assertEquals(next, ((byte[]) g.get("saveData"))[0]);
        assertEquals(next, Game.storedProgress());
        g.waitScreen(8, 15000);
        assertFalse(g.b("stageCleared"));
    }

    @Test
    public void threeChaptersThenEnding() throws Exception {
        g = Game.startStage();
        assertEquals(1, ((byte[]) g.get("saveData"))[0]);

        beatLastWave(); // chapter 1: the kind-5 enemy
        tallyThenNext(2);
        beatLastWave(); // chapter 2: the last wave at screen 8
        tallyThenNext(3);
        beatLastWave(); // chapter 3: the kind-4 boss
        assertTrue(g.b("bossKilled"));
        g.waitFor(() -> phase() >= 31, 20000, "ending");
        String end = g.drawn();
        assertTrue(end, end.contains("自古胜者为王！") && end.contains("终于赶走了山贼!"));
        g.waitScreen(0, 20000);
        g.waitScreen(2, 20000);
        assertEquals(3, ((byte[]) g.get("saveData"))[0]);
    }
}
