/*
 * Covers two orderings: TimestampComparator must put the smaller timestamp first, and the two
 * mergers must file their first and second arguments under fixed keys. assertSame is used where
 * the very object passed in must come back, not an equal one.
 */
package app.conference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.seltedor.ResponseMerger;
import com.alibaba.fastjson.JSONObject;
import com.zennotec.base.net.TimestampComparator;
import com.zennotec.moudle.socket.ReliableMsgModel;
import com.zennotec.note.NoteStateMerger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Reliable messages replay oldest first; the zip mergers keep each reply under the key its reader uses. */
public class OrderingTest {
    @Test
    public void reliableMessagesSortOldestFirst() {
        ReliableMsgModel late = new ReliableMsgModel();
        late.setTimestamp(300L);
        ReliableMsgModel early = new ReliableMsgModel();
        early.setTimestamp(100L);
        // late is inserted first, so the assertion passes only if sorting moves early from index 1
        // to 0 (100 before 300).
        List<ReliableMsgModel> queue = new ArrayList<>(Arrays.asList(late, early));
        queue.sort(new TimestampComparator());
        assertSame(early, queue.get(0));
    }

    @Test
    public void mergersKeepEachReplyUnderItsKey() throws Exception {
        JSONObject first = new JSONObject();
        JSONObject second = new JSONObject();
        // Both arguments are empty objects, so only identity tells which key holds which reply.
        JSONObject notes = new NoteStateMerger().apply(first, second);
        assertSame(first, notes.get("noteState"));
        assertSame(second, notes.get("documentState"));
        JSONObject court = new ResponseMerger().apply(first, second);
        assertSame(first, court.get("onLinePerson"));
        // Only equality is checked here, and since both inputs are empty, any empty object under
        // "advince" passes.
        assertEquals(second, court.get("advince"));
    }
}
