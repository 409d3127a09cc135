/*
 * Arranges one local and up to five remote video tiles in a constraint-based grid, and switches
 * between fixed arrangements as the list of remote videos changes. The init block creates all six
 * VideoView tiles once, so later methods only look them up by id and change their visibility and
 * constraints; no tile is ever added or removed. onLayoutUpdated is the entry point from
 * VideoGridLayout. It binds each remote VideoInfo to a slot in the order first, second, third,
 * forth, fifth, stops refresh on unused slots, and then calls the show method whose visible slots
 * match the count bound. Every show method except showLocalOnlyLayout also resizes this view
 * inside its parent by rewriting its dimension ratio, so the parent must be a ConstraintLayout
 * when they run. Local microphone level and mute state are pushed in separately through
 * updateLocalEnergy and refreshLocalVideoState.
 */
package com.zennotec.videolibrary.view

import android.content.Context
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.conference.CallManager
import app.ui.ids.LayoutRes
import app.ui.ids.ViewIds
import f.i.y0.videogrid.GridLayoutBuilder
import f.i.y0.videogrid.VideoGridLayout
import com.valvirex.sdk.model.AudioMeter
import com.valvirex.sdk.otf.NemoSDK
import com.valvirex.sdk.otf.VideoInfo

class JudgeViewGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : VideoGridLayout(context, attrs, defStyle) {
    /**
     * Tiles are added in the order firstView, localView, secondView, thirdView, forthView,
     * fifthView, so localView is child 1 and draws over firstView wherever the two overlap.
     */
    init {
        // Each tile is inflated without a root, so rootView is the inflated view itself, and the
        // cast requires item_video's top element to be a VideoView.
        var videoView = LayoutInflater.from(context).inflate(LayoutRes.item_video, null).rootView as VideoView
        videoView.id = ViewIds.firstView
        // Empty remote slots start with participantId -2, apart from the local tile's 0, until
        // bindVideoView gives them a VideoInfo.
        videoView.participantId = -2
        videoView.visibility = View.GONE
        addView(videoView)

        videoView = LayoutInflater.from(context).inflate(LayoutRes.item_video, null).rootView as VideoView
        videoView.id = ViewIds.localView
        videoView.participantId = 0
        // The local tile is bound straight to the SDK's local stream ID here and is never passed
        // to bindVideoView; onLayoutUpdated only resumes it.
        videoView.sourceID = NemoSDK.getLocalVideoStreamID()
        videoView.updateContent(false)
        videoView.showName = CallManager.instance.userName
        videoView.visibility = View.VISIBLE
        addView(videoView)
        // The local tile is the only one given scheduleRefresh at construction, after it is added
        // to the group.
        videoView.scheduleRefresh()

        videoView = LayoutInflater.from(context).inflate(LayoutRes.item_video, null).rootView as VideoView
        videoView.id = ViewIds.secondView
        videoView.participantId = -2
        videoView.visibility = View.GONE
        addView(videoView)

        videoView = LayoutInflater.from(context).inflate(LayoutRes.item_video, null).rootView as VideoView
        videoView.id = ViewIds.thirdView
        videoView.participantId = -2
        videoView.visibility = View.GONE
        addView(videoView)

        videoView = LayoutInflater.from(context).inflate(LayoutRes.item_video, null).rootView as VideoView
        videoView.id = ViewIds.forthView
        videoView.participantId = -2
        videoView.visibility = View.GONE
        addView(videoView)

        videoView = LayoutInflater.from(context).inflate(LayoutRes.item_video, null).rootView as VideoView
        videoView.id = ViewIds.fifthView
        videoView.participantId = -2
        videoView.visibility = View.GONE
        addView(videoView)

        // Starts with the local tile filling the grid. This is the only show method that does not
        // cast parent, so it can run here while the view is still detached; the others would throw
        // at this point.
        showLocalOnlyLayout()
    }
    /**
     * Four remote tiles: firstView takes the top-left two-thirds by two-thirds, secondView,
     * thirdView and forthView share the bottom row, and localView sits in the right column
     * directly above forthView. In a 1600×900 grid the bottom tiles are about 533×297, localView
     * is 533×297 just above forthView, and firstView is about 1067×603.
     */
    open fun showFourVideosLayout() {
        (findViewById<View>(ViewIds.firstView) as VideoView).visibility = View.VISIBLE
        (findViewById<View>(ViewIds.localView) as VideoView).visibility = View.VISIBLE
        (findViewById<View>(ViewIds.secondView) as VideoView).visibility = View.VISIBLE
        (findViewById<View>(ViewIds.thirdView) as VideoView).visibility = View.VISIBLE
        (findViewById<View>(ViewIds.forthView) as VideoView).visibility = View.VISIBLE
        (findViewById<View>(ViewIds.fifthView) as VideoView).visibility = View.GONE

        // Constraint changes applied below in this frame are animated from the tiles' current
        // bounds.
        TransitionManager.beginDelayedTransition(this)
        // Cloning the parent's current constraints and changing only the ratio keeps this view's
        // other connections in the parent; a fresh empty set applied to the parent would carry
        // none of them.
        val originalSet = ConstraintSet()
        // The cast throws if the view is detached or hosted by any other kind of layout.
        originalSet.clone(parent as ConstraintLayout)
        originalSet.setDimensionRatio(id, "16:9")
        originalSet.applyTo(parent as ConstraintLayout)

        // A fresh set is built so that no constraint from the previous arrangement stays on the
        // tiles it lists; each listed tile gets every anchor it needs here.
        val currentSet = ConstraintSet()
        currentSet.constrainWidth(ViewIds.firstView, ConstraintSet.MATCH_CONSTRAINT)
        currentSet.constrainHeight(ViewIds.firstView, ConstraintSet.MATCH_CONSTRAINT)
        currentSet.connect(ViewIds.firstView, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
        currentSet.connect(ViewIds.firstView, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        // firstView ends where forthView begins, both horizontally and vertically, so its size
        // follows from the bottom row and the right column.
        currentSet.connect(ViewIds.firstView, ConstraintSet.RIGHT, ViewIds.forthView, ConstraintSet.LEFT)
        currentSet.connect(ViewIds.firstView, ConstraintSet.BOTTOM, ViewIds.forthView, ConstraintSet.TOP)

        currentSet.constrainWidth(ViewIds.localView, ConstraintSet.MATCH_CONSTRAINT)
        currentSet.constrainHeight(ViewIds.localView, ConstraintSet.MATCH_CONSTRAINT)
        // localView has no top anchor: its 33% height and its bottom link to forthView's top stack
        // it directly on forthView.
        currentSet.constrainPercentHeight(ViewIds.localView, 0.33f)
        currentSet.connect(ViewIds.localView, ConstraintSet.LEFT, ViewIds.forthView, ConstraintSet.LEFT)
        currentSet.connect(ViewIds.localView, ConstraintSet.RIGHT, ViewIds.forthView, ConstraintSet.RIGHT)
        currentSet.connect(ViewIds.localView, ConstraintSet.BOTTOM, ViewIds.forthView, ConstraintSet.TOP)

        currentSet.constrainWidth(ViewIds.secondView, ConstraintSet.MATCH_CONSTRAINT)
        currentSet.constrainHeight(ViewIds.secondView, ConstraintSet.MATCH_CONSTRAINT)
        currentSet.connect(ViewIds.secondView, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
        currentSet.connect(ViewIds.secondView, ConstraintSet.TOP, ViewIds.forthView, ConstraintSet.TOP)
        currentSet.connect(ViewIds.secondView, ConstraintSet.BOTTOM, ViewIds.forthView, ConstraintSet.BOTTOM)
        // second.right to third.left, third.right to forth.left, and the links back make
        // second–third–forth a horizontal chain with match-constraint widths, so each tile gets a
        // third of the width.
        currentSet.connect(ViewIds.secondView, ConstraintSet.RIGHT, ViewIds.thirdView, ConstraintSet.LEFT)

        currentSet.constrainWidth(ViewIds.thirdView, ConstraintSet.MATCH_CONSTRAINT)
        currentSet.constrainHeight(ViewIds.thirdView, ConstraintSet.MATCH_CONSTRAINT)
        currentSet.connect(ViewIds.thirdView, ConstraintSet.LEFT, ViewIds.secondView, ConstraintSet.RIGHT)
        currentSet.connect(ViewIds.thirdView, ConstraintSet.TOP, ViewIds.forthView, ConstraintSet.TOP)
        currentSet.connect(ViewIds.thirdView, ConstraintSet.BOTTOM, ViewIds.forthView, ConstraintSet.BOTTOM)
        currentSet.connect(ViewIds.thirdView, ConstraintSet.RIGHT, ViewIds.forthView, ConstraintSet.LEFT)

        currentSet.constrainWidth(ViewIds.forthView, ConstraintSet.MATCH_CONSTRAINT)
        currentSet.constrainHeight(ViewIds.forthView, ConstraintSet.MATCH_CONSTRAINT)
        // forthView's 33% height sets the height of the whole bottom row, because secondView and
        // thirdView copy its top and bottom.
        currentSet.constrainPercentHeight(ViewIds.forthView, 0.33f)
        currentSet.connect(ViewIds.forthView, ConstraintSet.LEFT, ViewIds.thirdView, ConstraintSet.RIGHT)
        currentSet.connect(ViewIds.forthView, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
        currentSet.connect(ViewIds.forthView, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        currentSet.applyTo(this)
    }

    /**
     * Three remote tiles plus local in an even 2×2 grid: firstView at top-left, localView at
     * top-right, secondView at bottom-left and thirdView at bottom-right. In a 1600×900 grid each
     * tile is 800×450. forthView is hidden because onLayoutUpdated binds only slots 0–2 when there
     * are three videos.
     */
    open fun showFourVideosAltLayout() {
        (findViewById<View>(ViewIds.firstView) as VideoView).visibility = View.VISIBLE
        (findViewById<View>(ViewIds.localView) as VideoView).visibility = View.VISIBLE
        (findViewById<View>(ViewIds.secondView) as VideoView).visibility = View.VISIBLE
        (findViewById<View>(ViewIds.thirdView) as VideoView).visibility = View.VISIBLE
        (findViewById<View>(ViewIds.forthView) as VideoView).visibility = View.GONE
        (findViewById<View>(ViewIds.fifthView) as VideoView).visibility = View.GONE

        TransitionManager.beginDelayedTransition(this)
        val originalSet = ConstraintSet()
        originalSet.clone(parent as ConstraintLayout)
        originalSet.setDimensionRatio(id, "16:9")
        originalSet.applyTo(parent as ConstraintLayout)

        val currentSet = ConstraintSet()
        currentSet.constrainWidth(ViewIds.firstView, ConstraintSet.MATCH_CONSTRAINT)
        currentSet.constrainHeight(ViewIds.firstView, ConstraintSet.MATCH_CONSTRAINT)
        currentSet.connect(ViewIds.firstView, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
        currentSet.connect(ViewIds.firstView, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        // firstView.right to localView.left and localView.left back to firstView.right form the
        // top row chain; the matching pair between secondView and thirdView forms the bottom row.
        currentSet.connect(ViewIds.firstView, ConstraintSet.RIGHT, ViewIds.localView, ConstraintSet.LEFT)
        currentSet.connect(ViewIds.firstView, ConstraintSet.BOTTOM, ViewIds.secondView, ConstraintSet.TOP)

        currentSet.constrainWidth(ViewIds.localView, ConstraintSet.MATCH_CONSTRAINT)
        currentSet.constrainHeight(ViewIds.localView, ConstraintSet.MATCH_CONSTRAINT)
        currentSet.connect(ViewIds.localView, ConstraintSet.LEFT, ViewIds.firstView, ConstraintSet.RIGHT)
        currentSet.connect(ViewIds.localView, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        currentSet.connect(ViewIds.localView, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
        // The vertical links firstView–secondView and localView–thirdView make both columns chains
        // as well, which splits the height in half.
        currentSet.connect(ViewIds.localView, ConstraintSet.BOTTOM, ViewIds.thirdView, ConstraintSet.TOP)

        currentSet.constrainWidth(ViewIds.secondView, ConstraintSet.MATCH_CONSTRAINT)
        currentSet.constrainHeight(ViewIds.secondView, ConstraintSet.MATCH_CONSTRAINT)
        currentSet.connect(ViewIds.secondView, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
        currentSet.connect(ViewIds.secondView, ConstraintSet.TOP, ViewIds.firstView, ConstraintSet.BOTTOM)
        currentSet.connect(ViewIds.secondView, ConstraintSet.RIGHT, ViewIds.thirdView, ConstraintSet.LEFT)
        currentSet.connect(ViewIds.secondView, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

        currentSet.constrainWidth(ViewIds.thirdView, ConstraintSet.MATCH_CONSTRAINT)
        currentSet.constrainHeight(ViewIds.thirdView, ConstraintSet.MATCH_CONSTRAINT)
        currentSet.connect(ViewIds.thirdView, ConstraintSet.LEFT, ViewIds.secondView, ConstraintSet.RIGHT)
        currentSet.connect(ViewIds.thirdView, ConstraintSet.TOP, ViewIds.localView, ConstraintSet.BOTTOM)
        currentSet.connect(ViewIds.thirdView, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
        currentSet.connect(ViewIds.thirdView, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        currentSet.applyTo(this)

    }

    /**
     * One remote tile while a participant is pinned: firstView fills the grid, and localView stays
     * VISIBLE but shrinks to a 1×1 pixel tile at the top-left instead of being hidden.
     * onLayoutUpdated picks this when exactly one video arrives and pinnedParticipantId is not -1.
     */
    open fun showTwoVideosLayout() {
        (findViewById<View>(ViewIds.firstView) as VideoView).visibility = View.VISIBLE
        (findViewById<View>(ViewIds.localView) as VideoView).visibility = View.VISIBLE
        (findViewById<View>(ViewIds.secondView) as VideoView).visibility = View.GONE
        (findViewById<View>(ViewIds.thirdView) as VideoView).visibility = View.GONE
        (findViewById<View>(ViewIds.forthView) as VideoView).visibility = View.GONE
        (findViewById<View>(ViewIds.fifthView) as VideoView).visibility = View.GONE

        TransitionManager.beginDelayedTransition(this)
        val originalSet = ConstraintSet()
        originalSet.clone(parent as ConstraintLayout)
        originalSet.setDimensionRatio(id, "16:9")
        originalSet.applyTo(parent as ConstraintLayout)

        val currentSet = ConstraintSet()
        // A fixed size of 1 pixel, not MATCH_CONSTRAINT, which is 0, so the local tile keeps a
        // nonzero size while it sits over firstView's corner.
        currentSet.constrainWidth(ViewIds.localView, 1)
        currentSet.constrainHeight(ViewIds.localView, 1)
        currentSet.connect(ViewIds.localView, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        currentSet.connect(ViewIds.localView, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)

        currentSet.constrainWidth(ViewIds.firstView, ConstraintSet.MATCH_CONSTRAINT)
        currentSet.constrainHeight(ViewIds.firstView, ConstraintSet.MATCH_CONSTRAINT)
        currentSet.connect(ViewIds.firstView, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
        currentSet.connect(ViewIds.firstView, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        currentSet.connect(ViewIds.firstView, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        currentSet.connect(ViewIds.firstView, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
        currentSet.applyTo(this)
    }

    /**
     * No remote video: localView fills the whole grid. The parent is left alone, so whatever
     * dimension ratio the previous show method set on this view stays in force.
     */
    open fun showLocalOnlyLayout() {
        (findViewById<View>(ViewIds.firstView) as VideoView).visibility = View.GONE
        (findViewById<View>(ViewIds.localView) as VideoView).visibility = View.VISIBLE
        (findViewById<View>(ViewIds.secondView) as VideoView).visibility = View.GONE
        (findViewById<View>(ViewIds.thirdView) as VideoView).visibility = View.GONE
        (findViewById<View>(ViewIds.forthView) as VideoView).visibility = View.GONE
        (findViewById<View>(ViewIds.fifthView) as VideoView).visibility = View.GONE

        TransitionManager.beginDelayedTransition(this)

        val currentSet = ConstraintSet()
        currentSet.constrainWidth(ViewIds.localView, ConstraintSet.MATCH_CONSTRAINT)
        currentSet.constrainHeight(ViewIds.localView, ConstraintSet.MATCH_CONSTRAINT)
        currentSet.connect(ViewIds.localView, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        currentSet.connect(ViewIds.localView, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        currentSet.connect(ViewIds.localView, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
        currentSet.connect(ViewIds.localView, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
        currentSet.applyTo(this)
    }

    /**
     * Forwards the local microphone's energy value to the local tile; a null meter returns early
     * and leaves the tile unchanged.
     */
    fun updateLocalEnergy(audioMeter: AudioMeter?) {
        if (audioMeter == null) {
            return
        }
        (findViewById<View>(ViewIds.localView) as VideoView).setMicEngy(audioMeter.energy)
    }

    /**
     * 刷新本地视频状态，麦克风状态以及视频状态
     */
    fun refreshLocalVideoState() {
        // The null check covers a lookup that finds no localView; both mute flags are read fresh
        // from CallManager on every call.
        val localView = findViewById<View>(ViewIds.localView);
        if(localView !=null){
            (localView as VideoView).setVoiceState(CallManager.instance.micMuted)
            // A muted video gets a fixed status label; otherwise an empty string is passed.
            localView.setVideoState(if(CallManager.instance.videoMuted)"视频暂停" else "")
        }
        // requestLayout runs even when no local tile was found.
        requestLayout()
    }

    /**
     * Five remote tiles on a 3×3 grid: firstView spans the top-left 2×2 cells, localView and
     * secondView fill the right column above fifthView, and thirdView, forthView and fifthView
     * make the bottom row. No percentages are used; chains with match-constraint sizes make every
     * small tile a third of the width and height. In a 1600×900 grid the small tiles are about
     * 533×300 and firstView is about 1067×600.
     */
    open fun showFiveVideosLayout() {
        (findViewById<View>(ViewIds.firstView) as VideoView).visibility = View.VISIBLE
        (findViewById<View>(ViewIds.localView) as VideoView).visibility = View.VISIBLE
        (findViewById<View>(ViewIds.secondView) as VideoView).visibility = View.VISIBLE
        (findViewById<View>(ViewIds.thirdView) as VideoView).visibility = View.VISIBLE
        (findViewById<View>(ViewIds.forthView) as VideoView).visibility = View.VISIBLE
        (findViewById<View>(ViewIds.fifthView) as VideoView).visibility = View.VISIBLE

        TransitionManager.beginDelayedTransition(this)
        val originalSet = ConstraintSet()
        originalSet.clone(parent as ConstraintLayout)
        originalSet.setDimensionRatio(id, "16:9")
        originalSet.applyTo(parent as ConstraintLayout)

        val currentSet = ConstraintSet()
        currentSet.constrainWidth(ViewIds.firstView, ConstraintSet.MATCH_CONSTRAINT)
        currentSet.constrainHeight(ViewIds.firstView, ConstraintSet.MATCH_CONSTRAINT)
        currentSet.connect(ViewIds.firstView, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
        currentSet.connect(ViewIds.firstView, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        // fifthView is the corner shared by both chains, so firstView's right and bottom edges
        // follow it.
        currentSet.connect(ViewIds.firstView, ConstraintSet.RIGHT, ViewIds.fifthView, ConstraintSet.LEFT)
        currentSet.connect(ViewIds.firstView, ConstraintSet.BOTTOM, ViewIds.fifthView, ConstraintSet.TOP)

        currentSet.constrainWidth(ViewIds.localView, ConstraintSet.MATCH_CONSTRAINT)
        currentSet.constrainHeight(ViewIds.localView, ConstraintSet.MATCH_CONSTRAINT)
        currentSet.connect(ViewIds.localView, ConstraintSet.LEFT, ViewIds.fifthView, ConstraintSet.LEFT)
        currentSet.connect(ViewIds.localView, ConstraintSet.RIGHT, ViewIds.fifthView, ConstraintSet.RIGHT)
        currentSet.connect(ViewIds.localView, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        // The links localView.bottom to secondView.top, secondView.top back to localView.bottom,
        // and secondView.bottom to fifthView.top make the right column a three-tile vertical
        // chain.
        currentSet.connect(ViewIds.localView, ConstraintSet.BOTTOM, ViewIds.secondView, ConstraintSet.TOP)

        currentSet.constrainWidth(ViewIds.secondView, ConstraintSet.MATCH_CONSTRAINT)
        currentSet.constrainHeight(ViewIds.secondView, ConstraintSet.MATCH_CONSTRAINT)
        currentSet.connect(ViewIds.secondView, ConstraintSet.LEFT, ViewIds.fifthView, ConstraintSet.LEFT)
        currentSet.connect(ViewIds.secondView, ConstraintSet.RIGHT, ViewIds.fifthView, ConstraintSet.RIGHT)
        currentSet.connect(ViewIds.secondView, ConstraintSet.TOP, ViewIds.localView, ConstraintSet.BOTTOM)
        currentSet.connect(ViewIds.secondView, ConstraintSet.BOTTOM, ViewIds.fifthView, ConstraintSet.TOP)

        currentSet.constrainWidth(ViewIds.thirdView, ConstraintSet.MATCH_CONSTRAINT)
        currentSet.constrainHeight(ViewIds.thirdView, ConstraintSet.MATCH_CONSTRAINT)
        currentSet.connect(ViewIds.thirdView, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
        currentSet.connect(ViewIds.thirdView, ConstraintSet.RIGHT, ViewIds.forthView, ConstraintSet.LEFT)
        currentSet.connect(ViewIds.thirdView, ConstraintSet.BOTTOM, ViewIds.fifthView, ConstraintSet.BOTTOM)
        // thirdView and forthView copy fifthView's top and bottom, so the height of the bottom row
        // comes from the right-column chain.
        currentSet.connect(ViewIds.thirdView, ConstraintSet.TOP, ViewIds.fifthView, ConstraintSet.TOP)

        currentSet.constrainWidth(ViewIds.forthView, ConstraintSet.MATCH_CONSTRAINT)
        currentSet.constrainHeight(ViewIds.forthView, ConstraintSet.MATCH_CONSTRAINT)
        currentSet.connect(ViewIds.forthView, ConstraintSet.LEFT, ViewIds.thirdView, ConstraintSet.RIGHT)
        currentSet.connect(ViewIds.forthView, ConstraintSet.RIGHT, ViewIds.fifthView, ConstraintSet.LEFT)
        currentSet.connect(ViewIds.forthView, ConstraintSet.BOTTOM, ViewIds.fifthView, ConstraintSet.BOTTOM)
        currentSet.connect(ViewIds.forthView, ConstraintSet.TOP, ViewIds.fifthView, ConstraintSet.TOP)

        currentSet.constrainWidth(ViewIds.fifthView, ConstraintSet.MATCH_CONSTRAINT)
        currentSet.constrainHeight(ViewIds.fifthView, ConstraintSet.MATCH_CONSTRAINT)
        currentSet.connect(ViewIds.fifthView, ConstraintSet.LEFT, ViewIds.forthView, ConstraintSet.RIGHT)
        currentSet.connect(ViewIds.fifthView, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
        currentSet.connect(ViewIds.fifthView, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        currentSet.connect(ViewIds.fifthView, ConstraintSet.TOP, ViewIds.secondView, ConstraintSet.BOTTOM)
        currentSet.applyTo(this)
    }

    /**
     * Two remote tiles: firstView takes 67% of the width at full height, and localView sits above
     * secondView in the remaining 33% column, split into equal halves by their vertical chain. In
     * a 1600×600 grid firstView is 1072×600, and localView and secondView are 528×300 each.
     */
    open fun showThreeVideosLayout() {
        (findViewById<View>(ViewIds.firstView) as VideoView).visibility = View.VISIBLE
        (findViewById<View>(ViewIds.localView) as VideoView).visibility = View.VISIBLE
        (findViewById<View>(ViewIds.secondView) as VideoView).visibility = View.VISIBLE
        (findViewById<View>(ViewIds.thirdView) as VideoView).visibility = View.GONE
        (findViewById<View>(ViewIds.forthView) as VideoView).visibility = View.GONE
        (findViewById<View>(ViewIds.fifthView) as VideoView).visibility = View.GONE

        TransitionManager.beginDelayedTransition(this)
        val originalSet = ConstraintSet()
        originalSet.clone(parent as ConstraintLayout)
        // 8:3 is wider than 16:9, so the grid is shorter at the same width: a width of 1600 gives
        // a height of 600 instead of 900.
        originalSet.setDimensionRatio(id, "8:3")
        originalSet.applyTo(parent as ConstraintLayout)

        val currentSet = ConstraintSet()
        currentSet.constrainWidth(ViewIds.firstView, ConstraintSet.MATCH_CONSTRAINT)
        currentSet.constrainHeight(ViewIds.firstView, ConstraintSet.MATCH_CONSTRAINT)
        // 0.67 and 0.33 add to 1.0, so firstView and the right column fill the width exactly.
        currentSet.constrainPercentWidth(ViewIds.firstView, 0.67f)
        currentSet.connect(ViewIds.firstView, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
        currentSet.connect(ViewIds.firstView, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        currentSet.connect(ViewIds.firstView, ConstraintSet.RIGHT, ViewIds.localView, ConstraintSet.LEFT)
        currentSet.connect(ViewIds.firstView, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

        currentSet.constrainWidth(ViewIds.localView, ConstraintSet.MATCH_CONSTRAINT)
        currentSet.constrainHeight(ViewIds.localView, ConstraintSet.MATCH_CONSTRAINT)
        currentSet.constrainPercentWidth(ViewIds.localView, 0.33f)
        currentSet.connect(ViewIds.localView, ConstraintSet.LEFT, ViewIds.firstView, ConstraintSet.RIGHT)
        currentSet.connect(ViewIds.localView, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        currentSet.connect(ViewIds.localView, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
        currentSet.connect(ViewIds.localView, ConstraintSet.BOTTOM, ViewIds.secondView, ConstraintSet.TOP)

        currentSet.constrainWidth(ViewIds.secondView, ConstraintSet.MATCH_CONSTRAINT)
        currentSet.constrainHeight(ViewIds.secondView, ConstraintSet.MATCH_CONSTRAINT)
        // secondView is anchored to firstView's right but is not chained to it; its own 33% width
        // and its right-edge link place it under localView.
        currentSet.constrainPercentWidth(ViewIds.secondView, 0.33f)
        currentSet.connect(ViewIds.secondView, ConstraintSet.LEFT, ViewIds.firstView, ConstraintSet.RIGHT)
        currentSet.connect(ViewIds.secondView, ConstraintSet.TOP, ViewIds.localView, ConstraintSet.BOTTOM)
        currentSet.connect(ViewIds.secondView, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
        currentSet.connect(ViewIds.secondView, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        currentSet.applyTo(this)
    }

    /**
     * One remote tile and no pin (pinnedParticipantId -1): the same 8:3 grid and 67% firstView as
     * showThreeVideosLayout, but localView stands alone in the right column. In a 1600×600 grid
     * localView is about 528×300 at the top-right, and nothing is placed below it.
     */
    open fun showTwoVideosWideLayout() {
        (findViewById<View>(ViewIds.firstView) as VideoView).visibility = View.VISIBLE
        (findViewById<View>(ViewIds.localView) as VideoView).visibility = View.VISIBLE
        (findViewById<View>(ViewIds.secondView) as VideoView).visibility = View.GONE
        (findViewById<View>(ViewIds.thirdView) as VideoView).visibility = View.GONE
        (findViewById<View>(ViewIds.forthView) as VideoView).visibility = View.GONE
        (findViewById<View>(ViewIds.fifthView) as VideoView).visibility = View.GONE

        TransitionManager.beginDelayedTransition(this)
        val originalSet = ConstraintSet()
        originalSet.clone(parent as ConstraintLayout)
        originalSet.setDimensionRatio(id, "8:3")
        originalSet.applyTo(parent as ConstraintLayout)

        val currentSet = ConstraintSet()
        currentSet.constrainWidth(ViewIds.firstView, ConstraintSet.MATCH_CONSTRAINT)
        currentSet.constrainHeight(ViewIds.firstView, ConstraintSet.MATCH_CONSTRAINT)
        currentSet.constrainPercentWidth(ViewIds.firstView, 0.67f)
        currentSet.connect(ViewIds.firstView, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
        currentSet.connect(ViewIds.firstView, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        currentSet.connect(ViewIds.firstView, ConstraintSet.RIGHT, ViewIds.localView, ConstraintSet.LEFT)
        currentSet.connect(ViewIds.firstView, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

        // The width is match-constraint between firstView's right and the parent's right, so the
        // tile takes whatever firstView's 67% leaves.
        currentSet.constrainWidth(ViewIds.localView, ConstraintSet.MATCH_CONSTRAINT)
        currentSet.constrainHeight(ViewIds.localView, ConstraintSet.MATCH_CONSTRAINT)
        // 1f/2 is 0.5 of the grid height; with no bottom anchor the tile sits against the top
        // edge.
        currentSet.constrainPercentHeight(ViewIds.localView, 1f/2)
        currentSet.connect(ViewIds.localView, ConstraintSet.LEFT, ViewIds.firstView, ConstraintSet.RIGHT)
        currentSet.connect(ViewIds.localView, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        currentSet.connect(ViewIds.localView, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)

        currentSet.applyTo(this)
    }

    /**
     * Called by VideoGridLayout with the current remote videos. The local tile is not among the
     * slots filled from this list, and it is resumed after every update.
     */
    override fun onLayoutUpdated(videoInfos: List<VideoInfo>) {

        // Index i fills the i-th remote slot in the order first, second, third, forth, fifth, so
        // the bound slots are always a prefix that matches the tiles the chosen show method makes
        // visible.
        for(i in 0..4){
            val videoView = when(i){
                0 -> findViewById<View>(ViewIds.firstView)
                1 -> findViewById<View>(ViewIds.secondView)
                2 -> findViewById<View>(ViewIds.thirdView)
                3 -> findViewById<View>(ViewIds.forthView)
                else -> findViewById<View>(ViewIds.fifthView)
            } as VideoView
            // Slots past the end of the list get stopRefresh, so a tile hidden by the next show
            // call also stops refreshing; only the first five entries are ever bound.
            if(i<videoInfos.size){
                bindVideoView(videoView,videoInfos[i])
            }else{
                videoView.stopRefresh()
            }
        }
        (findViewById<View>(ViewIds.localView) as VideoView).resume();

        // Pick the layout by the number of remote videos
        when (videoInfos.size) {
            // An empty list leaves only the local tile on screen.
            0 -> showLocalOnlyLayout()
            // With one remote video, pinnedParticipantId -1 picks the wide 8:3 layout with a
            // visible local tile; any other value gives firstView the full grid.
            1 -> when (GridLayoutBuilder.pinnedParticipantId) {
                -1 -> showTwoVideosWideLayout()
                else -> showTwoVideosLayout()
            }
            2 -> showThreeVideosLayout()
            3 -> showFourVideosAltLayout()
            4 -> showFourVideosLayout()
            // A list longer than five matches no branch, so the previous arrangement stays while
            // only the first five videos are bound.
            5 -> showFiveVideosLayout()
        }
    }
}
