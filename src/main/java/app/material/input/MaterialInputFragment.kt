/*
 * Lets the user pick a name and target for a material, either from preloaded templates that match
 * the incoming cause and jflx codes, or by typing free text when no template applies. onCreateView
 * reads the arguments into the fields and chooses the mode. It sets adapter only in list mode, so
 * a null adapter later means text mode. Both the back button and a successful confirm go through
 * onBackEvent, which posts the four current values as JSON in Event(4) and then asks HomeActivity
 * to show the material screen.
 */
package app.material.input

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.conference.VideoTools
import app.display.ToastUtil
import app.event.Event
import app.material.tree.MaterialTemplateAdapter
import app.ui.binding2.FragmentTemplateSelectorBinding
import app.ui.mvp.fragment.BaseFragment
import com.zennotec.HomeActivity
import com.zennotec.application.YhyApplication
import com.zennotec.moudle.material.MaterialTemplate

class MaterialInputFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; because it is lateinit, reading it before then throws.
     */
    lateinit var pageBinding: FragmentTemplateSelectorBinding
    /**
     * Stays null when no template matches, and confirmSelection treats that as text-input mode.
     */
    var adapter: MaterialTemplateAdapter? = null

    var causeCode = ""
    var jflxCode = ""
    var name = ""
    var target = ""
    /**
     * Defaults to "1" and is overwritten by the "flag" argument; "1" means typed text edits name,
     * and any other value means it edits target.
     */
    var flag = "1"


    override fun onBackEvent() {
        super.onBackEvent()

        // 返回请求参数
        postSelectResult()
        (activity as HomeActivity).showMaterial()
    }

    /**
     * The keys mirror the argument keys read in onCreateView, so values go back in the shape they
     * arrived in. Unchanged values are posted as well when the user only presses back.
     */
    fun postSelectResult() {
        val params = hashMapOf(
            "ay" to causeCode,
            "jflx" to jflxCode,
            "mc" to name,
            "target" to target
        )
        org.greenrobot.eventbus.EventBus.getDefault().post(Event(4).apply {
            data = com.alibaba.fastjson.JSON.toJSONString(params)
        })
    }

    fun confirmSelection() {
        // 如果列表为空，则选择需要输入的控件
        if (adapter == null) {
            val inputText = pageBinding.templateEdit.text.toString()
            if (inputText.isBlank()) {
                ToastUtil.show(requireContext(), "请输入")
                return
            }
            // Typed text replaces just one field; the other keeps the value it had from the
            // arguments.
            if (flag == "1") {
                name = inputText
            } else {
                target = inputText
            }
            onBackEvent()
            return
        }
        adapter?.run {
            // A chosen template sets both name and target at once. With nothing selected, the user
            // is told to choose and stays on the page.
            selectedTemplate?.let {
                name = it.catalog
                target = it.target
                onBackEvent()
                return
            }
            ToastUtil.show(requireContext(), "请选择")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        pageBinding = FragmentTemplateSelectorBinding.inflate(inflater, container, false)

        pageBinding.run {
            templateBack.setOnClickListener { onBackEvent() }
            templateSure.setOnClickListener { confirmSelection() }

            arguments?.also {
                causeCode = it.getString("ay", "")
                jflxCode = it.getString("jflx", "")
                name = it.getString("mc", "")
                target = it.getString("target", "")
                flag = it.getString("flag", "1")
            }

            // Flag "2" with target "无" forces text mode, and target is cleared so the edit box
            // starts blank instead of showing that marker.
            var tmps = if (flag == "2" && target == "无") {
                target = ""
                emptyList<MaterialTemplate>()
            } else {

                (YhyApplication.materialTemplates.filter {
                    (it.causeCode == causeCode) and (it.jflxCode == jflxCode)
                }).sortedWith(TemplateOrderComparator())
            }
            if (tmps.isEmpty()) {
                // 如果为空，则选择需要输入的控件
                templateAdapter.visibility = View.GONE
                templateEdit.visibility = View.VISIBLE
                templateTitle.text =
                    if (flag == "1") VideoTools.textConfig.enterNameTitle else VideoTools.textConfig.enterProofQuestionTitle
                templateEdit.hint =
                    if (flag == "1") VideoTools.textConfig.enterNameHint else VideoTools.textConfig.enterProofQuestionHint
                templateEdit.setText(if (flag == "1") name else target)
                // Typed length is capped at 32 characters for a name and 64 for a target.
                templateEdit.filters =
                    arrayOf<InputFilter>(InputFilter.LengthFilter(if (flag == "1") 32 else 64))
            } else {
                templateAdapter.visibility = View.VISIBLE
                templateEdit.visibility = View.GONE
                templateTitle.text = VideoTools.textConfig.selectNameAndProofTitle

                adapter = MaterialTemplateAdapter(tmps)
                templateAdapter.adapter = adapter
                templateAdapter.layoutManager = LinearLayoutManager(requireContext())
                // Preselects the row matching the incoming name and target.
                adapter?.selectTemplate(name, target)
            }
        }
        return pageBinding.root
    }

    class TemplateOrderComparator : Comparator<MaterialTemplate> {
        override fun compare(o1: MaterialTemplate, o2: MaterialTemplate): Int {
            return compareValues(o1.order, o2.order)
        }
    }
}
