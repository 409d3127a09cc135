/*
 * Backs a RecyclerView file picker list that holds a full list and a filtered visible list.
 * setData fills both lists, while filterByName and resetFilter rebuild the visible list from the
 * full one; each of these reports the new count before redrawing. Binding shows the name, a size
 * and relative-time line (or a child count for directories), an icon chosen by MIME type, and two
 * click areas. The checkbox area edits the shared FileSelectFragment.selectedFiles list, matched
 * by fileId, after limit, size and suffix checks. The detail area opens directories through
 * onItemClick and files through openFile.
 */
package com.zennotec.filSelect.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.display.ToastUtil
import app.file.FileHelper
import app.file.model.FileModel
import app.fileselect.page.FileSelectFragment
import app.ui.binding2.ItemFileBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zennotec.yhy.ys.R
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class FileSelectorAdapter(val context: Context) :
    RecyclerView.Adapter<FileSelectorAdapter.ViewHolder>() {

    /**
     * Upper bound on the size of FileSelectFragment.selectedFiles. It is checked before an add, so
     * the list stops growing at 9.
     */
    val maxSelectCount = 9

    /**
     * allFiles is the unfiltered source. visibleFiles is the subset that getItemCount and
     * onBindViewHolder index, so positions always refer to visibleFiles.
     */
    private val allFiles = mutableListOf<FileModel>()
    private var visibleFiles = mutableListOf<FileModel>()

    interface Listener {
        fun onSelectionChanged()
        fun onItemClick(fileModel: FileModel)
        fun openFile(uri: Uri, mimeType: String, displayName: String)
        fun onCountChanged(count: Int)
    }

    /**
     * Every call goes through ?. so with no listener set, count and selection changes are not
     * reported. Opening a local file instead shows the failure toast.
     */
    var listener: Listener? = null

    /**
     * Items are added into the adapter's own lists, so later changes to the caller's list do not
     * show until setData is called again.
     */
    fun setData(data: List<FileModel>) {
        allFiles.clear()
        allFiles.addAll(data)

        visibleFiles.clear()
        visibleFiles.addAll(data)
        listener?.onCountChanged(visibleFiles.size)

        notifyDataSetChanged()
    }

    fun resetFilter() {
        visibleFiles.clear()
        visibleFiles.addAll(allFiles)
        listener?.onCountChanged(visibleFiles.size)
        notifyDataSetChanged()
    }

    /**
     * The match is a case-sensitive substring test on displayName. An empty name keeps every item,
     * just like resetFilter.
     */
    fun filterByName(name: String) {
        visibleFiles.clear()
        visibleFiles.addAll(
            allFiles.filter {
                it.displayName.contains(name)
            }
        )
        listener?.onCountChanged(visibleFiles.size)
        notifyDataSetChanged()
    }

    override fun getItemCount() = visibleFiles.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val binding = ItemFileBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return ViewHolder(binding)
    }

    inner class ViewHolder(val binding: ItemFileBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val fileModel = visibleFiles[position]

        holder.binding.title.text = fileModel.displayName

        // 目录不显示复选框
        holder.binding.checkboxLay.visibility =
            if (fileModel.isFile) View.VISIBLE else View.GONE

        /**
         * Recomputed from the shared selection on every bind because holders are recycled.
         * Directories are never shown checked.
         */
        holder.binding.checkbox.isChecked =
            fileModel.isFile &&
                    FileSelectFragment.selectedFiles.any {
                        it.fileId == fileModel.fileId
                    }

        val file = fileModel.file

        /**
         * With no backing File the stored size is used. A local file reads its length from disk. A
         * directory shows its child count, and a null listFiles result counts as 0.
         */
        if (file == null) {
            holder.binding.desc.text =
                formatFileSize(fileModel.size) + " " + formatFileTime(fileModel)
        } else if (fileModel.isFile) {
            holder.binding.desc.text =
                formatFileSize(file.length()) + " " + formatFileTime(fileModel)
        } else {
            holder.binding.desc.text = "文件：${file.listFiles()?.size ?: 0}"
        }

        // 文件图标
        when {

            // Images get a 400x400 center-cropped thumbnail loaded from the uri, with the same
            // placeholder used while loading and on error.
            fileModel.mimeType.startsWith("image/") -> {
                val options = RequestOptions()
                    .override(400, 400)
                    .placeholder(R.mipmap.child_pic)
                    .error(R.mipmap.child_pic)
                    .centerCrop()
                Glide.with(context)
                    .load(fileModel.uri)
                    .apply(options)
                    .into(holder.binding.icon)
            }

            fileModel.mimeType.startsWith("audio/") -> {
                Glide.with(context)
                    .load(R.mipmap.child_music)
                    .into(holder.binding.icon)
            }

            // Videos load a frame from the uri, with a second request on the same uri passed as
            // the thumbnail.
            fileModel.mimeType.startsWith("video/") -> {
                Glide.with(context)
                    .load(fileModel.uri)
                    .thumbnail(Glide.with(context).load(fileModel.uri))
                    .placeholder(R.mipmap.child_video)
                    .error(R.mipmap.child_video)
                    .into(holder.binding.icon)
            }

            fileModel.mimeType.startsWith("application/msword") ||
                    fileModel.mimeType.startsWith(
                        "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
                    ) -> {

                Glide.with(context)
                    .load(R.mipmap.child_word)
                    .into(holder.binding.icon)
            }

            // This is an exact match on the literal "floder". Entries whose MIME type is any other
            // value fall through to the generic icon.
            fileModel.mimeType == "floder" -> {
                Glide.with(context)
                    .load(R.mipmap.icon_folder)
                    .into(holder.binding.icon)
            }

            fileModel.mimeType == "application/pdf" -> {
                Glide.with(context)
                    .load(R.mipmap.child_pdf)
                    .into(holder.binding.icon)
            }

            else -> {
                Glide.with(context)
                    .load(R.mipmap.icon_child_others)
                    .into(holder.binding.icon)
            }
        }

        holder.binding.checkboxLay.setOnClickListener {

            val suffix = FileModel
                .normalizeSuffix(fileModel.displayName)
                .lowercase(Locale.getDefault())

            // 取消选中
            if (holder.binding.checkbox.isChecked &&
                FileSelectFragment.selectedFiles.any {
                    it.fileId == fileModel.fileId
                }
            ) {

                holder.binding.checkbox.isChecked = false

                // Removes every entry with this fileId, so duplicates of the same id are cleared
                // together.
                FileSelectFragment.selectedFiles.removeAll {
                    it.fileId == fileModel.fileId
                }

                listener?.onSelectionChanged()

                return@setOnClickListener
            }

            // 最大数量
            if (FileSelectFragment.selectedFiles.size >= maxSelectCount) {
                ToastUtil.show(
                    context,
                    "最多只能选择${maxSelectCount}个文件"
                )
                return@setOnClickListener
            }

            // 文件大小
            if (fileModel.size / 1024 / 1024 > 100) {
                ToastUtil.show(
                    context,
                    "文件大小不能超过100M"
                )
                return@setOnClickListener
            }

            // 非法文件
            if (!fileModel.displayName.contains(".")) {
                ToastUtil.show(
                    context,
                    "不支持的文件格式"
                )
                return@setOnClickListener
            }

            // The suffix comes from FileModel.normalizeSuffix and is lower-cased with the default
            // locale before this check.
            if (!FileHelper.instance.isSupportedFile(suffix)) {
                ToastUtil.show(
                    context,
                    "不支持的文件格式"
                )
                return@setOnClickListener
            }

            holder.binding.checkbox.isChecked = true

            FileSelectFragment.selectedFiles.add(fileModel)

            listener?.onSelectionChanged()
        }

        holder.binding.detailLay.setOnClickListener {

            val file = fileModel.file
            val uri = fileModel.uri

            // Directories always go to onItemClick and never reach openFile.
            if (fileModel.isDirectory) {
                listener?.onItemClick(fileModel)
                return@setOnClickListener
            }

            // A local File takes priority over the stored uri. It is converted through
            // FileHelper.fileToUri, and a null result or a missing listener shows the open-failed
            // toast.
            if (file != null) {

                val fileUri =
                    FileHelper.instance.fileToUri(file)

                if (fileUri != null && listener != null) {

                    listener?.openFile(
                        fileUri,
                        fileModel.mimeType,
                        fileModel.displayName
                    )

                } else {
                    ToastUtil.show(
                        context,
                        "文件打开失败"
                    )
                }

                return@setOnClickListener
            }

            // Entries with only a uri are passed to openFile unchanged.
            if (uri != null) {

                listener?.openFile(
                    uri,
                    fileModel.mimeType,
                    fileModel.displayName
                )

                return@setOnClickListener
            }

            ToastUtil.show(
                context,
                "不支持的文件格式"
            )
        }
    }

    /**
     * lastModifyTime is treated as milliseconds and cut to whole seconds. formatRelativeDate
     * multiplies it back, so the sub-second part is dropped.
     */
    fun formatFileTime(fileModel: FileModel): String {
        return formatRelativeDate(
            fileModel.lastModifyTime / 1000,
        )
    }

    fun formatRelativeDate(timestampSeconds: Long): String {

        val weekDays = arrayOf(
            "周日",
            "周一",
            "周二",
            "周三",
            "周四",
            "周五",
            "周六"
        )

        // Zero or negative timestamps produce an empty string.
        if (timestampSeconds <= 0L) return ""

        val timestampMillis = timestampSeconds * 1000L

        val today = Calendar.getInstance()

        val target = Calendar.getInstance().apply {
            timeInMillis = timestampMillis
        }

        // Year is compared first, then month, then day of month. If today is the 15th and the
        // target is the 14th, the result is 昨天. If the target is the 10th (diff 5), the weekday
        // name is used when both days fall in the same WEEK_OF_MONTH; otherwise M月d日 is shown. A
        // future day in the same month gives a negative diff and lands in else.
        return when {

            today.get(Calendar.YEAR) != target.get(Calendar.YEAR) -> {
                formatFullDate(timestampMillis, "yyyy年M月d日")
            }

            today.get(Calendar.MONTH) != target.get(Calendar.MONTH) -> {
                formatMonthDay(timestampMillis, "M月d日")
            }

            else -> {

                val diff = today.get(
                    Calendar.DAY_OF_MONTH
                ) - target.get(
                    Calendar.DAY_OF_MONTH
                )

                when (diff) {

                    0 -> {
                        formatHourMinute(timestampMillis)
                    }

                    1 -> {
                        "昨天 "
                    }

                    2, 3, 4, 5, 6 -> {

                        if (target.get(Calendar.WEEK_OF_MONTH)
                            != today.get(Calendar.WEEK_OF_MONTH)
                        ) {
                            formatMonthDay(
                                timestampMillis,
                                "M月d日"
                            )
                        } else {

                            // A Sunday target is shown as a date rather than 周日.
                            if (target.get(
                                    Calendar.DAY_OF_WEEK
                                ) == Calendar.SUNDAY
                            ) {
                                formatMonthDay(
                                    timestampMillis,
                                    "M月d日"
                                )
                            } else {

                                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so
                                // subtracting 1 indexes weekDays from 0 to 6.
                                val index =
                                    target.get(
                                        Calendar.DAY_OF_WEEK
                                    ) - 1

                                weekDays[index]
                            }
                        }
                    }

                    else -> {
                        formatMonthDay(
                            timestampMillis,
                            "M月d日"
                        )
                    }
                }
            }
        }
    }

    /**
     * A new SimpleDateFormat is built on each call, using the default locale and time zone.
     */
    fun formatHourMinute(millis: Long): String {

        val sdf =
            SimpleDateFormat(
                "HH:mm"
            )

        return sdf.format(Date(millis))
    }

    fun formatMonthDay(millis: Long, pattern: String): String {

        val sdf =
            SimpleDateFormat(
                pattern
            )

        return sdf.format(Date(millis))
    }

    fun formatFullDate(millis: Long, pattern: String): String {

        val sdf =
            SimpleDateFormat(
                pattern
            )

        return sdf.format(Date(millis))
    }

    /**
     * Values below 1 KB print as whole bytes, and negative sizes become "0B". Larger values are
     * divided down to one unit with two decimals rounded up. For example, 1536 bytes gives
     * "1.50KB" and 1025 bytes gives 1.0009… → "1.01KB". Sizes of 1024 GB or more return "size:
     * error".
     */
    fun formatFileSize(sizeBytes: Long): String {

        var size = sizeBytes

        // Uses the default locale's symbols, so the decimal separator can differ between devices.
        val format = DecimalFormat("####.00")

        format.roundingMode = RoundingMode.UP

        size = if (size < 0) 0 else size

        val KB = 1024L
        val MB = 1024L * KB
        val GB = 1024L * MB

        return when {

            size < KB -> "${size}B"

            size < MB ->
                "${format.format(size / KB.toFloat())}KB"

            size < GB ->
                "${format.format(size / KB.toFloat() / KB)}MB"

            size < 1024L * GB ->
                "${format.format(size / KB.toFloat() / KB / KB)}GB"

            else -> "size: error"
        }
    }
}
