/*
 * Shows the user's meeting reservations in a pull-to-refresh list and routes list actions to a
 * MeetReservePresenter and the hosting HomeActivity. onCreateView creates the binding, calls
 * initList to build the adapter and listeners, then shows a loading indicator and asks the
 * presenter for meetings. updateMeets is the entry point that hides that indicator, ends the
 * refresh and fills the adapter. Item taps ask the presenter for a password or series data, and
 * joinMeet and showSeries accept those results. Every cast to HomeActivity assumes that activity
 * hosts this fragment.
 */
package com.zennotec.meet

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.conference.Just
import app.conference.Nothing
import app.conference.runIfNothing
import app.display.ToastUtil
import app.meet.reserve.MeetReservePresenter
import app.meeting.api.MeetingApi
import app.ui.binding2.MeetFragmentBinding
import app.ui.mvp.fragment.BaseMvpFragment
import com.zennotec.HomeActivity
import com.zennotec.base.Tools
import com.zennotec.base.ext.showMeetPwdDialog
import com.zennotec.basiclibrary.ext.dismissBaseLoading
import com.zennotec.basiclibrary.ext.showBaseLoading
import com.zennotec.basiclibrary.view.list.PullListView
import com.zennotec.meet.adapter.MeetAdapter
import com.zennotec.moudle.meet.MeetItem
import com.zennotec.moudle.meet.SeriesCases
import com.zennotec.yhy.ys.R
import java.text.SimpleDateFormat
import java.util.Date

class MeetFragment : BaseMvpFragment<MeetReservePresenter>() {

    var binding: MeetFragmentBinding? = null
    var adapter: MeetAdapter? = null

    var mobileUrlPath: String = "/#/mobile"

    private fun onBackClick(it: View) {
        onBackEvent()
    }

    /**
     * Clears the conference flag and the MeetingApi cache before returning to the login fragment,
     * so a later conference starts from fresh state.
     */
    override fun onBackEvent() {
        HomeActivity.conferenceOpen = false
        MeetingApi.clearCache()
        (activity as HomeActivity).showLoginFragment(true)
    }

    override fun createPresenter(): MeetReservePresenter {
        return MeetReservePresenter()
    }

    /**
     * Must run after binding is assigned: with a null binding, the apply block is skipped and no
     * list, logout or live listeners are attached.
     */
    fun initList() {
        adapter = MeetAdapter(this.requireContext()).also {
            it.setListener(createItemListener())
        }
        binding?.apply {
            noneDataLay.noneDataContent.text = this@MeetFragment.getString(R.string.meets_none)
            meetList.setPullLoadEnable(false)
            meetList.setAdapter(adapter)
            meetList.setXListViewListener(RefreshListener())
            // Stamps the current clock time, for example 14:05:09, as the last refresh time.
            meetList.setRefreshTime(SimpleDateFormat("HH:mm:ss").format(Date()))
            logOut.setOnClickListener {
                onBackClick(it)
            }
            liveShow.setOnClickListener {
                // The presenter builds the playback address, and ACTION_VIEW hands it to whatever
                // app handles that URI.
                val playbackUrl =  presenter.buildPlaybackUrl()
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(playbackUrl)))
            }
        }

    }

    /**
     * The adapter calls onJoin from an item's series entry and onDetail from a tap on the item
     * itself, so the two requests go to different presenter loads.
     */
    fun createItemListener(): MeetAdapter.ItemActionListener {
        return object : MeetAdapter.ItemActionListener {
            override fun onJoin(meetItem: MeetItem) {
                presenter.loadSeriesCases(meetItem.reserveId)
            }

            override fun onDetail(meetItem: MeetItem) {
                presenter.loadPassword(meetItem.reserveId)
            }

        }
    }

    /**
     * With a null or empty password, it clears data and connects at once; otherwise it opens a
     * dialog and connects only when the entered text equals the password exactly.
     */
    fun joinMeet(reserveId:String,password:String?){
        if (password.isNullOrEmpty()) {
            (activity as HomeActivity).destroyData(true)
            (activity as HomeActivity).showConnect(reserveId)
        } else {
            (activity as HomeActivity).showMeetPwdDialog {
                if (password == it) {
                    (activity as HomeActivity).destroyData(true)
                    (activity as HomeActivity).showConnect(reserveId)
                } else {
                    // On a mismatch, the user stays on this screen and sees a toast.
                    showToast("密码错误")
                }
            }
        }
    }



    fun showSeries(series: List<SeriesCases>) {
        (activity as HomeActivity).showSeriesDialog(series)
    }

    /**
     * Only refresh does work; it reloads the whole list from the presenter.
     */
    inner class RefreshListener : PullListView.RefreshListener {
        override fun onRefresh() {
            presenter.loadMeets()
        }

        override fun onLoadMore() {

        }
    }

    /**
     * Called with no argument, it clears the list, because the default is an empty list.
     */
    fun updateMeets(items: List<MeetItem> = mutableListOf()) {
        dismissBaseLoading()
        binding?.let { it.meetList?.stopRefresh() }
        binding?.let { it.meetList?.setRefreshTime(SimpleDateFormat("HH:mm:ss").format(Date())) }
        // An empty result clears the list and its background; otherwise the list is filled
        when (items.isEmpty()) {
            true -> Just(binding?.let {
                adapter?.setItems(items)
                it.meetList?.setBackgroundColor(resources.getColor(R.color.transparent))
            })
            false -> Nothing
        }.runIfNothing {
            adapter?.setItems(items)
            binding?.let { it.meetList?.setBackgroundColor(resources.getColor(R.color.meet_item_bg)) }
        }
    }

    fun showToast(msg: String) {
        ToastUtil.show(activity, msg)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The live button is hidden when Tools.getReserveType() returns null or empty, and shown
        // otherwise.
        binding = MeetFragmentBinding.inflate(inflater, container, false).apply {
            (if (Tools.getReserveType().isNullOrEmpty()) View.GONE else View.VISIBLE).let {
                liveShow.visibility = it
            }
        }
        initList()
        // Loading is shown before the request so that updateMeets can dismiss it when results
        // arrive.
        showBaseLoading(false)
        presenter.loadMeets()
        return binding?.root
    }
}
