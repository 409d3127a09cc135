/*
 * Drives the series-cases panel. It loads the cases tied to the current meeting, then loads or
 * searches their evidence through MeetingApi and pushes the results into the MaterialSeriesRight
 * view. loadSeriesCases must have filled view.rightSeriesCase first, because searches and
 * distributeMaterials take their case ids (ajbs) from that list. Every request shows the base
 * loading indicator on start and dismisses it on finish, and a response counts as a success only
 * when "code" is 200. view.ajbs holds the selected case, which decides whether its materials are
 * reloaded and which group is expanded or collapsed.
 */
package app.material.right.series

import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.zennotec.application.YhyApplication
import com.zennotec.base.Tools
import com.zennotec.basiclibrary.ext.dismissBaseLoading
import com.zennotec.basiclibrary.ext.showBaseLoading
import com.zennotec.material.right.series.MaterialSeriesRight
import com.zennotec.moudle.material.Material
import com.zennotec.moudle.meet.SeriesCases
import app.conference.CallManager
import app.meeting.api.MeetingApi
import app.net.DownloadObserver
import app.ui.mvp.fragment.BasePresenter
import com.alibaba.fastjson.JSON
import java.util.Collections

class MaterialSeriesRightPresenter : BasePresenter<MaterialSeriesRight>() {
    /**
     * 上传时间进行排序
     */
    internal class UploadTimeComparator : Comparator<Material> {
        /**
         * Returns only -1, 0 or 1 from the sign of the difference, so earlier uploads sort first.
         */
        override fun compare(o1: Material, o2: Material): Int {
            return if (o1.uploadtime - o2.uploadtime > 0) {
                1
            } else if (o1.uploadtime - o2.uploadtime < 0) {
                -1
            } else {
                0
            }
        }
    }

    /**
     * Sorts the list in place and numbers it from 1 in that order. Example: upload times 30, 10,
     * 20 end up ordered 10, 20, 30 with indexes 1, 2, 3.
     */
    fun sortAndIndex(materials: List<Material>) {
        Collections.sort(materials, UploadTimeComparator())
        for (i in materials.indices) {
            val material = materials[i]
            material.index = (i + 1)
        }
    }

    /** 搜索 */
    fun searchCases(searchStr: String) {
        // An empty query reloads the cases from the server instead of searching.
        if (TextUtils.isEmpty(searchStr)) {
            loadSeriesCases()
        } else {
            view.searching= true
            val ajbhs: String
            val searchRange = view.filterMode
            // Mode 2 keeps only cases whose ah or am contains the query. Other modes search within
            // every loaded case.
            if (searchRange == 2) {
                val casesList = java.util.ArrayList<SeriesCases>()
                for (seriesCases in view.rightSeriesCase) {
                    if (seriesCases.ah.contains(searchStr) || seriesCases.am.contains(searchStr)) {
                        casesList.add(seriesCases)
                    }
                }
                ajbhs = Tools.join(casesList.map { it.ajbs })
            } else {
                ajbhs =  Tools.join(view.rightSeriesCase.map { it.ajbs })
            }
            // An empty joined id string shows the empty state and sends no request.
            if (ajbhs.isEmpty()) {
                view.showEmptyState(CallManager.textConfig.materialSearchListEmpty)
                return
            }
            // Mode 0 matches the query against file names and mode 1 against the uploader. Any
            // other mode, including 2, sends only the case ids, because the query was already
            // applied to the cases.
            when (view.filterMode) {
                0 -> requestSearch(buildSearchParams(ajbhs, searchStr))
                1 -> {
                    val mutableMap = buildSearchParams(ajbhs, uploader = searchStr)
                    requestSearch(mutableMap)
                }
                else -> {
                    buildSearchParams(ajbhs).also {
                        requestSearch(it)
                    }
                }
            }
        }
    }

