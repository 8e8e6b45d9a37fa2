import static org.junit.Assert.assertEquals;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** StageClear's rule: the stored progress rises only when the chapter reached passes it (a replay leaves it). */
public class StageClearProgressTest {

    @Test
    public void replayingChapterOneKeepsProgressThree() throws Exception {
        Game g = Game.start();
        g.press(Game.UP);
        g.press(Game.UP);
        g.waitScreen(2, 10000);
        RecordStore rs = RecordStore.openRecordStore("monlevel", false);
        rs.setRecord(1, new byte[] {3}, 0, 1);
        rs.closeRecordStore();

        g.set("chapterIndex", 1);
        g.canvas.StageClear();
        assertEquals(2, g.i("chapterIndex"));
        assertEquals(3, ((byte[]) g.get("saveData"))[0]);
        assertEquals(3, Game.storedProgress());
    }
}
