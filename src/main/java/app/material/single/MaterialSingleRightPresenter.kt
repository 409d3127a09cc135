/*
 * Loads the current meeting's evidence materials into the shared MaterialSingleRight.materialList
 * and filters that list for display. loadMaterials shows a loading indicator on start. On a
 * code-200 response it replaces the shared list, sorts it by upload time, renumbers it and calls
 * the view's onSearchTextChanged. Failures and non-200 responses also hide the loading and call
 * onSearchTextChanged, leaving the list as it was. filterMaterials reads only the shared list, so
 * it shows whatever the latest successful load stored.
 */
package app.material.single

import android.text.TextUtils
import androidx.fragment.app.Fragment
import app.conference.VideoTools
import app.meeting.api.MeetingApi
import app.net.DownloadObserver
import app.ui.mvp.fragment.BasePresenter
import com.alibaba.fastjson.JSONObject
import com.zennotec.application.YhyApplication
import com.zennotec.basiclibrary.ext.dismissBaseLoading
import com.zennotec.basiclibrary.ext.showBaseLoading
import com.zennotec.material.right.single.MaterialSingleRight
import com.zennotec.moudle.material.Material

class MaterialSingleRightPresenter : BasePresenter<MaterialSingleRight>() {

    /**
     * Sorts the shared list in place by ascending upload time, then numbers entries from 1; three
     * materials end up with index 1, 2 and 3 in time order.
     */
    fun sortByUploadTime() {
        MaterialSingleRight.materialList.sortWith(UploadTimeComparator())
        MaterialSingleRight.materialList.forEachIndexed { index, material ->
            material.index = index + 1
        }
    }

    fun loadMaterials() {
        // Throws if YhyApplication.meetItem is null, because reserveId and ajbs are read with !!;
        // the third argument is passed as "2".
        MeetingApi.getCaseFileEvidence(YhyApplication.meetItem!!.reserveId, YhyApplication.meetItem!!.ajbs, "2")
            .takeWhile { response: JSONObject ->
                when {
                    // A response without code 200 refreshes the view with the current list and
                    // ends the stream before it reaches onSuccess.
                    response.containsKey("code") && response.getIntValue("code") == 200 -> true
                    else -> {
                        view.onSearchTextChanged()
                        dismissBaseLoading()
                        false
                    }
                }
            }
            .subscribe(object : DownloadObserver<JSONObject>() {
                override fun onFailure(e: Throwable) {
                    super.onFailure(e)
                    view.onSearchTextChanged()
                    dismissBaseLoading()
                }

                override fun onStart(d: io.reactivex.disposables.Disposable) {
                    super.onStart(d)
                    (view as Fragment).showBaseLoading()
                }

                override fun onSuccess(responseData: JSONObject) {
                    super.onSuccess(responseData)
                    dismissBaseLoading()
                    // The data array is parsed into Material objects that replace the shared list
                    // entirely.
                    val data = responseData.getJSONArray("data")
                    MaterialSingleRight.materialList =
                        com.alibaba.fastjson.JSON.parseArray(data.toJSONString(), Material::class.java) as ArrayList<Material>
                    sortByUploadTime()

                    view.onSearchTextChanged()
                }

            })
    }

    fun filterMaterials(content: String) {
        // An empty query shows the whole shared list with the generic empty text.
        if (TextUtils.isEmpty(content)) {
            view.showEmptyState(MaterialSingleRight.materialList, "暂无数据")
            return
        }
        val filterList = ArrayList<Material>()
        // Keeps materials whose name or uploader contains the query as a case-sensitive substring.
        MaterialSingleRight.materialList.forEach { material ->
            if (material.name.contains(content) || material.uploader.contains(content)) {
                filterList.add(material)
            }
        }
        view.showEmptyState(filterList, VideoTools.textConfig.materialSearchListEmpty)
    }

    class UploadTimeComparator : Comparator<Material> {

        /**
         * Returns only the sign of the difference, so uploadtime 100 against 250 gives -1 and the
         * earlier item sorts first.
         */
        override fun compare(o1: Material, o2: Material): Int {
            return when {
                o1.uploadtime - o2.uploadtime > 0 -> 1
                o1.uploadtime - o2.uploadtime < 0 -> -1
                else -> 0
            }
        }
    }
}
