/*
 * Lets the user browse device images, videos, audio, PDF/Word documents or storage folders and
 * pick files for HomeActivity's material or chat screen. onCreateView binds the views, then
 * requestStoragePermission either calls loadFiles right away or waits for the EasyPermissions
 * callbacks to do so. loadFiles reads selectedSource to pick a MediaStore query or a folder
 * listing, sorts the result and hands it to the adapter. The source popup changes selectedSource
 * and runs the permission check again, which reloads the list. Adapter events come back through
 * AdapterListener, which opens folders and files and restyles the finish button.
 */
package app.fileselect.page

import android.Manifest
import android.animation.ObjectAnimator
import android.content.ActivityNotFoundException
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.PopupWindow
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.file.model.FileModel
import app.ui.binding2.FragmentFileSelectBinding
import app.ui.binding2.PopFileSelectBinding
import app.ui.mvp.fragment.BaseFragment
import com.blankj.utilcode.util.SPUtils
import com.zennotec.HomeActivity
import com.zennotec.filSelect.adapter.FileSelectorAdapter
import com.zennotec.yhy.ys.R
import java.io.File
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

/**
 * Implements PermissionCallbacks so that results forwarded from onRequestPermissionsResult to
 * EasyPermissions arrive in onPermissionsGranted and onPermissionsDenied.
 */
class FileSelectFragment : BaseFragment(), EasyPermissions.PermissionCallbacks {
    /**
     * Created in setupViews, so any access before onCreateView has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: FileSelectorAdapter

    /**
     * Read from the arguments HomeActivity.showFileSelect sets on every show, so a reused instance
     * follows the latest caller. Finish and back go to showMaterial with 10, to showChat with 20,
     * and do nothing with any other value.
     */
    private val pageRef: Int
        get() = arguments?.getInt("pageRef") ?: 0

    companion object {
        /**
         * Lives in the companion object, so it is shared across instances and outlives any one
         * view. setupViews clears it each time the view is built, so a selection never carries
         * over into a new view.
         */
        val selectedFiles = mutableListOf<FileModel>()

        /**
         * Tags this fragment's storage request, so onPermissionsGranted reacts only to its own
         * request.
         */
        private const val PERMISSION_REQUEST_CODE = 1000
    }

    private lateinit var pageBinding: FragmentFileSelectBinding
    /**
     * Chooses what loadFiles shows: 0 images, 1 videos, 2 audio, 3 documents, and any other value
     * the top level of the storage root. Reset to 0 in setupViews.
     */
    private var selectedSource = 0