    /**
     * Acts only on a cleared query. With no loaded cases it shows the empty state. Otherwise it
     * leaves search mode, redisplays the case list, clears the selection and collapses every
     * group. A non-empty string changes nothing.
     */
    fun resetSearch(searchStr: String) {
        if (TextUtils.isEmpty(searchStr)) {
            if (view.rightSeriesCase.size == 0) {
                view.showEmptyState()
            } else {
                view.searching =  false
                view.updateSeriesCasesOnly(view.rightSeriesCase)
                view.ajbs =null
                view.collapseAllGroups()
            }
        }
    }

    /**
     * Every search and load uses these five keys. Filters that are not given go out as empty
     * strings, and ascription and source are always fixed.
     */
    fun buildSearchParams(ajbhs: String, fileName: String = "", uploader: String = ""): HashMap<String, String> {
        val params = HashMap<String, String>()
        params["ajbsSet"] = ajbhs
        params["filename"] = fileName
        params["uploader"] = uploader
        params["ascription"] = "1,2"
        params["source"] = "2"
        return params
    }

    /**
     * Returns the position of the first case whose ajbs equals view.ajbs. It returns -1 when
     * view.ajbs is null or no case matches.
     */
    fun findSelectedIndex(): Int {
        var selectedGroup = -1
        for (seriesCases in view.rightSeriesCase) {
            if (seriesCases.ajbs.equals(view.ajbs)) {
                selectedGroup = view.rightSeriesCase.indexOf(seriesCases)
                break
            }
        }
        return selectedGroup
    }

    /** 开始搜索 */
    fun requestSearch(searchParams: HashMap<String, String>) {
        MeetingApi.loadSeriesEvidence(searchParams).subscribe(object : DownloadObserver<JSONObject>() {
            override fun onStart(b: io.reactivex.disposables.Disposable) {
                super.onStart(b)
                (view as Fragment).showBaseLoading()
            }

            override fun onSuccess(jsonObject: JSONObject) {
                super.onSuccess(jsonObject)
                // A missing code or any value other than 200 shows the failure empty state.
                // Network failures are left to DownloadObserver's own handling, since onFailure is
                // not overridden here.
                if (jsonObject.containsKey("code") && jsonObject.getIntValue("code") == 200) {
                    val materialArray: JSONArray = jsonObject.getJSONArray("data")
                    distributeMaterials(materialArray)
                } else {
                    view.showEmptyState("搜索数据失败")
                }
            }

            override fun onFinish() {
                super.onFinish()
                dismissBaseLoading()
            }
        })
    }

    /** 获取系列案件 */
    fun loadSeriesCases() {
        // meetItem, channelId and meetingNo are forced non-null, so calling this before they are
        // set throws.
        val meetItem = YhyApplication.meetItem
        val reserveId: String = meetItem!!.reserveId
        val channelId = YhyApplication.instance.channelId!!
        MeetingApi.loadSeriesCase(true, reserveId, YhyApplication.meetingNo!!, YhyApplication.meetingName, "2")
            .subscribe(object : DownloadObserver<JSONObject>() {
                override fun onStart(b: io.reactivex.disposables.Disposable) {
                    super.onStart(b)
                        (view as Fragment).showBaseLoading()

                }

                override fun onFailure(e: Throwable) {
                    super.onFailure(e)
                    view.showEmptyState( "数据加载失败,网络错误")
                }

                override fun onSuccess(jsonObject: JSONObject) {
                    super.onSuccess(jsonObject)
                    if (jsonObject.containsKey("code") && jsonObject.getIntValue("code") == 200) {
                        val dataArray = jsonObject.getJSONArray("data")
                        val json = dataArray.toJSONString()
                        // Replaces the cached case list that later searches and
                        // distributeMaterials match against.
                        view.rightSeriesCase =  JSON.parseArray(json, SeriesCases::class.java) as ArrayList<SeriesCases>
                        if (view.rightSeriesCase.size == 0) {
                            view.showEmptyState("暂无数据")
                        } else {
                            view.showListState()
                            view.updateSeriesCasesOnly(view.rightSeriesCase)
                            val selectedAjbs = view.ajbs
                            // If a case was selected before the reload, groups are collapsed and
                            // that case's materials are fetched again.
                            if(selectedAjbs!==null){
                                view.collapseAllGroups()
                                loadMaterials(selectedAjbs)
                            }
                        }
                    } else {
                        view.showEmptyState("数据加载失败")
                    }
                }

                override fun onFinish() {
                    super.onFinish()
                    dismissBaseLoading()
                }
            })
    }

