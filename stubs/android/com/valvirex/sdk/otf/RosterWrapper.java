// Stand-in for the video-call SDK, which no registry serves: the roster of the current call as
// reported through onRosterChange. This stand-in has no content sharing, so the content roster is
// empty.
package com.valvirex.sdk.otf;

import java.util.Collections;
import java.util.List;

public final class RosterWrapper {
    private final List<Roster> rosters;

    RosterWrapper(List<Roster> rosters) {
        this.rosters = rosters;
    }

    public List<Roster> getRosters() {
        return rosters;
    }

    public List<Roster> getContentRoster() {
        return Collections.emptyList();
    }
}