    /**
     * Must be registered while the fragment is being constructed, because the Activity Result API
     * rejects registration once the fragment is started. openFile launches external viewers
     * through it.
     */
    private val filePickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            // The viewer's result is not needed.
            result.resultCode
        }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned root itself.
        pageBinding = FragmentFileSelectBinding.inflate(inflater, container, false)
        // Must run before the permission request, because loadFiles, which may run at once, uses
        // mAdapter and the bindings set up here.
        setupViews()
        // If both storage permissions are already held, the list fills immediately. Otherwise
        // loading waits for the permission callbacks.
        requestStoragePermission()
        return pageBinding.root
    }

    private fun setupViews() {
        // Starts every new view with no selection and with the image source.
        selectedFiles.clear()
        selectedSource = 0

        pageBinding.nullLay.noneDataContent.text = "未查询到数据"
        mAdapter = FileSelectorAdapter(requireActivity())
        val linearLayoutManager = LinearLayoutManager(requireActivity())
        pageBinding.fileRecyclerView.layoutManager = linearLayoutManager
        pageBinding.fileRecyclerView.adapter = mAdapter
        // Uses the layout manager's own orientation, so the dividers run between the vertical
        // rows.
        val itemDecoration = DividerItemDecoration(requireActivity(),
            linearLayoutManager.orientation)

        pageBinding.fileRecyclerView.addItemDecoration(itemDecoration)
        // Routes adapter events to this fragment. onDestroyView detaches it again.
        mAdapter.listener = AdapterListener()

        // With nothing selected, the finish button is grey and reads "完成". Otherwise it is white
        // and shows selected/maximum, so 3 selected with a maximum of 9 reads "完成（3/9）".
        // onSelectionChanged repeats the same styling.
        if (selectedFiles.isEmpty()) {
            pageBinding.finish.setTextColor(
                resources.getColor(
                    R.color.file_select_text_none,
                    null
                )
            )
            pageBinding.finish.setBackgroundResource(R.drawable.bg_finish_default)
            pageBinding.finish.text = "完成"
        } else {
            pageBinding.finish.setTextColor(resources.getColor(R.color.white, null))
            pageBinding.finish.setBackgroundResource(R.drawable.bg_finish_done)
            pageBinding.finish.text = "完成（" + selectedFiles.size + "/" + mAdapter.maxSelectCount + "）"
        }


        pageBinding.fileDirLay.setOnClickListener {
            showSourcePopup()
        }

        // Does nothing while the selection is empty. The target fragment is told about the
        // selection before it is shown, and the safe call still switches screens when that
        // fragment is absent.
        pageBinding.finish.setOnClickListener {
            if (selectedFiles.isNotEmpty()) {
                if (pageRef == 10) {
                    (requireActivity() as HomeActivity).getMaterialFragment()?.animateCurrentFiles()
                    (requireActivity() as HomeActivity).showMaterial()
                } else if (pageRef == 20) {
                    (requireActivity() as HomeActivity).getChatFragment()?.sendSelectedFiles()
                    (requireActivity() as HomeActivity).showChat()
                }
            }
        }

        // Swaps the search entry bar for the search field and shows the shadow overlay. Focus is
        // requested before showSoftInput because the keyboard only opens for a focused view.
        pageBinding.toSearchLay.setOnClickListener {
            pageBinding.shadowLay.visibility = View.VISIBLE
            pageBinding.toSearchLay.visibility = View.GONE
            pageBinding.searchLay.visibility = View.VISIBLE
            val imm =
                requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            pageBinding.fileSearchLay.searchEdit.requestFocus()
            imm.showSoftInput(
                pageBinding.fileSearchLay.searchEdit,
                InputMethodManager.SHOW_IMPLICIT
            )
        }
        // Clearing the text also fires afterTextChanged, which filters by an empty string, before
        // resetFilter restores the full list.
        pageBinding.searchCancel.setOnClickListener {
            pageBinding.fileSearchLay.searchEdit.setText("")
            pageBinding.shadowLay.visibility = View.GONE
            pageBinding.toSearchLay.visibility = View.VISIBLE
            pageBinding.searchLay.visibility = View.GONE
            mAdapter.resetFilter()
        }
        pageBinding.fileSearchLay.searchEdit.addTextChangedListener(object : TextWatcher {

            // Each edit hides the shadow so the filtered list can be tapped, then filters by the
            // field's whole current text.
            override fun afterTextChanged(s: Editable?) {
                pageBinding.shadowLay.visibility = View.GONE
                val searchQuery = pageBinding.fileSearchLay.searchEdit.text.toString()
                mAdapter.filterByName(searchQuery)
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })
        // The back arrow takes the same route as the system back event.
        pageBinding.fileListBack.setOnClickListener {
            onBackEvent()
        }
        // Swallows touches so the list underneath stays inactive while searching.
        pageBinding.shadowLay.setOnClickListener {}
    }

    /**
     * Detached before the view goes away, because AdapterListener is an inner class that touches
     * pageBinding and mAdapter.
     */
    override fun onDestroyView() {
        mAdapter.listener = null
        super.onDestroyView()
    }

    /**
     * Also used to leave the page when storage access is refused.
     */
    override fun onBackEvent() {
        if (pageRef == 10) {
            (requireActivity() as HomeActivity).showMaterial()
        } else if (pageRef == 20) {
            (requireActivity() as HomeActivity).showChat()

        }
    }


    /**
     * Turns the arrow from 0 to 180 degrees on open and from 180 to 360 on dismiss. After one
     * open/close cycle it has made a full turn and looks the same as at the start. The pivot is
     * set to the arrow's centre before each animation runs.
     */
    private fun showSourcePopup() {
        val arrowAnimator = ObjectAnimator.ofFloat(pageBinding.desImgLay, "rotation", 0f, 180f).apply {
            duration = 300
            interpolator = null
        }
        pageBinding.desImgLay.apply {
            pivotX = this.width / 2f
            pivotY = this.height / 2f
        }
        arrowAnimator.start()

        val popDataBinding = PopFileSelectBinding.inflate(layoutInflater)
        val popupWindow =
            PopupWindow(popDataBinding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)

        // With focus and outside touches enabled, a tap outside the popup or the back key
        // dismisses it.
        popupWindow.isFocusable = true
        popupWindow.setBackgroundDrawable(
            ContextCompat.getDrawable(
                requireActivity(),
                R.color.shadow_lay
            )
        )
        popupWindow.isOutsideTouchable = true
        popupWindow.isTouchable = true
        val fileListTitleLayBottom = pageBinding.fileListTitleLay.bottom
        val screenHeight = resources.displayMetrics.heightPixels

        // Fills the space below the title bar. On a 2400 px screen with the title bar's bottom
        // edge at 200 px in its parent's coordinates, the popup is 2200 px tall.
        popupWindow.height = screenHeight - fileListTitleLayBottom
        // Marks the current source in the popup before it is shown.
        selectSource(popDataBinding, selectedSource)
        popupWindow.setOnDismissListener {
            val arrowAnimator2 =
                ObjectAnimator.ofFloat(pageBinding.desImgLay, "rotation", 180f, 360f).apply {
                    duration = 300
                    interpolator = null
                }
            pageBinding.desImgLay.apply {
                pivotX = this.width / 2f
                pivotY = this.height / 2f
            }
            arrowAnimator2.start()
        }

        popDataBinding.shadowLay.setOnClickListener {
            popupWindow.dismiss()
        }

        // selectedSource must be set before requestStoragePermission, because loadFiles reads it.
        // The other source entries below follow the same order.
        popDataBinding.picLay.setOnClickListener {
            selectSource(popDataBinding, 0)
            requestStoragePermission()
            (pageBinding.fileRecyclerView.layoutManager as LinearLayoutManager).scrollToPosition(0)
            popupWindow.dismiss()
        }

        popDataBinding.videoLay.setOnClickListener {
            selectSource(popDataBinding, 1)
            requestStoragePermission()
            (pageBinding.fileRecyclerView.layoutManager as LinearLayoutManager).scrollToPosition(0)
            popupWindow.dismiss()
        }

        popDataBinding.audioLay.setOnClickListener {
            selectSource(popDataBinding, 2)
            requestStoragePermission()
            (pageBinding.fileRecyclerView.layoutManager as LinearLayoutManager).scrollToPosition(0)
            popupWindow.dismiss()
        }
        popDataBinding.fileLay.setOnClickListener {
            selectSource(popDataBinding, 3)
            requestStoragePermission()
            (pageBinding.fileRecyclerView.layoutManager as LinearLayoutManager).scrollToPosition(0)
            popupWindow.dismiss()
        }

        popDataBinding.floderLay.setOnClickListener {
            selectSource(popDataBinding, 4)
            requestStoragePermission()
            (pageBinding.fileRecyclerView.layoutManager as LinearLayoutManager).scrollToPosition(0)
            popupWindow.dismiss()
        }
        // Anchored below the title bar, which matches the height computed above.
        popupWindow.showAsDropDown(pageBinding.fileListTitleLay)

        val animation = AnimationUtils.loadAnimation(requireActivity(), R.anim.pop_file_select_show)
        popDataBinding.root.startAnimation(animation)
    }

    /**
     * Hides all five ticks, then shows one tick and sets the title label. For a value outside
     * 0..4, selectedSource is still stored, but no tick is shown and the label is left unchanged.
     */
    private fun selectSource(popDataBinding: PopFileSelectBinding, source: Int) {
        selectedSource = source
        popDataBinding.select0.visibility = View.GONE
        popDataBinding.select1.visibility = View.GONE
        popDataBinding.select2.visibility = View.GONE
        popDataBinding.select3.visibility = View.GONE
        popDataBinding.select4.visibility = View.GONE
        when (source) {
            0 -> {
                pageBinding.fileDirDes.text = "手机相册"
                popDataBinding.select0.visibility = View.VISIBLE

            }
            1 -> {
                pageBinding.fileDirDes.text = "手机视频"
                popDataBinding.select1.visibility = View.VISIBLE

            }
            2 -> {
                pageBinding.fileDirDes.text = "手机音频"
                popDataBinding.select2.visibility = View.VISIBLE

            }
            3 -> {
                pageBinding.fileDirDes.text = "手机文档"
                popDataBinding.select3.visibility = View.VISIBLE

            }
            4 -> {
                pageBinding.fileDirDes.text = "手机存储"
                popDataBinding.select4.visibility = View.VISIBLE

            }
        }
    }


    /**
     * Checks both read and write storage. If both are held it loads at once. Otherwise it shows a
     * rationale dialog, and the outcome comes back through onRequestPermissionsResult to the
     * EasyPermissions callbacks.
     */
    private fun requestStoragePermission() {
        val permissions = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        if (EasyPermissions.hasPermissions(requireActivity(), *permissions)) {
            loadFiles()
        } else {
            val builder = PermissionRequest.Builder(
                this, PERMISSION_REQUEST_CODE,
                *permissions
            )
            builder.setRationale(
                resources.getString(R.string.storage_alert) +
                        "请放心，我们仅在您选择上传文件时访问存储，并会严格保护您的隐私。"
            )
            builder.setPositiveButtonText("知道了")
            builder.setNegativeButtonText("取消")
            builder.setTheme(R.style.PermissionDialogTheme)

            val permissionRequest = builder.build()
            EasyPermissions.requestPermissions(permissionRequest)
        }
    }

    /**
     * Checks the full pair again, because this callback can fire when only part of the request was
     * granted. Loading happens only when both are held.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        when (requestCode) {
            PERMISSION_REQUEST_CODE -> {
                val permissions = arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                if (EasyPermissions.hasPermissions(requireActivity(), *permissions)) {
                    loadFiles()
                }
            }
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // After a permanent refusal, the system will not ask again, so the user is sent to app
        // settings. The return from settings arrives in onActivityResult with
        // DEFAULT_SETTINGS_REQ_CODE. A plain refusal leaves the page.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {

            val builder = AppSettingsDialog.Builder(this)
            builder.setRationale("您好，为了能够正常上传庭审证据，我们需要您允许访问手机存储。请在设置-应用-"
                    + resources.getString(R.string.app_name) + "-权限中开启存储权限")
            builder.setPositiveButton("去设置")
            builder.setNegativeButton("取消")
            builder.setThemeResId(R.style.PermissionDialogTheme)
            val settingsDialog = builder.build()
            settingsDialog.show()
        } else {
            onBackEvent()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs when the user comes back from the settings screen. It loads if both permissions are
        // now held and leaves the page if not.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            val permissions = arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            if (EasyPermissions.hasPermissions(requireActivity(), *permissions)) {
                loadFiles()
            } else {
                onBackEvent()
            }
        }
    }

    // Only the first storage request counts as missing; after that the stored flag is set.
    fun hasPermission(permission: String): Boolean {
        // The stored flag is read before it is written. Reading it afterwards would make every
        // call without the permission return false. For example, the first call without the
        // permission reads false and returns true, and a second call reads true and returns false.
        val hasPermission = EasyPermissions.hasPermissions(requireActivity(), permission)
        var hasAskPermission =
            SPUtils.getInstance("zennotec_yhy").getBoolean("storagePermission")
        if (hasPermission) {
            return true
        }
        SPUtils.getInstance("zennotec_yhy")
            .put("storagePermission", true)
        return !hasAskPermission
    }

    /**
     * Sources 0 to 2 query MediaStore, 3 queries the Files table by MIME type, and anything else
     * lists the top level of the storage root. In every case the list is sorted, the empty view is
     * toggled, the adapter's data is replaced and the list scrolls to the top.
     */
    private fun loadFiles() {
        val fullFileList: MutableList<FileModel> = if (selectedSource == 0) {
            queryMediaFiles(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        } else if (selectedSource == 1) {
            queryMediaFiles(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
        } else if (selectedSource == 2) {
            queryMediaFiles(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)
        } else if (selectedSource == 3) {
            // Each MIME type fills one placeholder in "IN (?, ?, ?)", so adding a type also needs
            // another "?".
            val mimeTypes = arrayOf(
                "application/pdf",
                "application/msword",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
            )
            queryMediaFiles(
                MediaStore.Files.getContentUri("external"),
                "${MediaStore.Files.FileColumns.MIME_TYPE} IN (?, ?, ?)",
                mimeTypes
            )
        } else {
            val rootFolder = getStorageRoot()
            // listFiles returns null for an unreadable folder, which yields an empty list. Names
            // starting with "." are left out.
            rootFolder.listFiles()?.filterNot { it.name.startsWith(".") }?.map {
                FileModel(it, FileModel.getMimeType(it))
            }?.toMutableList() ?: mutableListOf()

        }
        // The comparator decides the final order, even for MediaStore results that the query
        // already returned newest first.
        fullFileList.sortWith(FileModelComparator())
        pageBinding.nullLay.rootLayout.visibility =
            if (fullFileList.isEmpty()) View.VISIBLE else View.GONE
        mAdapter.setData(fullFileList)
        pageBinding.fileRecyclerView.scrollToPosition(0)
    }

    /**
     * Queries sorted by DATE_MODIFIED ascending and reads the cursor from its last row back to its
     * first. A null cursor or a query with no rows gives an empty list.
     */
    private fun queryMediaFiles(
        contentUri: Uri,
        selection: String? = null,
        selectionArgs: Array<String> = arrayOf()
    ): ArrayList<FileModel> {
        val mediaFiles = ArrayList<FileModel>()
        val projection = arrayOf(
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.MIME_TYPE
        )
        val sortOrder = MediaStore.MediaColumns.DATE_MODIFIED

        val cursor: Cursor? = requireActivity().contentResolver.query(
            contentUri,
            projection,
            selection,
            selectionArgs,
            sortOrder
        )

        // Walks backwards so the newest entries come first.
        cursor?.let {
            if (it.moveToLast()) {
                do {
                    val id = it.getLong(it.getColumnIndexOrThrow(MediaStore.MediaColumns._ID))
                    val displayName =
                        it.getString(it.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME))
                    // MediaStore stores this column in seconds, so it is converted to
                    // milliseconds. For example, 1500 becomes 1500000.
                    val date =
                        it.getLong(it.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED)) * 1000
                    val size = it.getLong(it.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE))
                    val mimeType =
                        it.getString(it.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE))
                    // The right-hand side still refers to the parameter, because the local is not
                    // yet in scope there. Each row appends its own id to the base URI: id 42 gives
                    // the base URI with a final path segment of 42.
                    val contentUri = ContentUris.withAppendedId(contentUri, id)

                    // Rows without a MIME type are skipped.
                    if (mimeType != null && mimeType.isNotEmpty()) {
                        mediaFiles.add(
                            FileModel(
                                id.toString(),
                                contentUri,
                                displayName,
                                date,
                                size,
                                mimeType
                            )
                        )
                    }
                } while (it.moveToPrevious())
            }
            // Reached only when the loop finishes without an exception.
            it.close()
        }

        return mediaFiles
    }

    /**
     * Uses the external storage directory when it is mounted, and the system root directory
     * otherwise.
     */
    private fun getStorageRoot(): File {
        return if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            Environment.getExternalStorageDirectory()
        } else {
            Environment.getRootDirectory()
        }
    }


    /**
     * If one item is null, a non-null o1 sorts after it, and every other null case, including both
     * null, gives -1. Directories come before files. Items of the same kind sort newest first,
     * then by display name. For example, files modified at 200 and 100 sort as 200 then 100, and
     * at equal times "a.pdf" comes before "b.pdf".
     */
    inner class FileModelComparator : Comparator<FileModel> {
        override fun compare(o1: FileModel?, o2: FileModel?): Int {
            return if (null == o1 || null == o2) {
                when {
                    o1 != null -> 1
                    else -> -1
                }
            } else if (o1.isDirectory && o2.isFile) {
                -1
            } else if (o1.isFile && o2.isDirectory) {
                1
            } else {
                // The operands are swapped, so a larger lastModifyTime sorts first.
                val dateCompare = o2.lastModifyTime.compareTo(o1.lastModifyTime)
                return if (dateCompare != 0) {
                    dateCompare
                } else if (o1.isDirectory && o2.isDirectory) {
                    o1.getDisplayName().compareTo(o2.getDisplayName())
                } else if (o1.isFile && o2.isFile) {
                    o1.getDisplayName().compareTo(o2.getDisplayName())
                } else if (o1.isDirectory) {
                    -1
                } else {
                    1
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Forwarding to EasyPermissions is what triggers onPermissionsGranted or
        // onPermissionsDenied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * An inner class, so the adapter callbacks can reach pageBinding, mAdapter and the comparator.
     */
    inner class AdapterListener : FileSelectorAdapter.Listener {
        override fun onItemClick(fileModel: FileModel) {
            // Items without a backing File are ignored. Others are opened as folders using the
            // same hidden-name filter and sort as the storage root, but without scrolling back to
            // the top.
            val folder = fileModel.file ?: return

            val listFiles = folder.listFiles()?.filterNot { it.name.startsWith(".") }?.map {
                FileModel(it, FileModel.getMimeType(it))
            }?.toMutableList() ?: mutableListOf()

            listFiles.sortWith(FileModelComparator())
            pageBinding.nullLay.rootLayout.visibility =
                if (listFiles.isEmpty()) View.VISIBLE else View.GONE
            mAdapter.setData(listFiles)
        }


        override fun openFile(uri: Uri, mimeType: String, name: String) {

            // Any MIME type containing "pdf" opens in HomeActivity's own PDF viewer. Other types
            // go to an external ACTION_VIEW handler, which is granted read access to the content
            // URI.
            if (mimeType.contains("pdf")) {
                (activity as HomeActivity).showPdf(
                    "",
                    52,
                    "文件选择",
                    uri
                )
                return
            }
            val intent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(uri, mimeType)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            try {
                filePickerLauncher.launch(intent)
            } catch (e: ActivityNotFoundException) {
                // No installed app can view this type.
            }
        }

        /**
         * Mirrors the finish button styling in setupViews, so the label tracks the selection count
         * after every change.
         */
        override fun onSelectionChanged() {
            if (selectedFiles.isEmpty()) {
                pageBinding.finish.setTextColor(
                    resources.getColor(
                        R.color.file_select_text_none,
                        null
                    )
                )
                pageBinding.finish.setBackgroundResource(R.drawable.bg_finish_default)
                pageBinding.finish.text = "完成"
            } else {
                pageBinding.finish.setTextColor(resources.getColor(R.color.white, null))
                pageBinding.finish.setBackgroundResource(R.drawable.bg_finish_done)
                pageBinding.finish.text =
                    "完成（" + selectedFiles.size + "/" + mAdapter.maxSelectCount + "）"
            }
        }

        /**
         * Shows the empty placeholder whenever the adapter reports zero visible items, for example
         * after a search that matches nothing.
         */
        override fun onCountChanged(count: Int) {
            pageBinding.nullLay.rootLayout.visibility =
                if (count == 0) View.VISIBLE else View.GONE
        }
    }

}
