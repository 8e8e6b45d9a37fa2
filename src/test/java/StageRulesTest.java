import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** Job 7's rules: fire chains swings, the edge holds, diagonals accelerate, items, gauge specials. */
public class StageRulesTest {

    static Game g;

    static boolean onGround(int s) {
        return ((boolean[]) g.get("groundItemActive"))[s];
    }

    /** Walks to the item in slot s and holds fire until it is taken. */
    static void pickUp(int s) {
        for (int tries = 0; tries < 5 && onGround(s); tries++) {
            int h = 0, v = 0;
            for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Game.sleep(30)) {
                int dx = ((int[]) g.get("groundItemX"))[s] - 88 - g.i("playerX");
                int dy = ((int[]) g.get("groundItemY"))[s] - 76 - g.i("playerY");
                h = StagePlayTest.swap(h, Math.abs(dx) <= 6 ? 0 : dx > 0 ? Game.RIGHT : Game.LEFT);
                v = StagePlayTest.swap(v, Math.abs(dy) <= 4 ? 0 : dy > 0 ? Game.DOWN : Game.UP);
                if (h == 0 && v == 0) {
                    break;
                }
            }
            g.waitFor(() -> g.i("animState") == 0, 5000, "idle");
            // Held, not tapped: state 12 starts from the idle count, so its first tick may be lost.
            g.canvas.keyPressed(Game.FIRE);
            for (long end = System.currentTimeMillis() + 2000; onGround(s) && System.currentTimeMillis() < end; ) {
                Game.sleep(10);
            }
            g.canvas.keyReleased(Game.FIRE);
        }
        assertTrue("item " + s + " taken", !onGround(s));
    }

    /** Takes up the weapon again if a knock-down made the player drop it. */
    static void arm() {
        for (int s = 0; s < 10 && g.i("heldWeapon") == 0; s++) {
            if (onGround(s) && ((int[]) g.get("groundItemKind"))[s] >= 3) {
                pickUp(s);
            }
        }
    }

    static void special(int key) {
        g.waitFor(() -> {
            g.hold(key, 250);
            return g.i("animState") == 7;
        }, 8000, key + " special");
        g.waitFor(() -> g.i("animState") == 0, 10000, "special over");
    }

    static void refused(int key, int power) {
        g.hold(key, 250);
        Game.sleep(600);
        assertTrue(g.i("animState") != 7);
        assertEquals(power, g.i("currentPowerCount"));
    }

    @Test
    public void movesItemsAndSpecials() {
        g = StagePlayTest.enterStage();
        // Fire held: one swing after another; a swing ends on pose 6 after poses 4/5.
        g.canvas.keyPressed(Game.FIRE);
        int[] ends = {0, 0};
        g.waitFor(() -> {
            int pose = g.i("playerBodyFrame");
            ends[0] += pose == 6 && ends[1] == 5 ? 1 : 0;
            ends[1] = pose;
            return ends[0] >= 2 && g.i("animState") == 2;
        }, 20000, "two swings");
        g.canvas.keyReleased(Game.FIRE);

        // Left into the edge: held at x -96.
        g.canvas.keyPressed(Game.LEFT);
        g.waitFor(() -> g.i("playerX") == -96, 10000, "left edge");
        Game.sleep(600);
        assertEquals(-96, g.i("playerX"));
        g.canvas.keyReleased(Game.LEFT);

        // Right and up together: a diagonal, speeding up from 3 to 6 px a frame.
        int y = g.i("playerY");
        g.canvas.keyPressed(Game.RIGHT);
        g.canvas.keyPressed(Game.UP);
        boolean slow = false;
        for (long end = System.currentTimeMillis() + 5000; g.i("playerVelX") != 6; Game.sleep(5)) {
            int v = g.i("playerVelX");
            slow |= v >= 3 && v < 6;
            assertTrue(System.currentTimeMillis() < end);
        }
        g.canvas.keyReleased(Game.UP);
        g.canvas.keyReleased(Game.RIGHT);
        assertTrue(slow);
        assertTrue(g.i("playerX") >= -96 + 3 + 4 + 5 + 6);
        assertTrue(g.i("playerY") < y);

        // Wave 1 drops a weapon (slot 0) and 体力 (slot 1); both are picked up with fire.
        g.walkIntoWave();
        int[] drop = (int[]) g.get("groundItemKind");
        drop[0] = 3;
        drop[1] = 2;
        drop[2] = 0;
        StagePlayTest.fight("wave 1", () -> g.i("enemyCount") == 0);
        pickUp(1);
        arm();
        assertEquals(1, g.i("heldWeapon"));
        assertEquals(6 + 10, g.i("currentPowerCount"));
        // The HUD shows the weapon and its uses left.
        g.waitFor(() -> Game.pixel(106, 190) == 0xa0a0a0
                && Game.pixel(119, 196) == 0xdc0000, 3000, "weapon HUD");
        // 0 wants a full gauge.
        refused(Canvas.KEY_NUM0, 16);

        // Wave 2 fills the gauge; 0 then fires the special, which with a weapon costs 8.
        g.walkIntoWave();
        for (int i = 0; i < 10; i++) {
            drop[i] = onGround(i) ? drop[i] : 0;
        }
        StagePlayTest.fight("wave 2", () -> g.i("enemyCount") == 0);
        arm();
        assertEquals(20, g.i("currentPowerCount"));
        assertTrue(g.b("powerFull"));
        special(Canvas.KEY_NUM0);
        assertEquals(12, g.i("currentPowerCount"));
        // # with the weapon: 12 is enough, 4 is not (it would be without one).
        special(Game.POUND);
        assertEquals(4, g.i("currentPowerCount"));
        assertTrue(g.i("heldWeapon") != 0);
        refused(Game.POUND, 4);
    }
}