    /** 获取指定的 证据 */
    fun loadMaterials(ajbh: String) {
        // Uses the same parameters as a search with no file name or uploader filter, so it returns
        // every material of that case.
        val params = buildSearchParams(ajbh)
        MeetingApi.loadSeriesEvidence(params).subscribe(object : DownloadObserver<JSONObject>() {
            override fun onStart(b: io.reactivex.disposables.Disposable) {
                super.onStart(b)
                (view as Fragment).showBaseLoading()
            }

            override fun onFailure(e: Throwable) {
                super.onFailure(e)
                view.showToast( "数据加载失败，网络错误")
            }

            override fun onSuccess(jsonObject: JSONObject) {
                super.onSuccess(jsonObject)
                if (jsonObject.containsKey("code") && jsonObject.getIntValue("code") == 200) {
                    val dataArray: JSONArray = jsonObject.getJSONArray("data")
                    // The data is an array of per-case arrays, and only the first one is used. An
                    // empty data array leaves the view unchanged.
                    if (dataArray.size > 0) {
                        val jsonarray = dataArray.getJSONArray(0)
                        val materialList = JSON.parseArray(jsonarray.toJSONString(), Material::class.java) as ArrayList<Material>
                        sortAndIndex(materialList)
                        view.updateMaterials(materialList)
                    }
                } else {
                    view.showToast("数据加载失败")
                }
            }

            override fun onFinish() {
                super.onFinish()
                dismissBaseLoading()
            }
        })
    }

    /** 证据分组 */
    fun distributeMaterials(materialArray: JSONArray) {
        // Each element of materialArray is one case's material list. The case is identified by the
        // ajbh of the first material in it.
        val materialArraySize = materialArray.size
        if (materialArraySize == 0) {
            view.showEmptyState(CallManager.textConfig.materialSearchListEmpty)
        } else {
            view.showListState()
            val seriesCaseList = java.util.ArrayList<SeriesCases>()
            val materialList = java.util.ArrayList<java.util.ArrayList<Material>>()
            // 每一组里面放 1 个案件，以及它对应的 code materials
            for (i in 0 until materialArraySize) {
                val materialListArray: JSONArray = materialArray.getJSONArray(i)
                // Empty groups are skipped because they have no first element to read ajbh from.
                if (materialListArray.size == 0) {
                    continue
                }
                val jsonObject = materialListArray.getJSONObject(0)
                // ajbh
                val ajbh: String = jsonObject.getString("ajbh")
                // Groups whose ajbh matches no loaded case are dropped. This keeps seriesCaseList
                // and materialList aligned, so entry i of one belongs to entry i of the other.
                for (seriesCases in view.rightSeriesCase) {
                    if (seriesCases.ajbs == ajbh) {
                        seriesCaseList.add(seriesCases)
                        val materials = materialListArray.toJSONString()
                        val  materialList1 =  JSON.parseArray(materials, Material::class.java) as ArrayList<Material>
                        // 添加序号
                        sortAndIndex(materialList1)
                        materialList.add(materialList1)
                        break
                    }
                }
            }
            view.updateSeriesCases(seriesCaseList, materialList)
            // The selected case is expanded if it is among the results, and otherwise every group
            // is collapsed. Example: results for cases A and B with view.ajbs equal to B expand
            // group 1.
            val seriesCases = seriesCaseList.firstOrNull { it.ajbs == view.ajbs }

            if (seriesCases==null) {
                view.collapseAllGroups()
            } else {
                view.expandGroup(seriesCaseList.indexOf(seriesCases))
            }
        }
    }


}
