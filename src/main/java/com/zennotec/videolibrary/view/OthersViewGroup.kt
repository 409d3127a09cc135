/*
 * Arranges up to six remote video tiles inside a grid container and switches between fixed
 * arrangements according to how many video entries arrive. The init block creates the six tiles
 * once, gives each a fixed view id and adds it as a child; every later step finds the tiles again
 * by those ids. onLayoutUpdated binds the first entries to tiles in id order, calls stopRefresh on
 * the tiles left over, then picks one show method by the entry count. Each show method first
 * rewrites this group's aspect ratio in its ConstraintLayout parent, then hides the unused tiles
 * and applies a fresh ConstraintSet to the visible ones. The group must therefore already be
 * attached to a ConstraintLayout and carry an id whenever a show method runs.
 */
package com.zennotec.videolibrary.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.ui.ids.LayoutRes
import app.ui.ids.ViewIds
import f.i.y0.videogrid.GridLayoutBuilder
import f.i.y0.videogrid.VideoGridLayout
import com.valvirex.sdk.otf.VideoInfo

/**
 * Grid of six VideoView children positioned by ConstraintSet. onLayoutUpdated is the entry point
 * that takes new data. The show methods are public and can also be called directly, but they only
 * rearrange tiles that already exist.
 */
class OthersViewGroup(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : VideoGridLayout(context, attrs, defStyleAttr) {

    /**
     * Delegates with defStyleAttr 0, the same value the primary constructor defaults to, so both
     * paths build identical tiles.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Runs once per instance, before any layout call. It adds the tiles in the order otherOne to
     * otherSix, which is the order onLayoutUpdated assumes when it maps a list index to a tile.
     */
    init {
        // Reused for all six inflations; after init, the tiles are reached only through
        // findViewById, never through this variable.
        var videoView: VideoView

        // 对方1
        videoView = LayoutInflater.from(this.context).inflate(LayoutRes.item_video, null).rootView as VideoView
        // The fixed id is the key for every findViewById and ConstraintSet call in this class; if
        // two tiles shared an id, lookups would only ever reach one of them.
        videoView.id = ViewIds.otherOne
        // Every tile receives the same starting participant id, -2, before any entry is bound to
        // it.
        videoView.setParticipantId(-2)
        // Tiles are added in creation order, which makes otherOne the first of the six added here.
        this.addView(videoView)

        // 对方2
        videoView = LayoutInflater.from(this.context).inflate(LayoutRes.item_video, null).rootView as VideoView
        videoView.id = ViewIds.otherTwo
        videoView.setParticipantId(-2)
        this.addView(videoView)

        // 对方3
        videoView = LayoutInflater.from(this.context).inflate(LayoutRes.item_video, null).rootView as VideoView
        videoView.id = ViewIds.otherThree
        videoView.setParticipantId(-2)
        this.addView(videoView)

        // 对方4
        videoView = LayoutInflater.from(this.context).inflate(LayoutRes.item_video, null).rootView as VideoView
        videoView.id = ViewIds.otherFour
        videoView.setParticipantId(-2)
        this.addView(videoView)

        // 对方5
        videoView = LayoutInflater.from(this.context).inflate(LayoutRes.item_video, null).rootView as VideoView
        videoView.id = ViewIds.otherFive
        videoView.setParticipantId(-2)
        this.addView(videoView)

        // 对方6
        videoView = LayoutInflater.from(this.context).inflate(LayoutRes.item_video, null).rootView as VideoView
        // Sixth and last tile: with only six, entries past index 5 in a layout update have no tile
        // to go to.
        videoView.id = ViewIds.otherSix
        videoView.setParticipantId(-2)
        this.addView(videoView)
    }

    /**
     * Binds entries to tiles by position, then rearranges: index 0 goes to otherOne and index 5 to
     * otherSix. Example with three entries: indices 0 to 2 are bound, tiles 3 to 5 get
     * stopRefresh, and showThreeVideos runs. With an empty list, all six tiles get stopRefresh and
     * no show method runs, so visibility and constraints stay as the previous call left them. The
     * same happens with more than six entries, where only the first six are bound.
     */
    override fun onLayoutUpdated(videoInfos: List<VideoInfo>) {
        // The bound is fixed at six, independent of the list size, so tiles without an entry are
        // still visited and stopped.
        for (i in 0..5) {
            // Maps index to tile id; the else branch covers only i == 5 because the range ends
            // there.
            val videoView = when(i) {
                0 -> findViewById<VideoView>(ViewIds.otherOne)
                1 -> findViewById<VideoView>(ViewIds.otherTwo)
                2 -> findViewById<VideoView>(ViewIds.otherThree)
                3 -> findViewById<VideoView>(ViewIds.otherFour)
                4 -> findViewById<VideoView>(ViewIds.otherFive)
                else -> findViewById<VideoView>(ViewIds.otherSix)
            }
            // Keeps videoInfos[i] in range; for a list shorter than six, the remaining tiles fall
            // through to the else branch.
            if (i < videoInfos.size) {
                bindVideoView(videoView, videoInfos[i])
            } else {
                // Tiles beyond the list are stopped but not hidden here; the show method chosen
                // below hides them.
                videoView.stopRefresh()
            }
        }

        // Chosen by entry count; a count of 0 or above 6 matches no branch and leaves the current
        // arrangement in place.
        when (videoInfos.size) {
            // With one entry, GridLayoutBuilder.pinnedParticipantId decides the arrangement. When
            // it equals -1, the tile takes a small corner cell in an 8:3 frame; otherwise it fills
            // a 16:9 frame.
            1 -> if (GridLayoutBuilder.pinnedParticipantId == -1) showSingleVideo() else showSingleVideoWide()
            2 -> showTwoVideos()
            3 -> showThreeVideos()
            4 -> showFourVideos()
            5 -> showFiveVideos()
            6 -> showSixVideos()
        }
    }

    /**
     * Keeps only otherOne and gives it the same corner cell that the first tile has in the
     * two-tile arrangement. Example: in an 800 px wide group, the 8:3 ratio makes the group 300 px
     * tall. The tile is then 0.33 × 800 = 264 px wide and 0.5 × 300 = 150 px tall, pinned
     * top-left, and the rest of the group stays empty.
     */
    fun showSingleVideo() {
        // Hidden tiles use GONE rather than INVISIBLE, so ConstraintLayout gives them no space.
        findViewById<VideoView>(ViewIds.otherOne).visibility = View.VISIBLE
        findViewById<VideoView>(ViewIds.otherTwo).visibility = View.GONE
        findViewById<VideoView>(ViewIds.otherThree).visibility = View.GONE
        findViewById<VideoView>(ViewIds.otherFour).visibility = View.GONE
        findViewById<VideoView>(ViewIds.otherFive).visibility = View.GONE
        findViewById<VideoView>(ViewIds.otherSix).visibility = View.GONE

        // This set edits the parent's constraints, not this group's children, because the group's
        // own ratio lives in its layout params inside the parent.
        val constraintSetSetting = ConstraintSet()
        // Cloning first copies every constraint of the parent's current children, so applying the
        // set back changes only this group's ratio and leaves its siblings as they were. The cast
        // throws if the group is detached or its parent is not a ConstraintLayout.
        constraintSetSetting.clone(parent as ConstraintLayout)
        // The ratio is width to height, so height = width × 3 / 8; for example, 800 px wide gives
        // 300 px tall. this.id must be set, and ConstraintLayout applies a ratio only when one of
        // the group's dimensions is match-constraint.
        constraintSetSetting.setDimensionRatio(this.id, "8:3")
        constraintSetSetting.applyTo(parent as ConstraintLayout)

        // Starts empty instead of cloned, so each tile it names gets only the constraints added
        // below; connections from a previous arrangement are not carried over.
        val constraintSet = ConstraintSet()

        // ====== 对方1 =========
        constraintSet.constrainWidth(ViewIds.otherOne, 0)
        // A size of 0 means match-constraint, so the percent values or the connections below
        // decide the tile's size rather than its content.
        constraintSet.constrainHeight(ViewIds.otherOne, 0)

        constraintSet.constrainPercentWidth(ViewIds.otherOne, 0.33f)
        // Half the group's height. With only the left and top edges connected, the tile sits in
        // the top-left corner without stretching.
        constraintSet.constrainPercentHeight(ViewIds.otherOne, 0.5f)
        constraintSet.connect(ViewIds.otherOne, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
        constraintSet.connect(ViewIds.otherOne, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)

        // Replaces otherOne's constraints with the ones built above; the hidden tiles are not
        // named in this set.
        constraintSet.applyTo(this)
    }

    /**
     * Single-tile arrangement used when pinnedParticipantId is not -1. otherOne is connected to
     * all four parent edges with size 0, so it fills the whole group. Example: 800 px wide at 16:9
     * gives 800 × 9 / 16 = 450 px tall, and the tile is 800 × 450.
     */
    fun showSingleVideoWide() {
        findViewById<VideoView>(ViewIds.otherOne).visibility = View.VISIBLE
        findViewById<VideoView>(ViewIds.otherTwo).visibility = View.GONE
        findViewById<VideoView>(ViewIds.otherThree).visibility = View.GONE
        findViewById<VideoView>(ViewIds.otherFour).visibility = View.GONE
        findViewById<VideoView>(ViewIds.otherFive).visibility = View.GONE
        findViewById<VideoView>(ViewIds.otherSix).visibility = View.GONE

        val constraintSetSetting = ConstraintSet()
        constraintSetSetting.clone(parent as ConstraintLayout)
        // Replaces whatever ratio an earlier call set; every other show method sets 8:3 again.
        constraintSetSetting.setDimensionRatio(this.id, "16:9")
        constraintSetSetting.applyTo(parent as ConstraintLayout)

        val constraintSet = ConstraintSet()

        // ====== 对方1 =========
        constraintSet.constrainWidth(ViewIds.otherOne, 0)
        constraintSet.constrainHeight(ViewIds.otherOne, 0)

        // No percent is set here, so the four parent connections alone stretch the 0-sized tile
        // from edge to edge.
        constraintSet.connect(ViewIds.otherOne, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
        constraintSet.connect(ViewIds.otherOne, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        constraintSet.connect(ViewIds.otherOne, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
        constraintSet.connect(ViewIds.otherOne, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

        constraintSet.applyTo(this)
    }

    /**
     * Places two tiles side by side in the top half of the 8:3 frame. Example at 800 × 300 px:
     * otherOne is 264 × 150 at the top-left. otherTwo is 264 px wide, starts at x = 264, and takes
     * its top and bottom from otherOne, so it is also 150 px tall. The right third and the bottom
     * half stay empty.
     */
    fun showTwoVideos() {
        findViewById<VideoView>(ViewIds.otherOne).visibility = View.VISIBLE
        findViewById<VideoView>(ViewIds.otherTwo).visibility = View.VISIBLE
        findViewById<VideoView>(ViewIds.otherThree).visibility = View.GONE
        findViewById<VideoView>(ViewIds.otherFour).visibility = View.GONE
        findViewById<VideoView>(ViewIds.otherFive).visibility = View.GONE
        findViewById<VideoView>(ViewIds.otherSix).visibility = View.GONE

        val constraintSetSetting = ConstraintSet()
        constraintSetSetting.clone(parent as ConstraintLayout)
        // The same 8:3 frame as the single corner tile, so moving between one and two entries does
        // not resize the group.
        constraintSetSetting.setDimensionRatio(this.id, "8:3")
        constraintSetSetting.applyTo(parent as ConstraintLayout)

        val constraintSet = ConstraintSet()

        // ====== 对方1 =========
        constraintSet.constrainWidth(ViewIds.otherOne, 0)
        constraintSet.constrainHeight(ViewIds.otherOne, 0)

        constraintSet.constrainPercentWidth(ViewIds.otherOne, 0.33f)
        constraintSet.constrainPercentHeight(ViewIds.otherOne, 0.5f)
        constraintSet.connect(ViewIds.otherOne, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
        constraintSet.connect(ViewIds.otherOne, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)

        // ====== 对方2 =========
        constraintSet.constrainWidth(ViewIds.otherTwo, 0)
        constraintSet.constrainHeight(ViewIds.otherTwo, 0)

        // Only a percent width is set. The height comes from matching otherOne's top and bottom
        // below, so no percent height is needed.
        constraintSet.constrainPercentWidth(ViewIds.otherTwo, 0.33f)

        // A one-way link: otherOne has no right connection, so the two tiles form no chain, and
        // otherTwo simply starts where otherOne ends.
        constraintSet.connect(ViewIds.otherTwo, ConstraintSet.LEFT, ViewIds.otherOne, ConstraintSet.RIGHT)
        constraintSet.connect(
            ViewIds.otherTwo,
            ConstraintSet.TOP,
            ViewIds.otherOne,
            ConstraintSet.TOP
        )
        constraintSet.connect(
            ViewIds.otherTwo,
            ConstraintSet.BOTTOM,
            ViewIds.otherOne,
            ConstraintSet.BOTTOM
        )

        constraintSet.applyTo(this)
    }

    /**
     * One row of three equal tiles across the top half. otherOne, otherTwo and otherThree link to
     * each other in both directions between the parent's left and right edges, which makes a
     * horizontal chain. With width 0, each tile gets an equal share, for example 800 / 3 ≈ 266 px.
     * otherOne's height is half the group (150 px at 800 × 300), and the other two copy its top
     * and bottom.
     */
    fun showThreeVideos() {
        findViewById<VideoView>(ViewIds.otherOne).visibility = View.VISIBLE
        findViewById<VideoView>(ViewIds.otherTwo).visibility = View.VISIBLE
        findViewById<VideoView>(ViewIds.otherThree).visibility = View.VISIBLE
        findViewById<VideoView>(ViewIds.otherFour).visibility = View.GONE
        findViewById<VideoView>(ViewIds.otherFive).visibility = View.GONE
        findViewById<VideoView>(ViewIds.otherSix).visibility = View.GONE

        val constraintSetSetting = ConstraintSet()
        constraintSetSetting.clone(parent as ConstraintLayout)
        constraintSetSetting.setDimensionRatio(this.id, "8:3")
        constraintSetSetting.applyTo(parent as ConstraintLayout)

        val constraintSet = ConstraintSet()

        // ====== 对方1 =========
        constraintSet.constrainWidth(ViewIds.otherOne, 0)
        constraintSet.constrainHeight(ViewIds.otherOne, 0)

        // Only otherOne gets a percent height; the whole row's height follows from it.
        constraintSet.constrainPercentHeight(ViewIds.otherOne, 0.5f)
        constraintSet.connect(ViewIds.otherOne, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
        // Points right to otherTwo while otherTwo points back to it. This two-way link is what
        // forms the chain, and removing either direction ends the chain.
        constraintSet.connect(ViewIds.otherOne, ConstraintSet.RIGHT, ViewIds.otherTwo, ConstraintSet.LEFT)
        constraintSet.connect(ViewIds.otherOne, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)

        // ====== 对方2 =========
        constraintSet.constrainWidth(ViewIds.otherTwo, 0)
        constraintSet.constrainHeight(ViewIds.otherTwo, 0)

        constraintSet.connect(ViewIds.otherTwo, ConstraintSet.LEFT, ViewIds.otherOne, ConstraintSet.RIGHT)
        constraintSet.connect(ViewIds.otherTwo, ConstraintSet.RIGHT, ViewIds.otherThree, ConstraintSet.LEFT)
        constraintSet.connect(ViewIds.otherTwo, ConstraintSet.TOP, ViewIds.otherOne, ConstraintSet.TOP)
        constraintSet.connect(ViewIds.otherTwo, ConstraintSet.BOTTOM, ViewIds.otherOne, ConstraintSet.BOTTOM)

        // ====== 对方3 =========
        constraintSet.constrainWidth(ViewIds.otherThree, 0)
        constraintSet.constrainHeight(ViewIds.otherThree, 0)

        constraintSet.connect(ViewIds.otherThree, ConstraintSet.LEFT, ViewIds.otherTwo, ConstraintSet.RIGHT)
        // Closing the chain at the parent's right edge is what makes the three widths fill the
        // group.
        constraintSet.connect(ViewIds.otherThree, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
        constraintSet.connect(ViewIds.otherThree, ConstraintSet.TOP, ViewIds.otherOne, ConstraintSet.TOP)
        constraintSet.connect(ViewIds.otherThree, ConstraintSet.BOTTOM, ViewIds.otherOne, ConstraintSet.BOTTOM)

        constraintSet.applyTo(this)
    }

    /**
     * A top row of three tiles as in showThreeVideos, plus otherFour under otherOne. otherOne and
     * otherFour form a vertical chain between the parent's top and bottom, so each gets half the
     * height. Example at 800 × 300 px: tiles are about 266 × 150, otherFour sits at x = 0, y =
     * 150, and the space under otherTwo and otherThree stays empty.
     */
    fun showFourVideos() {
        findViewById<VideoView>(ViewIds.otherOne).visibility = View.VISIBLE
        findViewById<VideoView>(ViewIds.otherTwo).visibility = View.VISIBLE
        findViewById<VideoView>(ViewIds.otherThree).visibility = View.VISIBLE
        findViewById<VideoView>(ViewIds.otherFour).visibility = View.VISIBLE
        findViewById<VideoView>(ViewIds.otherFive).visibility = View.GONE
        findViewById<VideoView>(ViewIds.otherSix).visibility = View.GONE

        val constraintSetSetting = ConstraintSet()
        constraintSetSetting.clone(parent as ConstraintLayout)
        constraintSetSetting.setDimensionRatio(this.id, "8:3")
        constraintSetSetting.applyTo(parent as ConstraintLayout)

        val constraintSet = ConstraintSet()

        // ====== 对方1 =========
        constraintSet.constrainWidth(ViewIds.otherOne, 0)
        constraintSet.constrainHeight(ViewIds.otherOne, 0)

        constraintSet.connect(ViewIds.otherOne, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
        constraintSet.connect(ViewIds.otherOne, ConstraintSet.RIGHT, ViewIds.otherTwo, ConstraintSet.LEFT)
        constraintSet.connect(ViewIds.otherOne, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        // Anchored to otherFour instead of using a percent height. Together with otherFour's top
        // link, this makes the vertical chain that splits the height in half.
        constraintSet.connect(ViewIds.otherOne, ConstraintSet.BOTTOM, ViewIds.otherFour, ConstraintSet.TOP)

        // ====== 对方2 =========
        constraintSet.constrainWidth(ViewIds.otherTwo, 0)
        constraintSet.constrainHeight(ViewIds.otherTwo, 0)

        constraintSet.connect(ViewIds.otherTwo, ConstraintSet.LEFT, ViewIds.otherOne, ConstraintSet.RIGHT)
        constraintSet.connect(ViewIds.otherTwo, ConstraintSet.RIGHT, ViewIds.otherThree, ConstraintSet.LEFT)
        constraintSet.connect(ViewIds.otherTwo, ConstraintSet.TOP, ViewIds.otherOne, ConstraintSet.TOP)
        // otherTwo and otherThree copy otherOne's vertical edges, so the whole top row shares the
        // chained height.
        constraintSet.connect(
            ViewIds.otherTwo,
            ConstraintSet.BOTTOM,
            ViewIds.otherOne,
            ConstraintSet.BOTTOM
        )

        // ====== 对方3 =========
        constraintSet.constrainWidth(ViewIds.otherThree, 0)
        constraintSet.constrainHeight(ViewIds.otherThree, 0)

        constraintSet.connect(ViewIds.otherThree, ConstraintSet.LEFT, ViewIds.otherTwo, ConstraintSet.RIGHT)
        constraintSet.connect(ViewIds.otherThree, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
        constraintSet.connect(ViewIds.otherThree, ConstraintSet.TOP, ViewIds.otherOne, ConstraintSet.TOP)
        constraintSet.connect(
            ViewIds.otherThree,
            ConstraintSet.BOTTOM,
            ViewIds.otherOne,
            ConstraintSet.BOTTOM
        )

        // ====== 对方4 =========
        constraintSet.constrainWidth(ViewIds.otherFour, 0)
        constraintSet.constrainHeight(ViewIds.otherFour, 0)

        // Left and right copy otherOne's edges, so otherFour has the same width as the first
        // column.
        constraintSet.connect(ViewIds.otherFour, ConstraintSet.LEFT, ViewIds.otherOne, ConstraintSet.LEFT)
        constraintSet.connect(ViewIds.otherFour, ConstraintSet.RIGHT, ViewIds.otherOne, ConstraintSet.RIGHT)
        constraintSet.connect(ViewIds.otherFour, ConstraintSet.TOP, ViewIds.otherOne, ConstraintSet.BOTTOM)
        constraintSet.connect(ViewIds.otherFour, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM
        )

        constraintSet.applyTo(this)
    }

    /**
     * Two rows of tiles: the top row otherOne-otherTwo-otherThree and the bottom row
     * otherFour-otherFive-otherSix are each horizontal chains. Each column is also a vertical
     * chain, for example otherOne above otherFour. otherSix is given constraints even though it is
     * GONE here, because otherFive's right side and otherThree's bottom point to it.
     */
    fun showFiveVideos() {
        findViewById<VideoView>(ViewIds.otherOne).visibility = View.VISIBLE
        findViewById<VideoView>(ViewIds.otherTwo).visibility = View.VISIBLE
        findViewById<VideoView>(ViewIds.otherThree).visibility = View.VISIBLE
        findViewById<VideoView>(ViewIds.otherFour).visibility = View.VISIBLE
        findViewById<VideoView>(ViewIds.otherFive).visibility = View.VISIBLE
        findViewById<VideoView>(ViewIds.otherSix).visibility = View.GONE

        val constraintSetSetting = ConstraintSet()
        constraintSetSetting.clone(parent as ConstraintLayout)
        constraintSetSetting.setDimensionRatio(this.id, "8:3")
        constraintSetSetting.applyTo(parent as ConstraintLayout)

        val constraintSet = ConstraintSet()

        // ====== 对方1 =========
        constraintSet.constrainWidth(ViewIds.otherOne, 0)
        constraintSet.constrainHeight(ViewIds.otherOne, 0)


        constraintSet.connect(ViewIds.otherOne, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
        constraintSet.connect(ViewIds.otherOne, ConstraintSet.RIGHT, ViewIds.otherTwo, ConstraintSet.LEFT)

        constraintSet.connect(ViewIds.otherOne, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        constraintSet.connect(ViewIds.otherOne, ConstraintSet.BOTTOM, ViewIds.otherFour, ConstraintSet.TOP)

        // ====== 对方2 =========
        constraintSet.constrainWidth(ViewIds.otherTwo, 0)
        constraintSet.constrainHeight(ViewIds.otherTwo, 0)


        constraintSet.connect(ViewIds.otherTwo, ConstraintSet.LEFT, ViewIds.otherOne, ConstraintSet.RIGHT)
        constraintSet.connect(ViewIds.otherTwo, ConstraintSet.RIGHT, ViewIds.otherThree, ConstraintSet.LEFT)
        // Unlike the three- and four-tile arrangements, otherTwo gets its own vertical chain to
        // the parent's top and to otherFive instead of copying otherOne's edges.
        constraintSet.connect(ViewIds.otherTwo, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        constraintSet.connect(
            ViewIds.otherTwo,
            ConstraintSet.BOTTOM,
            ViewIds.otherFive,
            ConstraintSet.TOP
        )

        // ====== 对方3 =========
        constraintSet.constrainWidth(ViewIds.otherThree, 0)
        constraintSet.constrainHeight(ViewIds.otherThree, 0)


        constraintSet.connect(ViewIds.otherThree, ConstraintSet.LEFT, ViewIds.otherTwo, ConstraintSet.RIGHT)
        constraintSet.connect(ViewIds.otherThree, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)

        constraintSet.connect(ViewIds.otherThree, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        // The bottom points to otherSix even though otherSix is hidden in this arrangement.
        constraintSet.connect(
            ViewIds.otherThree,
            ConstraintSet.BOTTOM,
            ViewIds.otherSix,
            ConstraintSet.TOP
        )

        // ====== 对方4 =========
        constraintSet.constrainWidth(ViewIds.otherFour, 0)
        constraintSet.constrainHeight(ViewIds.otherFour, 0)


        constraintSet.connect(ViewIds.otherFour, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
        constraintSet.connect(ViewIds.otherFour, ConstraintSet.RIGHT, ViewIds.otherFive, ConstraintSet.LEFT)

        constraintSet.connect(ViewIds.otherFour, ConstraintSet.TOP, ViewIds.otherOne, ConstraintSet.BOTTOM)
        constraintSet.connect(ViewIds.otherFour, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM
        )

        // ====== 对方5 =========
        constraintSet.constrainWidth(ViewIds.otherFive, 0)
        constraintSet.constrainHeight(ViewIds.otherFive, 0)


        constraintSet.connect(ViewIds.otherFive, ConstraintSet.LEFT, ViewIds.otherFour, ConstraintSet.RIGHT)
        // Points to otherSix, which is GONE here; ConstraintLayout still resolves the link and
        // treats the gone tile as having no size.
        constraintSet.connect(ViewIds.otherFive, ConstraintSet.RIGHT, ViewIds.otherSix, ConstraintSet.LEFT)

        // Mirrors otherTwo's bottom link to otherFive, which closes the middle column's vertical
        // chain.
        constraintSet.connect(ViewIds.otherFive, ConstraintSet.TOP, ViewIds.otherTwo, ConstraintSet.BOTTOM)
        constraintSet.connect(ViewIds.otherFive, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

        // ====== 对方6 =========
        constraintSet.constrainWidth(ViewIds.otherSix, 0)
        constraintSet.constrainHeight(ViewIds.otherSix, 0)


        // Constraints are still set for the hidden tile, so the links from otherFive and
        // otherThree have a target.
        constraintSet.connect(ViewIds.otherSix, ConstraintSet.LEFT, ViewIds.otherFive, ConstraintSet.RIGHT)
        constraintSet.connect(ViewIds.otherSix, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)

        constraintSet.connect(ViewIds.otherSix, ConstraintSet.TOP, ViewIds.otherThree, ConstraintSet.BOTTOM)
        constraintSet.connect(ViewIds.otherSix, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

        constraintSet.applyTo(this)
    }

    /**
     * Full 3 × 2 grid: the same constraints as showFiveVideos, with otherSix made visible. Example
     * at 800 × 300 px: each of the six tiles is about 266 × 150, with the top row at y = 0 and the
     * bottom row at y = 150.
     */
    fun showSixVideos() {
        findViewById<VideoView>(ViewIds.otherOne).visibility = View.VISIBLE
        findViewById<VideoView>(ViewIds.otherTwo).visibility = View.VISIBLE
        findViewById<VideoView>(ViewIds.otherThree).visibility = View.VISIBLE
        findViewById<VideoView>(ViewIds.otherFour).visibility = View.VISIBLE
        findViewById<VideoView>(ViewIds.otherFive).visibility = View.VISIBLE
        findViewById<VideoView>(ViewIds.otherSix).visibility = View.VISIBLE

        val constraintSetSetting = ConstraintSet()
        constraintSetSetting.clone(parent as ConstraintLayout)
        constraintSetSetting.setDimensionRatio(this.id, "8:3")
        constraintSetSetting.applyTo(parent as ConstraintLayout)

        val constraintSet = ConstraintSet()

        // ====== 对方1 =========
        constraintSet.constrainWidth(ViewIds.otherOne, 0)
        constraintSet.constrainHeight(ViewIds.otherOne, 0)


        constraintSet.connect(ViewIds.otherOne, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
        constraintSet.connect(ViewIds.otherOne, ConstraintSet.RIGHT, ViewIds.otherTwo, ConstraintSet.LEFT)

        constraintSet.connect(ViewIds.otherOne, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        // The vertical chain with otherFour splits the height; 300 px gives 150 px to each.
        constraintSet.connect(ViewIds.otherOne, ConstraintSet.BOTTOM, ViewIds.otherFour, ConstraintSet.TOP)

        // ====== 对方2 =========
        constraintSet.constrainWidth(ViewIds.otherTwo, 0)
        constraintSet.constrainHeight(ViewIds.otherTwo, 0)


        constraintSet.connect(ViewIds.otherTwo, ConstraintSet.LEFT, ViewIds.otherOne, ConstraintSet.RIGHT)
        constraintSet.connect(ViewIds.otherTwo, ConstraintSet.RIGHT, ViewIds.otherThree, ConstraintSet.LEFT)
        constraintSet.connect(ViewIds.otherTwo, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        constraintSet.connect(
            ViewIds.otherTwo,
            ConstraintSet.BOTTOM,
            ViewIds.otherFive,
            ConstraintSet.TOP
        )

        // ====== 对方3 =========
        constraintSet.constrainWidth(ViewIds.otherThree, 0)
        constraintSet.constrainHeight(ViewIds.otherThree, 0)


        constraintSet.connect(ViewIds.otherThree, ConstraintSet.LEFT, ViewIds.otherTwo, ConstraintSet.RIGHT)
        constraintSet.connect(ViewIds.otherThree, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)

        constraintSet.connect(ViewIds.otherThree, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        constraintSet.connect(
            ViewIds.otherThree,
            ConstraintSet.BOTTOM,
            ViewIds.otherSix,
            ConstraintSet.TOP
        )

        // ====== 对方4 =========
        constraintSet.constrainWidth(ViewIds.otherFour, 0)
        constraintSet.constrainHeight(ViewIds.otherFour, 0)


        constraintSet.connect(ViewIds.otherFour, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
        constraintSet.connect(ViewIds.otherFour, ConstraintSet.RIGHT, ViewIds.otherFive, ConstraintSet.LEFT)

        constraintSet.connect(ViewIds.otherFour, ConstraintSet.TOP, ViewIds.otherOne, ConstraintSet.BOTTOM)
        constraintSet.connect(ViewIds.otherFour, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM
        )

        // ====== 对方5 =========
        constraintSet.constrainWidth(ViewIds.otherFive, 0)
        constraintSet.constrainHeight(ViewIds.otherFive, 0)


        constraintSet.connect(ViewIds.otherFive, ConstraintSet.LEFT, ViewIds.otherFour, ConstraintSet.RIGHT)
        // The bottom-row chain continues through otherSix to the parent's right edge, so the three
        // bottom tiles share the width equally.
        constraintSet.connect(ViewIds.otherFive, ConstraintSet.RIGHT, ViewIds.otherSix, ConstraintSet.LEFT)

        constraintSet.connect(ViewIds.otherFive, ConstraintSet.TOP, ViewIds.otherTwo, ConstraintSet.BOTTOM)
        constraintSet.connect(ViewIds.otherFive, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

        // ====== 对方6 =========
        constraintSet.constrainWidth(ViewIds.otherSix, 0)
        constraintSet.constrainHeight(ViewIds.otherSix, 0)


        constraintSet.connect(ViewIds.otherSix, ConstraintSet.LEFT, ViewIds.otherFive, ConstraintSet.RIGHT)
        constraintSet.connect(ViewIds.otherSix, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)

        constraintSet.connect(ViewIds.otherSix, ConstraintSet.TOP, ViewIds.otherThree, ConstraintSet.BOTTOM)
        constraintSet.connect(ViewIds.otherSix, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

        // All six tiles are named in this set, so the earlier constraints of every tile are
        // replaced.
        constraintSet.applyTo(this)
    }
}
