/*
 * ConstraintLayout whose children are each cast to VideoView. setLayoutInfos sorts the incoming
 * VideoInfo list by role and passes the result to onLayoutUpdated, which is empty here for
 * subclasses to fill. relayout clears the pin and relayoutFor sets it, each by installing a new
 * GridLayoutBuilder in NemoSDK and forcing a layout. The other methods reset, pause or resume the
 * child views, apply mic levels, and copy one VideoInfo onto a view.
 */
package f.i.y0.videogrid;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valvirex.sdk.model.AudioMeter;
import com.valvirex.sdk.otf.NemoSDK;
import com.valvirex.sdk.otf.VideoInfo;
import com.zennotec.videolibrary.view.VideoView;

import app.conference.CallManager;

import java.util.ArrayList;
import java.util.List;

public class VideoGridLayout
        extends ConstraintLayout {

    /**
     * The ordered result of the last setLayoutInfos. clearVideos empties it, and the relayout
     * methods pass it on again.
     */
    public List<VideoInfo> videoInfos = new ArrayList<>();

    public VideoGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoGridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 更新音量显示
     */
    public void updateMicLevels(AudioMeter info) {
        if (info == null) return;
        for (int index = 0; index < getChildCount(); index++) {
            VideoView videoView = (VideoView) getChildAt(index);
            // Muted views are left as they are. Every other unmuted view is set to 0, so only the
            // reported participant shows energy.
            if (!videoView.getAudioMute()) {
                if (info.getParticipantId() == videoView.getParticipantId()) {
                    videoView.setMicEngy(info.getEnergy());
                } else {
                    videoView.setMicEngy(0);
                }
            }
        }
    }

    /**
     * 清空视频信息并重置所有视频视图
     */
    public void clearVideos() {
        videoInfos.clear();
        for (int index = 0; index < getChildCount(); index++) {
            VideoView videoView = (VideoView) getChildAt(index);
            videoView.reset();
        }
    }

    public synchronized void setLayoutInfos(List<VideoInfo> infos) {
        // Cleared first, so the list is rebuilt from infos alone on each call.
        videoInfos.clear();
        // 固定显示的参会者已不在列表中时取消固定
        if (GridLayoutBuilder.pinnedParticipantId != -1) {
            boolean found = false;
            for (VideoInfo videoInfo : infos) {
                if (videoInfo.getParticipantId() == GridLayoutBuilder.pinnedParticipantId) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                GridLayoutBuilder.pinnedParticipantId = -1;
            }
        }

        // Each role pass inserts at index 0, so later passes end up in front and later entries in
        // one pass come before earlier ones. For example, [A clerk, B juror, C other, D content]
        // becomes [A], then [B, A]. The last pass appends C and puts D first, giving [D, B, A, C].
        int i;
        for (i = 0; i < infos.size(); ++i) {
            VideoInfo videoInfo = infos.get(i);
            CallManager callManager = CallManager.instance;
            List<String> clerkList = callManager.getClerkNames();
            // contains uses VideoInfo's equals, so an entry placed by an earlier pass is skipped.
            // Content entries are kept out of every role pass.
            if (!videoInfos.contains(videoInfo) && !videoInfo.isContent() && clerkList.contains(videoInfo.getRemoteName())) {
                videoInfos.add(0, videoInfo);
            }
        }

        for (i = 0; i < infos.size(); ++i) {
            VideoInfo videoInfo = infos.get(i);
            CallManager callManager = CallManager.instance;
            List<String> rosterList = callManager.getJurorNames();
            if (!videoInfos.contains(videoInfo) && !videoInfo.isContent() && rosterList.contains(videoInfo.getRemoteName())) {
                videoInfos.add(0, videoInfo);
            }
        }

        for (i = 0; i < infos.size(); ++i) {
            VideoInfo videoInfo = infos.get(i);
            CallManager callManager = CallManager.instance;
            List<String> juryList = callManager.getJuryNames();
            // Matches hardware endpoints by substrings of the remote id.
            if (!videoInfos.contains(videoInfo) && (juryList.contains(videoInfo.getRemoteName())
                    || videoInfo.getRemoteID().contains("HARD")
                    || videoInfo.getRemoteID().contains("BRUCE")
                    || videoInfo.getRemoteID().contains("TVBOX")
                    || videoInfo.getRemoteID().contains("H323"))
                    && !videoInfo.isContent()) {
                videoInfos.add(0, videoInfo);
            }
        }

        // What is left keeps its order at the end, except content entries, which go to the very
        // front.
        for (i = 0; i < infos.size(); ++i) {
            VideoInfo videoInfo = infos.get(i);
            if (!videoInfos.contains(videoInfo)) {
                if (videoInfo.isContent()) {
                    videoInfos.add(0, videoInfo);
                } else {
                    videoInfos.add(videoInfo);
                }
            }
        }

        this.onLayoutUpdated(videoInfos);
    }

    public VideoGridLayout.VideoChangeListener videoChangeListener;

    public void setVideoChange(VideoChangeListener listener) {
        videoChangeListener = listener;
    }

    public void notifyVideoChanged() {
        // Read once into a local, so the listener is checked and called through the same
        // reference.
        VideoChangeListener videoChangeListener = this.videoChangeListener;
        if (videoChangeListener != null) {
            videoChangeListener.onChanged();
        }
    }

    public void onLayoutUpdated(List<VideoInfo> infos) {
    }

    public void releaseVideos() {
        for (int index = 0; index < this.getChildCount(); ++index) {
            VideoView view = (VideoView)this.getChildAt(index);
            view.pause();
        }
    }

    public void refreshVideos() {
        for (int index = 0; index < this.getChildCount(); ++index) {
            VideoView view = (VideoView)this.getChildAt(index);
            // Views whose participant id is -2 stay paused.
            if (view.getParticipantId() != -2) {
                view.resume();
            }
        }

    }

    public void relayout() {
        // The no-argument builder resets the static pin to -1 before the layout is forced.
        NemoSDK.getInstance().setLayoutBuilder(new GridLayoutBuilder());
        NemoSDK.getInstance().forceLayout(-1);
        this.onLayoutUpdated(this.videoInfos);
    }

    public void relayoutFor(VideoView videoView) {
        NemoSDK.getInstance().forceLayout(videoView.getParticipantId());
        // The builder's constructor sets the static pin to this view's participant.
        NemoSDK.getInstance().setLayoutBuilder(new GridLayoutBuilder(videoView.getParticipantId()));
        onLayoutUpdated(this.videoInfos);
    }

    public boolean bindVideoView(VideoView videoView, VideoInfo videoInfo) {
        if (videoView != null && videoInfo != null) {
            // A refresh is scheduled only when the view changes to a different participant.
            if (videoView.getParticipantId() != videoInfo.getParticipantId()) {
                videoView.scheduleRefresh();
            }

            videoView.setParticipantId(videoInfo.getParticipantId());
            videoView.updateContent(videoInfo.isContent());
            videoView.setShowName(videoInfo.getRemoteName());
            videoView.setVoiceState(videoInfo.isAudioMute());
            videoView.setSourceID(videoInfo.getDataSourceID());
            // Maps the SDK layout state to the view's status text. Received shows an empty text,
            // mute and requesting get their own labels, and any other state shows the pause label.
            if (videoInfo.getLayoutVideoState().equals("kLayoutStateReceived")) {
                videoView.setVideoState("");
            } else if (videoInfo.getLayoutVideoState().equals("kLayoutStateMute")) {
                videoView.setVideoState("视频关闭");
            } else if (videoInfo.getLayoutVideoState().equals("kLayoutStateRequesting")) {
                videoView.setVideoState("请求中...");
            } else if (videoInfo.getLayoutVideoState().equals("kLayoutStateRequesting")) {
                videoView.setVideoState("带宽不足");
            } else if (videoInfo.getLayoutVideoState().equals("kLayoutStateRequesting")) {
                videoView.setVideoState("语音模式");
            } else {
                videoView.setVideoState("视频暂停");
            }
        }
        // Returns false every time, whether or not a binding was made.
        return false;
    }

    public interface VideoChangeListener {

        void onChanged();
    }
}
