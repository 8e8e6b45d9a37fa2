import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.device.j2se.J2SEMutableImage;

/** Starts MainMidlet in-process under MicroEmulator's Headless host and drives the real MainCanvas. */
public class Game {

    public static final int UP = -1, DOWN = -6, LEFT = -2, RIGHT = -5, FIRE = -20,
            MENU = -22, BACK = -21, STAR = Canvas.KEY_STAR, POUND = Canvas.KEY_POUND;

    public final MIDlet midlet;
    public final MainCanvas canvas;

    private Game(MIDlet midlet, MainCanvas canvas) {
        this.midlet = midlet;
        this.canvas = canvas;
    }

    public static Game start() {
        System.setProperty("java.awt.headless", "true");
        Headless.main(new String[] {"--appclassloader", "system", "--device", "handset/device.xml", "MainMidlet"});
        return attach();
    }

    /** The game of the MIDlet the emulator runs now, once it shows its canvas. */
    public static Game attach() {
        MIDlet midlet = MIDletBridge.getCurrentMIDlet();
        long end = System.currentTimeMillis() + 10000;
        Object current = null;
        while ((current = Display.getDisplay(midlet).getCurrent()) == null && System.currentTimeMillis() < end) {
            sleep(20);
        }
        return new Game(midlet, (MainCanvas) current);
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    private static Field field(String name) {
        try {
            Field f = MainCanvas.class.getDeclaredField(name);
            f.setAccessible(true);
            return f;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Object get(String name) {
        try {
            return field(name).get(canvas);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public int i(String name) {
        return ((Number) get(name)).intValue();
    }

    public boolean b(String name) {
        return (Boolean) get(name);
    }

    public void set(String name, Object value) {
        try {
            field(name).set(canvas, value);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public int screen() {
        return i("screenId");
    }

    /** Presses and releases a key, holding it for two frames. */
    public void press(int key) {
        hold(key, 120);
    }

    public void hold(int key, long ms) {
        canvas.keyPressed(key);
        sleep(ms);
        canvas.keyReleased(key);
        sleep(60);
    }

    /** Waits until the game shows the given screen; fails after the time given. */
    public void waitScreen(int id, long ms) {
        waitFor(() -> screen() == id, ms, "screen " + id);
    }

    /** Presses key (again if a frame swallowed it) until the int field holds want. */
    public void key(int key, String field, int want) {
        pressUntil(key, () -> i(field) == want);
    }

    /** Presses key until the condition holds: a press landing between two steps of a frame is lost. */
    public void pressUntil(int key, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("key " + key + " had no effect on screen " + screen());
            }
            press(key);
        }
    }

    public void waitFor(BooleanSupplier condition, long ms, String what) {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("waited for " + what + " on screen " + screen());
            }
            sleep(20);
        }
    }

    /** Waits for the title and until it takes keys (titleAnimFrame >= 21). */
    public void title() {
        waitScreen(2, 15000);
        waitFor(() -> i("titleAnimFrame") >= 21, 10000, "the title to take keys");
    }

    /** Starts the game and skips the splash to the title. */
    public static Game startAtTitle() {
        Game game = start();
        game.press(FIRE);
        game.press(FIRE);
        game.title();
        return game;
    }

    /** Starts a new game from the title and skips the chapter-1 intro with * to the stage. */
    public static Game startStage() {
        Game game = startAtTitle();
        game.pressUntil(FIRE, () -> game.screen() == 7);
        game.waitFor(() -> game.i("loadCounter") > 30, 15000, "the intro");
        game.pressUntil(STAR, () -> game.screen() == 8);
        return game;
    }

    /** Walks right until the next wave has spawned. */
    public void walkIntoWave() {
        canvas.keyPressed(RIGHT);
        waitFor(() -> i("enemyCount") > 0, 30000, "a wave");
        canvas.keyReleased(RIGHT);
    }

    /** Paints one frame into spy, a bare Graphics that records what it is asked to draw. */
    public void paint(Graphics spy) {
        PrintStream err = System.err;
        System.setErr(new PrintStream(new ByteArrayOutputStream())); // the bare Graphics complains
        try {
            canvas.paint(spy);
        } finally {
            System.setErr(err);
        }
    }

    /** The strings one paint draws, joined by '|'. */
    public String drawn() {
        final StringBuilder sb = new StringBuilder();
        paint(new Graphics() {
            public void drawString(String s, int x, int y, int a) {
                sb.append(s).append('|');
            }
        });
        return sb.toString();
    }

    /** The running emulator. */
    public static Common emulator() {
        try {
            Field instance = Common.class.getDeclaredField("instance");
            instance.setAccessible(true);
            return (Common) instance.get(null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** One pixel (RGB) of the emulator's display image. */
    public static int pixel(int x, int y) {
        try {
            Field context = Common.class.getDeclaredField("emulatorContext");
            context.setAccessible(true);
            EmulatorContext ctx = (EmulatorContext) context.get(emulator());
            J2SEMutableImage im = (J2SEMutableImage) ctx.getDisplayComponent().getDisplayImage();
            return ((BufferedImage) im.getImage()).getRGB(x, y) & 0xffffff;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The progress stored in record 1 of the RMS store "monlevel". */
    public static int storedProgress() throws Exception {
        RecordStore rs = RecordStore.openRecordStore("monlevel", false);
        try {
            return rs.getRecord(1)[0];
        } finally {
            rs.closeRecordStore();
        }
    }
}
