/*
 * Adapts a list of MeetItem reservations to rows that show name, content, date, time span, type
 * and a status badge. setItems copies the given list into an internal ArrayList and notifies the
 * view. getView reuses a recycled row by binding to it, or inflates a new one, and then bindItem
 * restyles every field. Row taps go to an optional ItemActionListener, and they do nothing while
 * it is null.
 */
package com.zennotec.meet.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.conference.Just
import app.conference.Nothing
import app.conference.runIfNothing
import app.ui.binding2.MeetItemBinding
import com.zennotec.moudle.meet.MeetItem
import com.zennotec.yhy.ys.R
import java.text.SimpleDateFormat

class MeetAdapter(private val context: Context) : BaseAdapter() {
    /**
     * Set by the fragment after construction, and every click reads it at that moment.
     */
    private var listener: ItemActionListener? = null

    interface ItemActionListener {
        fun onJoin(meetItem: MeetItem)
        fun onDetail(meetItem: MeetItem)
    }

    fun setListener(listener: ItemActionListener?) {
        this.listener = listener
    }

    private val items: ArrayList<MeetItem> = ArrayList()

    /**
     * Replaces rather than appends: clearing first means an empty input empties the list.
     */
    fun setItems(items: List<MeetItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): MeetItem = items[position]

    /**
     * Ids are row positions, so they change when items are replaced.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * A recycled convertView is rebound instead of inflated, and bindItem resets background,
     * visibility and listeners so no state from the previous item remains.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val binding = if (convertView == null) MeetItemBinding.inflate(
            LayoutInflater.from(context)
        ) else MeetItemBinding.bind(convertView)
        bindItem(binding, getItem(position))
        return binding.root
    }

    fun bindItem(d: MeetItemBinding, item: MeetItem) {
        // Series meetings show the half background and the series entry
        when (item.series == 1) {
            true -> {
                d.iteemItem.setBackgroundResource(R.drawable.meet_item_half)
                d.ckca.visibility = View.VISIBLE
                Just(Unit)
            }
            false -> Nothing
        }.runIfNothing {
            d.iteemItem.setBackgroundResource(R.drawable.meet_item_bg)
            d.ckca.visibility = View.GONE
        }
        // Click listeners are reassigned on every bind so that a recycled row acts on its current
        // item.
        d.ckca.setOnClickListener {
            onJoinClick(item, it)
        }
        d.iteemItem.setOnClickListener {
            onDetailClick(item, it)
        }
        d.name.text = item.name
        d.content.text = item.content
        // Formats startTime as a date, and the next line shows start and end times as a span such
        // as 09:30-11:00.
        d.ymd.text = SimpleDateFormat("yyyy-MM-dd").format(item.startTime)
        d.hms.text =
            "${SimpleDateFormat("HH:mm").format(item.startTime)}-${SimpleDateFormat("HH:mm").format(item.endTime)}"
        d.typeName.text = item.typeName
        // Statuses 1 and 6 show not begun and statuses 2 and 5 show in progress, both with blue
        // content. Every other value, including unknown ones, shows finished with gray content.
        when (item.status) {
            1, 6 -> {
                d.conferenceState.text = context.getString(R.string.not_begin)
                d.conferenceState.setBackgroundResource(R.mipmap.icon_not_begin_state)
                d.content.setTextColor(context.getColor(R.color.item_normal_blue))
            }
            2, 5 -> {
                d.conferenceState.text = context.getString(R.string.hava_in_hand)
                d.conferenceState.setBackgroundResource(R.mipmap.icon_meet_begining_state)
                d.content.setTextColor(context.getColor(R.color.item_normal_blue))
            }
            else -> {
                d.conferenceState.text = context.getString(R.string.finished)
                d.conferenceState.setBackgroundResource(R.mipmap.icon_not_begin_state)
                d.content.setTextColor(context.getColor(R.color.item_out_time_gray))
            }
        }
    }

    /**
     * The view argument is not used; only the item is passed to the listener.
     */
    private fun onJoinClick(
        item: MeetItem,
        view: View
    ) {
        listener?.onJoin(item)
    }

    private fun onDetailClick(
        it: MeetItem,
        view: View
    ) {
        listener?.onDetail(it)
    }
}
