// Stand-in for the video-call SDK's native call module, which no registry serves: only its roster
// types, which NemoSDK hands the app's layout builder (f/i/y0/videogrid/GridLayoutBuilder).
package vulture.module.call.sdk;

import java.util.ArrayList;
import java.util.List;

public interface CallSdkJniListener {
    final class MiniRosterInfo {
        private final int participantId;

        public MiniRosterInfo(int participantId) {
            this.participantId = participantId;
        }

        public int getParticipantId() {
            return participantId;
        }
    }

    /** The people of a call; this stand-in has no content sharing, so no content sender. */
    final class PostRosterInfo {
        private final List<MiniRosterInfo> peopleRosterElements;

        public PostRosterInfo(List<MiniRosterInfo> peopleRosterElements) {
            this.peopleRosterElements = peopleRosterElements;
        }

        public List<MiniRosterInfo> getPeopleRosterElements() {
            return peopleRosterElements;
        }

        public int getContentSenderPid() {
            return 0;
        }

        public ArrayList<MiniRosterInfo> getContentRosterElements() {
            return new ArrayList<>();
        }
    }
}
