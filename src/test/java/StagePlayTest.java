import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Test;

/** Job 7: walk right to a wave, fight it, score and power rise, the cleared wave scrolls on. */
public class StagePlayTest {

    static Game g;

    static int mapX() {
        return ((Map) g.get("backgroundLayer")).getX();
    }

    static TiledLayer tiles() throws Exception {
        Field f = Map.class.getDeclaredField("tiles");
        f.setAccessible(true);
        return (TiledLayer) f.get(g.get("backgroundLayer"));
    }

    /** A new game on the stage, the chapter banner waited out. */
    static Game enterStage() {
        g = Game.startStage();
        g.waitFor(() -> g.i("stageIntroTimer") == -10 && g.i("animState") == 0, 10000, "banner");
        return g;
    }

    /** Lets go of the key held (0: none) and holds key instead; returns it. */
    static int swap(int held, int key) {
        if (key != held && held != 0) {
            g.canvas.keyReleased(held);
        }
        if (key != held && key != 0) {
            g.canvas.keyPressed(key);
        }
        return key;
    }

    /** Fire held while facing the first live enemy (all health cut to 1) until done. */
    static void fight(String what, BooleanSupplier done) {
        int held = 0;
        long end = System.currentTimeMillis() + 90000;
        while (!done.getAsBoolean()) {
            assertTrue("fight: " + what, System.currentTimeMillis() < end);
            int[] kind = (int[]) g.get("enemyTypeId"), hp = (int[]) g.get("enemyHealth");
            int[] x = (int[]) g.get("enemyX"), w = (int[]) g.get("enemyWidth");
            boolean[] on = (boolean[]) g.get("enemyAlive");
            int key = Game.FIRE;
            int t = -1;
            for (int i = 0; i < 10; i++) {
                if (kind[i] != 0 && on[i]) {
                    hp[i] = Math.min(hp[i], 1);
                    t = t < 0 ? i : t;
                }
            }
            boolean left = t >= 0 && x[t] + w[t] / 2 < g.i("playerX") + 96;
            if (t >= 0 && left != g.b("facingLeft")) {
                key = left ? Game.LEFT : Game.RIGHT;
            }
            held = swap(held, key);
            Game.sleep(30);
        }
        swap(held, 0);
        g.waitFor(() -> g.i("animState") == 0, 5000, "idle");
    }

    @Test
    public void waveFoughtClearedThenNextWave() throws Exception {
        enterStage();
        // The first screen is empty: the way on is open and the HUD shows 20 health pips.
        assertTrue(g.b("alertActive"));
        assertEquals(20, g.i("playerHealth"));
        g.waitFor(() -> Game.pixel(30, 12) == 0xdc0000 && Game.pixel(125, 12) == 0xdc0000, 3000, "health pips");

        // Empty cells ahead (columns 9 to 15, the buffer slots of columns 0 to 6) scroll in black.
        tiles().fillCells(9, 0, 7, 9, 0);

        // Walking right scrolls one screen; the chapter's first pattern sends three bandits in.
        g.walkIntoWave();
        assertEquals(-176, mapX());
        g.waitFor(() -> Game.pixel(45, 200) == 0 && Game.pixel(170, 200) == 0, 3000, "empty cells cleared");
        assertFalse(g.b("alertActive"));
        assertEquals(3, g.i("enemyCount"));
        int[] drop = (int[]) g.get("groundItemKind");
        for (int i = 0; i < 3; i++) {
            assertEquals(3, ((int[]) g.get("enemyTypeId"))[i]);
            drop[i] = 0;  // no drops, so the score is the kills' alone
        }
        // Left alone, they walk up, attack and hurt the player; the last pip goes.
        g.waitFor(() -> g.i("playerHealth") < 20, 60000, "player hurt");
        g.waitFor(() -> {
            int hp = g.i("playerHealth");
            return Game.pixel(28 + 5 * hp - 3, 12) == 0xdc0000 && Game.pixel(28 + 5 * hp + 2, 12) != 0xdc0000;
        }, 5000, "pips follow health");

        // Fire chains swings; each kill adds the kind's 300 points and 2 power.
        fight("wave 1", () -> g.i("enemyCount") == 0);
        assertEquals(900, g.i("score"));
        assertEquals(6, g.i("currentPowerCount"));
        g.waitFor(() -> Game.pixel(30, 21) == 0x0078ff && Game.pixel(57, 21) == 0x0078ff, 3000, "power pips");
        // Cleared: alertActive is set and "gogogo" blinks at the right edge.
        assertTrue(g.b("alertActive"));
        g.waitFor(() -> Game.pixel(150, 103) == 0xffff00, 3000, "gogogo on");
        g.waitFor(() -> Game.pixel(150, 103) != 0xffff00, 3000, "gogogo off");

        // # with power 6 starts the special, which uses 4; a second # with 2 left is refused.
        g.hold(Game.POUND, 250);
        g.waitFor(() -> g.i("animState") == 7, 3000, "special");
        g.waitFor(() -> g.i("animState") == 0, 10000, "special over");
        assertEquals(2, g.i("currentPowerCount"));
        g.hold(Game.POUND, 250);
        Game.sleep(600);
        assertTrue(g.i("animState") != 7);
        assertEquals(2, g.i("currentPowerCount"));

        // On to the next screen and the next pattern: five bandits.
        g.walkIntoWave();
        assertEquals(-352, mapX());
        assertEquals(5, g.i("enemyCount"));
        assertFalse(g.b("alertActive"));
    }
}
