import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Job 5: fire on 退出 ends the run loop, releases the player and destroys the MIDlet. */
public class ExitTest {

    @Test
    public void exitEndsLoopReleasesPlayerAndDestroysMidlet() throws Exception {
        Game g = Game.startAtTitle();
        // A playing Player in musicPlayer, recording what is done to it.
        final List<String> calls = new ArrayList<String>();
        MainCanvas.musicPlayer = (Player) Proxy.newProxyInstance(Player.class.getClassLoader(),
                new Class[] {Player.class}, new InvocationHandler() {
                    public Object invoke(Object p, Method m, Object[] a) {
                        calls.add(m.getName());
                        return m.getName().equals("getState") ? Integer.valueOf(Player.STARTED) : null;
                    }
                });
        // 退出 is reached either way round the strip: right four times, or left once.
        for (int i = 1; i <= 4; i++) {
            g.key(Game.RIGHT, "menuCursor", i);
        }
        g.key(Game.RIGHT, "menuCursor", 0);
        g.key(Game.LEFT, "menuCursor", 4);
        // The right soft key does nothing on the title (the left one selects, like fire).
        g.press(Game.BACK);
        Game.sleep(200);
        assertEquals(4, g.i("menuCursor"));
        assertEquals(2, g.screen());
        Thread loop = (Thread) g.get("gameThread");
        assertTrue(loop.isAlive());
        assertEquals(g.midlet, MIDletBridge.getCurrentMIDlet());

        g.press(Game.FIRE);
        loop.join(10000);
        assertFalse("run loop ended", loop.isAlive());
        assertTrue(g.b("end"));
        assertEquals("[getState, stop, deallocate, close]", calls.toString());
        assertNull(MainCanvas.musicPlayer);
        // notifyDestroyed: the emulator has destroyed the game and shows its launcher instead.
        assertNotSame(g.midlet, MIDletBridge.getCurrentMIDlet());
        assertEquals("org.microemu.app.launcher.Launcher", MIDletBridge.getCurrentMIDlet().getClass().getName());
        int frames = g.i("frameCounter");
        Game.sleep(500);
        assertEquals(frames, g.i("frameCounter"));
    }
}
