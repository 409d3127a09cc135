/*
 * Hosts the conference video grid held in the view binding and feeds it layout, microphone-level
 * and visibility changes. onCreateView wires clicks and grid-change callbacks to the parent
 * ConferenceFragment's control refresh and starts the presenter's meter. onDestroyView undoes this
 * in reverse. Callers must use layoutVideos, the meter updates and the show, pause and release
 * methods only while the view exists, because binding is null before onCreateView and after
 * onDestroyView.
 */
package app.conference.fragment

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import app.conference.VideoTools
import app.conference.binding.FragmentJudgeVideoBinding
import f.i.y0.videogrid.GridLayoutBuilder
import f.i.y0.videogrid.VideoGridLayout
import app.ui.mvp.fragment.BaseMvpFragment
import com.valvirex.sdk.model.AudioMeter
import com.valvirex.sdk.otf.NemoSDK
import com.valvirex.sdk.otf.VideoInfo
import com.zennotec.videolibrary.fragment.conference.ConferenceFragment

class ConferenceVideoFragment : BaseMvpFragment<AudioEnergyPresenter>() {
    private var binding: FragmentJudgeVideoBinding? = null
    /**
     * Teardown: stop the meter, drop the SDK audio listener and detach the grid's change listener
     * before binding is nulled, so nothing calls into the grid after its view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter.stopMeter()
        NemoSDK.getInstance().setAEAudioDataListener(null)
        binding?.judgeGroup?.setVideoChange(null)
        binding = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Becoming visible reloads the grid's videos; becoming hidden may release them.
        if (!hidden) showVideo() else pauseVideo()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun createPresenter(): AudioEnergyPresenter = AudioEnergyPresenter()

    fun pauseVideo() {
        // Videos are released only when the stored orientation is not landscape, so in landscape
        // they keep running while this fragment is hidden.
        if (VideoTools.orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            binding?.judgeGroup?.releaseVideos()
        }
    }

    fun updateAudioMeter(meter: AudioMeter?) = binding?.judgeGroup?.updateMicLevels(meter)

    fun updateJudgeAudio(meter: AudioMeter) = binding?.judgeGroup?.updateLocalEnergy(meter)

    fun clearJudgeView() = binding?.judgeGroup?.refreshLocalVideoState()

    fun releaseVideo() {
        binding?.judgeGroup?.clearVideos()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentJudgeVideoBinding.inflate(inflater, container, false);
        binding?.contentLayout?.setOnClickListener {
            // A tap on the content area refreshes the parent's controls, but only when the parent
            // is a ConferenceFragment; otherwise the tap does nothing.
            if (parentFragment is ConferenceFragment) {
                (parentFragment as ConferenceFragment).refreshControls()
            }
        }
        binding?.judgeGroup?.setVideoChange(object : VideoGridLayout.VideoChangeListener {
            override fun onChanged() {
                if (parentFragment is ConferenceFragment) {
                    (parentFragment as ConferenceFragment).refreshControls()
                }
            }
        })
        // Paired with stopMeter in onDestroyView, so each created view has exactly one running
        // meter.
        presenter.startMeter()
        binding?.judgeGroup?.refreshLocalVideoState()
        return binding?.root
    }

    fun showVideo() {
        binding?.judgeGroup?.refreshVideos()
    }

    fun layoutVideos(videoInfos: List<VideoInfo>) {
        // The aspect ratio is only recalculated when no participant is pinned (-1); with a pinned
        // participant the current ratio is kept.
        if (GridLayoutBuilder.pinnedParticipantId == -1) {
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding?.contentLayout)
            // Two entries give 2 + 1 = 3 and ratio "8:3"; any other count, such as 1 or 4, gives
            // "16:9". The !! throws if the view has been destroyed.
            constraintSet.setDimensionRatio(binding?.judgeGroup!!.id, if (videoInfos.size + 1 == 3) "8:3" else "16:9")
            constraintSet.applyTo(binding?.contentLayout)
        }
        // The grid receives a new ArrayList copy of the list, not the caller's own list object.
        binding?.judgeGroup?.setLayoutInfos(ArrayList(videoInfos))
    }

    companion object {
        var audioData: ByteArray? = null
    }
}
