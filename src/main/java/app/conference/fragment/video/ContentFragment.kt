package app.conference.fragment.video

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.conference.VideoTools
import app.conference.binding.FragmentOtherVideoBinding
import app.ui.mvp.fragment.BaseMvpFragment
import com.valvirex.sdk.model.AudioMeter
import com.valvirex.sdk.otf.VideoInfo
import com.zennotec.videolibrary.fragment.conference.ConferenceFragment

/**
 * A further page of the video pager (page 1 and on): up to six remote tiles in OthersViewGroup.
 * VideoPagerAdapter keeps pageIndex equal to the page's position.
 */
class ContentFragment : BaseMvpFragment<MeetingPresenter>() {
    private var binding: FragmentOtherVideoBinding? = null

    var pageIndex = 0

    override fun createPresenter(): MeetingPresenter = MeetingPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentOtherVideoBinding.inflate(inflater, container, false)
        // Taps and pin changes bring up the conference controls, as on the first page.
        binding?.contentLayout?.setOnClickListener { (parentFragment as? ConferenceFragment)?.refreshControls() }
        binding?.otherGroup?.setVideoChange { (parentFragment as? ConferenceFragment)?.refreshControls() }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.otherGroup?.setVideoChange(null)
        binding = null
    }

    fun pauseVideo() {
        // Same rule as ConferenceVideoFragment: landscape keeps the videos loaded.
        if (VideoTools.orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            binding?.otherGroup?.releaseVideos()
        }
    }

    fun showVideo() {
        binding?.otherGroup?.refreshVideos()
    }

    /** The SDK reports only the streams GridLayoutBuilder requested for this page. */
    fun layoutVideos(videoInfos: List<VideoInfo>) {
        binding?.otherGroup?.setLayoutInfos(ArrayList(videoInfos))
    }

    fun updateAudioMeter(meter: AudioMeter?) = binding?.otherGroup?.updateMicLevels(meter)

    fun releaseVideo() {
        binding?.otherGroup?.clearVideos()
    }
}
