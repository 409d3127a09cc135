/*
 * Layout builder given to the SDK that chooses which participants' video to request for the
 * current pager page. compute takes the roster from the policy and puts the active content stream
 * first. It then cuts out the page chosen by VideoPagerAdapter's selected index. It either
 * requests the pinned participant alone at 1080P high, or every participant on the page at 720P
 * base. The pin is static and shared with VideoGridLayout: each constructor overwrites it, and
 * VideoGridLayout clears it when that participant leaves.
 */
package f.i.y0.videogrid;

import com.valvirex.sdk.otf.LayoutElement;
import com.valvirex.sdk.otf.LayoutPolicy;
import com.valvirex.sdk.otf.ResolutionRatio;

import app.conference.pager.VideoPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import vulture.module.call.sdk.CallSdkJniListener.MiniRosterInfo;
import vulture.module.call.sdk.CallSdkJniListener.PostRosterInfo;

public class GridLayoutBuilder implements LayoutPolicy.LayoutBuilder {

    public LayoutPolicy layoutPolicy;
    /**
     * -1 means nothing is pinned.
     */
    public static int pinnedParticipantId = -1;

    public GridLayoutBuilder() {
        pinnedParticipantId = -1;
    }

    public GridLayoutBuilder(int id) {
        pinnedParticipantId = id;
    }

    @Override
    public List<LayoutElement> compute(LayoutPolicy policy) {
        layoutPolicy = policy;
        List<LayoutElement> zVideoInfos = new ArrayList<>();

        PostRosterInfo postRosterInfo = this.layoutPolicy.getRosterInfo();
        // Without roster information nothing is requested.
        if (postRosterInfo == null) {
            return zVideoInfos;
        }

        List<MiniRosterInfo> allPeopleRosterInfos = new ArrayList<>();
        allPeopleRosterInfos.addAll(postRosterInfo.getPeopleRosterElements());

        int contentSenderPid = postRosterInfo.getContentSenderPid();
        ArrayList<MiniRosterInfo> contentRosterInfos = postRosterInfo.getContentRosterElements();

        // A sender pid of 0 counts as no content being sent. The content entry is added only if
        // the sender appears among the content elements.
        if (contentRosterInfos != null
                && contentRosterInfos.size() > 0
                && contentSenderPid != 0) {
            MiniRosterInfo currentContentRosterInfo = findRosterInfo(contentSenderPid, contentRosterInfos);
            if (currentContentRosterInfo != null) {
                // Placed at index 0, so the content stream takes the first slot of page 0 and
                // moves every person back by one.
                allPeopleRosterInfos.add(0, currentContentRosterInfo);
            }
        }

        List<MiniRosterInfo> exactPeopleRosterInfos;

        // 第一页显示前 5 个，之后每页显示 6 个
        int allPeopleSize = allPeopleRosterInfos.size();
        // Page 0 holds indices 0 to 4, and page n starts at 6n-1. So page 1 is 5 to 10 and page 2
        // is 11 to 16. With 8 entries, page 1 gets indices 5 to 7, and page 2 needs more than 11
        // entries or it gets nothing.
        if (VideoPagerAdapter.companion.getSelectedIndex() == 0) {
            exactPeopleRosterInfos = allPeopleRosterInfos.subList(0, Math.min(5, allPeopleSize));
        } else if (allPeopleSize > VideoPagerAdapter.companion.getSelectedIndex() * 6 - 1) {
            int fromIndex = VideoPagerAdapter.companion.getSelectedIndex() * 6 - 1;
            int toIndex = fromIndex + 6;
            exactPeopleRosterInfos = allPeopleRosterInfos.subList(fromIndex, Math.min(toIndex, allPeopleRosterInfos.size()));
        } else {
            // A page past the roster requests nothing.
            exactPeopleRosterInfos = new ArrayList<>();
        }

        MiniRosterInfo currentPinInfo = null;
        // The pin takes effect only if the pinned participant is on the current page. Otherwise
        // the whole page is requested.
        for (int i = 0; i < exactPeopleRosterInfos.size(); i++) {
            MiniRosterInfo rosterInfo = exactPeopleRosterInfos.get(i);
            if (rosterInfo.getParticipantId() == pinnedParticipantId) currentPinInfo = rosterInfo;
        }

        if (currentPinInfo == null) {
            for (int i = 0; i < exactPeopleRosterInfos.size(); i++) {
                MiniRosterInfo miniRosterInfo = exactPeopleRosterInfos.get(i);
                LayoutElement layoutElement = new LayoutElement();
                layoutElement.setParticipantId(miniRosterInfo.getParticipantId());
                if (i == 0) {
                    layoutElement.setResolutionRatio(ResolutionRatio.RESO_720P_BASE);
                } else {
                    layoutElement.setResolutionRatio(ResolutionRatio.RESO_720P_BASE);
                }
                zVideoInfos.add(layoutElement);
            }
        } else {
            // When pinned, only that one participant is requested, and the rest of the page gets
            // no stream.
            LayoutElement routeInfo = new LayoutElement();
            routeInfo.setParticipantId(currentPinInfo.getParticipantId());
            routeInfo.setResolutionRatio(ResolutionRatio.RESO_1080P_HIGH);
            zVideoInfos.add(routeInfo);
        }

        return zVideoInfos;
    }

    /**
     * Linear search by participant id that returns the first match, or null.
     */
    public final MiniRosterInfo findRosterInfo(int participantId, List<MiniRosterInfo> rosterInfos) {
        for (MiniRosterInfo info : rosterInfos) {
            if (participantId == info.getParticipantId()) return info;
        }
        return null;
    }
}
