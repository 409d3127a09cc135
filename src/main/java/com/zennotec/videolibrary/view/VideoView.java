package com.zennotec.videolibrary.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.ids.DrawableIds;
import f.i.conference.login.ConferencePresenter;
import f.i.y0.videogrid.GridLayoutBuilder;
import f.i.y0.videogrid.VideoGridLayout;

/**
 * One tile of a video grid (root of item_video): the participant's name, mic level and video
 * state. It keeps the stream id the SDK assigned (sourceID) but renders no video frames. A tap
 * pins the participant in the parent grid, or unpins it when it is already pinned.
 */
public class VideoView extends FrameLayout {
    private final TextView nameView;
    private final TextView stateView;
    private final ImageView micView;

    /** -2 marks an unbound slot, 0 the local participant. */
    private int participantId = -2;
    private String sourceID;
    private String showName;
    private boolean content;
    private boolean audioMute;
    private boolean refreshing;
    private boolean paused;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundColor(Color.BLACK);
        stateView = new TextView(context);
        stateView.setTextColor(Color.WHITE);
        addView(stateView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        nameView = new TextView(context);
        nameView.setTextColor(Color.WHITE);
        addView(nameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        micView = new ImageView(context);
        micView.setImageResource(DrawableIds.person_mic_normal);
        addView(micView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        setOnClickListener(v -> togglePin());
    }

    private void togglePin() {
        if (!(getParent() instanceof VideoGridLayout) || participantId == -2) return;
        VideoGridLayout grid = (VideoGridLayout) getParent();
        if (GridLayoutBuilder.pinnedParticipantId == participantId) {
            grid.relayout();
        } else {
            grid.relayoutFor(this);
        }
        grid.notifyVideoChanged();
    }

    public int getParticipantId() {
        return participantId;
    }

    public void setParticipantId(int participantId) {
        this.participantId = participantId;
    }

    public String getSourceID() {
        return sourceID;
    }

    public void setSourceID(String sourceID) {
        this.sourceID = sourceID;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
        nameView.setText(showName == null ? "" : showName);
    }

    /** Content (a shared screen) shows no mic. */
    public void updateContent(boolean content) {
        this.content = content;
        micView.setVisibility(content ? View.GONE : View.VISIBLE);
    }

    public boolean getAudioMute() {
        return audioMute;
    }

    /** muted true shows the closed mic. */
    public void setVoiceState(boolean muted) {
        audioMute = muted;
        micView.setImageResource(muted ? DrawableIds.person_mic_close : DrawableIds.person_mic_normal);
    }

    /** An empty state hides the label. */
    public void setVideoState(String state) {
        stateView.setText(state);
        stateView.setVisibility(state == null || state.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Energy 0 shows the plain mic; otherwise one of the twelve level icons. */
    public void setMicEngy(int energy) {
        if (audioMute) return;
        if (energy <= 0) {
            micView.setImageResource(DrawableIds.person_mic_normal);
        } else {
            Integer[] icons = ConferencePresenter.micIcons;
            micView.setImageResource(icons[Math.min(icons.length - 1, energy * icons.length / 100)]);
        }
    }

    public void scheduleRefresh() {
        refreshing = true;
        paused = false;
        invalidate();
    }

    public void stopRefresh() {
        refreshing = false;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        invalidate();
    }

    /** Clears what the tile shows and stops refreshing; the slot id is kept. */
    public void reset() {
        stopRefresh();
        setSourceID(null);
        setShowName(null);
        setVideoState("");
        setVoiceState(false);
        updateContent(false);
    }
}
