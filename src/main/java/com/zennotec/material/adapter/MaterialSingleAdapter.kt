/*
 * Shows a flat list of Material entries as evidence rows and turns taps and long presses into
 * MaterialActionListener calls. setItems replaces the backing list and redraws. onBindViewHolder
 * passes each row to bindMaterial. The ViewHolder handlers look up their row by adapter position
 * when clicked. Deletion depends on global meeting and participant state in YhyApplication, and
 * the certify icon's visibility, set during binding, decides whether tapping it reaches onRemove.
 */
package com.zennotec.material.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import app.file.FileHelper
import app.log.Logger2
import app.ui.binding2.ItemMaterialSeriesChildBinding
import com.zennotec.application.YhyApplication
import com.zennotec.moudle.material.Material
import com.zennotec.yhy.ys.R
import java.text.NumberFormat

class MaterialSingleAdapter : RecyclerView.Adapter<MaterialSingleAdapter.ViewHolder>() {
    val items = ArrayList<Material>()
    var listener: MaterialActionListener? = null
    inner class ViewHolder(val binding: ItemMaterialSeriesChildBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Listeners are attached once per holder rather than on every bind, so each handler reads
         * items[adapterPosition] at click time instead of holding on to a Material.
         */
        init {
            binding.layout.setOnClickListener {
                onItemClick()
            }
            binding.layout.setOnLongClickListener {
                onItemLongClick()
            }
            binding.certifyPic.setOnClickListener{
                onPreviewClick()
            }
        }

        fun onItemClick() {
            listener?.onOpen(items[adapterPosition])
        }

        /**
         * Always returns true, so the long press is consumed even when deletion is refused.
         * onDelete runs only while meetItem.status is 1 and the row's participantId equals the
         * current participant's id. Both globals are force-unwrapped, so a null meetItem or
         * participant throws.
         */
        fun onItemLongClick(): Boolean {
            val item = YhyApplication.meetItem!!
            if (item.status == 1) {
                val participant = YhyApplication.participant!!
                val isOwn = participant.id == items[adapterPosition].participantId
                if (isOwn) {
                    listener?.onDelete(items[adapterPosition])
                } else {
                    Logger2.instance.writeLine("检测到证据长摁事件，不是自己上传的证据，阻止删除证据")
                }
            } else {
                Logger2.instance.writeLine("检测到证据长摁事件，已开庭，阻止删除证据")
            }
            return true
        }

        fun onPreviewClick() {
            // A disabled certifyPic is INVISIBLE rather than GONE, so it still takes up layout
            // space and can receive touches; this check stops taps on the hidden icon from calling
            // onRemove.
            if (binding.certifyPic.visibility == View.VISIBLE) {
                listener?.onRemove(items[adapterPosition])
            }
        }
    }

    /**
     * Replaces the list rather than appending to it, and no diff is computed, so every row is
     * rebound.
     */
    fun setItems(items: List<Material>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemMaterialSeriesChildBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        val data = items[position]
        bindMaterial(binding, data)
    }

    /**
     * Setting maximumIntegerDigits to 0 and then minimumIntegerDigits to 4 makes NumberFormat
     * raise the maximum back to 4, so the result always has four integer digits: 7 becomes "0007".
     */
    fun formatIndex(index: Int): String {
        val instance = NumberFormat.getInstance()
        instance.isGroupingUsed = false
        instance.maximumIntegerDigits = 0
        instance.minimumIntegerDigits = 4
        return instance.format(index.toLong())
    }

    fun bindMaterial(binding: ItemMaterialSeriesChildBinding, data: Material) {
        binding.layout.setBackgroundResource(R.color.white)
        // 显示证据类型
        binding.seriesImg.setBackgroundResource(iconForSuffix(data.suffix))
        // 说明证据
        if (data.disprove == "1") {
            binding.disprove.visibility = View.VISIBLE
        } else {
            binding.disprove.visibility = View.GONE
        }
        val index = formatIndex(data.index)
        binding.seriesName.text = "$index-${data.name}"
        // Each space in uploader becomes " | ", so "A B" is shown as "A | B".
        binding.seriesPerson.text = data.uploader.replace(" ", " | ")
        // 认证按钮
        if (YhyApplication.instance.isEnabled) {
            binding.certifyPic.visibility = View.VISIBLE
        } else {
            binding.certifyPic.visibility = View.INVISIBLE
        }
    }

    /**
     * 将文件后缀转换为证据类型图标
     */
    @DrawableRes
    fun iconForSuffix(suffix: String): Int {
        // The suffix is normalized once and then checked against the PDF, audio, video and Word
        // sets in that order. Anything else, including an unknown suffix, falls back to the
        // picture icon.
        val sfx = FileHelper.normalizeSuffix(suffix)
        return if (sfx in FileHelper.pdfSuffixes) {
            R.mipmap.child_pdf
        } else if (sfx in FileHelper.audioSuffixes) {
            R.mipmap.child_music
        } else if (sfx in FileHelper.videoSuffixes) {
            R.mipmap.child_video
        } else if (sfx in FileHelper.wordSuffixes) {
            R.mipmap.child_word
        } else {
            R.mipmap.child_pic
        }
    }

    interface MaterialActionListener {
        fun onRemove(material: Material)
        fun onDelete(material: Material)
        fun onOpen(material: Material)
    }
}
