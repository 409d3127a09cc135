/*
 * Checks the per-tile mic level icons and the speech recognition fed by the SDK's mic data on the
 * conference screen. A remote speaker's level is driven through the SDK's roster energy and mute
 * setters, and the app user's own level through raw mic frames. tile and micIcon find a
 * participant's visible tile and read which drawable resource its mic image was made from, so the
 * tests can poll for the expected icon. voiceInfos counts the VOICEINFO events the test server
 * received after a given index, so the second test takes that index before joining.
 */
package jobs.conference;

import static app.support.AppHarness.*;
import static jobs.conference.Conference.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.ui.ids.DrawableIds;
import com.zennotec.HomeActivity;
import com.valvirex.sdk.otf.NemoSDK;
import com.zennotec.videolibrary.view.VideoView;
import com.zennotec.yhy.ys.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Audio meters and speech recognition. */
@RunWith(RobolectricTestRunner.class)
public class AudioMeterTest {
    /**
     * Hangs up any call a test left open and clears the app's dialog statics, so the next test
     * launches clean.
     */
    @After
    public void leave() throws Exception {
        Conference.leave();
    }

    static VideoView tile(Activity a, int participantId) {
        // Every child of the judge group is cast to VideoView; only a visible tile with the given
        // id counts, otherwise null.
        ViewGroup grid = a.findViewById(R.id.judgeGroup);
        for (int i = 0; i < grid.getChildCount(); i++) {
            VideoView v = (VideoView) grid.getChildAt(i);
            if (v.getParticipantId() == participantId && v.getVisibility() == android.view.View.VISIBLE) return v;
        }
        return null;
    }

    static int micIcon(VideoView v) {
        for (int i = 0; i < v.getChildCount(); i++) {
            if (v.getChildAt(i) instanceof ImageView) {
                // The first image child whose drawable was created from a resource gives the icon
                // id; 0 means none was found.
                Integer id = shadowOf(((ImageView) v.getChildAt(i)).getDrawable()).getCreatedFromResId();
                if (id != null && id != 0) return id;
            }
        }
        return 0;
    }

    @Test
    public void theLoudestSpeakersTileShowsItsLevel() throws Exception {
        Activity a = join();
        VideoView judge = tile(a, 100);
        assertNotNull(judge);
        try {
            // Full energy on participant 100 must switch its tile to the top level icon.
            NemoSDK.getInstance().setRosterEnergy(ROOM, 100, 100);
            waitUntil("the judge's level icon", () -> micIcon(judge) == DrawableIds.mic12);
            NemoSDK.getInstance().setRosterEnergy(ROOM, 100, 0);
            waitUntil("the plain mic again", () -> micIcon(judge) == DrawableIds.person_mic_normal);
            // a muted speaker shows the closed mic whatever its level
            NemoSDK.getInstance().setRosterMute(ROOM, 100, true, false);
            NemoSDK.getInstance().setRosterEnergy(ROOM, 100, 100);
            // The tile is looked up again, since muting may replace the tile view.
            waitUntil("the closed mic", () -> micIcon(tile(a, 100)) == DrawableIds.person_mic_close);
            // Waits past further meter updates so that a later tick cannot bring the level icon
            // back over the closed mic.
            Thread.sleep(1500);
            waitUntil("a meter tick", () -> true);
            assertEquals(DrawableIds.person_mic_close, micIcon(tile(a, 100)));
        } finally {
            // Unmutes and zeroes the energy even on failure, so other tests do not see a muted or
            // loud participant 100.
            NemoSDK.getInstance().setRosterMute(ROOM, 100, false, false);
            NemoSDK.getInstance().setRosterEnergy(ROOM, 100, 0);
        }
    }

    static long voiceInfos(int from) {
        return SERVER.events().subList(from, SERVER.events().size()).stream()
                .filter(e -> "VOICEINFO".equals(e.get("type"))).count();
    }

    @Test
    public void micDataDrivesTheOwnMeterAndSpeechRecognition() throws Exception {
        // Taken before joining so that only VOICEINFO events from this run are counted.
        int before = SERVER.events().size();
        Activity a = join();
        byte[] frame = new byte[640];
        java.util.Arrays.fill(frame, (byte) 100);
        // the SDK's mic data (20 ms frames) drives the own tile: 10·log10(100²) = 40 → the fifth
        // of twelve level icons
        VideoView own = a.findViewById(R.id.localView);
        waitUntil("the own level icon", () -> {
            // Frames are fed inside the condition, so data keeps flowing for as long as the wait
            // runs.
            NemoSDK.getInstance().feedMicData(frame);
            return micIcon(own) == DrawableIds.mic5;
        });
        // R1001 has recognition on: the same data goes to the speech socket, and once the court
        // opens the plaintiff's mic its results reach the court as VOICEINFO
        SERVER.send("R1001", "P13", "UNMUTE", data("reserveId", "R1001", "isSocket", true));
        waitUntil("the open mic", () -> !NemoSDK.getInstance().isMicMuted());
        waitUntil("a recognised sentence", () -> {
            NemoSDK.getInstance().feedMicData(frame);
            return HomeActivity.Companion.getParticipantList().toString().contains("语音识别结果");
        });
        waitUntil("VOICEINFO to the court", () -> voiceInfos(before) > 0);
    }
}
