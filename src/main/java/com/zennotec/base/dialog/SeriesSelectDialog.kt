/*
 * Shows the application-wide SeriesCases list as checkbox rows, with a search box that narrows the
 * rows by am or ah and a select-all toggle. Selection lives on the SeriesCases objects themselves:
 * checking a row writes isSelected, and each render reads it back. Every text change runs
 * applyFilter, which rebuilds the rows from the full or filtered list and switches between the
 * list and an empty-result message. binding is set only in onCreate, so code that dereferences it
 * with !! must run after the dialog is created.
 */
package com.zennotec.base.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.get
import app.conference.Just
import app.conference.Nothing
import app.conference.VideoTools
import app.conference.runMaybe
import app.ui.binding2.DialogMaterialSeriesSelectBinding
import app.ui.binding2.SeriesSelectItemBinding
import app.display.DisplayUtils
import com.zennotec.application.YhyApplication
import com.zennotec.moudle.meet.SeriesCases
import com.zennotec.yhy.ys.R

class SeriesSelectDialog(
  context: Context,
  theme: Int
) : Dialog(
  context,
  theme
) {
  /**
   * Null until onCreate; the dialog's methods reach the views only through this field.
   */
  var binding: DialogMaterialSeriesSelectBinding? = null
  
  val textWatcher = object : TextWatcher {
    
    // Fires on every edit, including the clear button emptying the box, so clearing restores the
    // full list.
    override fun afterTextChanged(edit: Editable?) {
      applyFilter()
    }
    
    override fun beforeTextChanged(
      edit: CharSequence?,
      start: Int,
      count: Int,
      after: Int
    ) {
    }
    
    override fun onTextChanged(
      edit: CharSequence?,
      start: Int,
      before: Int,
      count: Int
    ) {
    }
  }
  
  var listener: ActionListener? = null
  
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    
    val binding = DialogMaterialSeriesSelectBinding.inflate(this.layoutInflater)

    // 设置标题
    binding.title.text = VideoTools.textConfig.addMaterialTitle
    // Clearing goes through the text watcher, which refilters, rather than re-rendering here.
    binding.searchLay.searchEditClear.setOnClickListener {
      this.binding!!.searchLay.searchEdit.text.clear()
    }
    
    // Runs before the watcher is attached, so it does not trigger applyFilter.
    binding.searchLay.searchEdit.setText("") // 清空筛选框
    binding.searchLay.searchEdit.addTextChangedListener(textWatcher)
    binding.searchLay.searchEdit.hint = VideoTools.textConfig.seriesAmahSearchHint
    // Must be assigned before renderSeries, which adds rows through this.binding and whose
    // select-all check dereferences it with !!.
    this.binding = binding
    this.setContentView(binding.root)
    // Back press cannot dismiss the dialog; closing goes through the listener's onBack and
    // onConfirm.
    this.setCancelable(false)
    
    this.renderSeries(YhyApplication.seriesCases)
    
    this.binding?.addMaterialCancel?.setOnClickListener {
      this.listener?.onBack(this)
    }
    this.binding?.lay5?.setOnClickListener {
      this.listener?.onConfirm(this)
    }
    this.binding?.selectAllLay?.setOnClickListener {
      toggleAll()
    }
  }
  
  /**
   * Flips select-all from its current state and writes it to the case behind each visible row,
   * matched by the ajbs text, so under a filter only the shown rows change. applyFilter then
   * re-renders so the checkboxes show the new model.
   */
  private fun toggleAll() {
    val binding = this.binding ?: return
    
    val isChecked = !binding.selectAll.isChecked
    this.binding?.selectAll?.isChecked = isChecked
    
    val count = this.binding!!.materialCaseLay.childCount
    for ( i in 0 until count) {
      setCaseSelected(
        (this.binding?.materialCaseLay?.get(i) as ConstraintLayout).findViewById<TextView>(R.id.ajbs).text.toString(),
        isChecked
      )
    }
    applyFilter()
  }
  
  private fun setCaseSelected(
    ajbs: String,
    isChecked: Boolean
  ) {
    // Only the first case with this ajbs is updated; if no case matches, nothing changes.
    YhyApplication.seriesCases.find { it.ajbs == ajbs }?.isSelected = isChecked
  }
  
  override fun show() {
    super.show()
    // Sizing happens after super.show(); on a 1080x1920 screen the window becomes 972x1152.
    this.resizeWindow()
  }
  
  fun renderSeries(list: List<SeriesCases>) {
    this.binding?.materialCaseLay?.removeAllViews()
    for (series in list) {
      var binding = SeriesSelectItemBinding.inflate(this.layoutInflater)
      binding.ajbs.text = series.ajbs
      binding.caseName.text = series.ah
      binding.caseContent.text = series.am
      binding.jflxmc.text = series.jflxmc
      
      binding.root.setOnClickListener {
        // Flipping the checkbox fires its change listener, which updates the model.
        toggleItemCheck(it as ConstraintLayout, series)
      }
      
      // Set before the listener is attached, so restoring the state does not call
      // setSeriesSelected.
      binding.caseSelectedState.isChecked = series.isSelected
      binding.caseSelectedState.setOnCheckedChangeListener() { view, isChecked ->
        setSeriesSelected(series, view, isChecked)
      }
      
      list.indexOf(series).let {
        // Only the row at index list.size - 1 takes the branch that sets its divider to GONE.
        when (it == list.size - 1) {
          true -> {
            binding.line.visibility = View.GONE
            Just(Unit)
          }
          false -> Nothing
        }.runMaybe {
          binding.line.visibility = View.VISIBLE
        }
      }

      // 预约模式为 3 或配置值为 "1" 时隐藏 jflxmc
      YhyApplication.meetItem!!.let {
        if (
          it.reservePattern == 3
          || YhyApplication.instance.language == "1") {
          binding.jflxmc.visibility = View.GONE
        } else {
          binding.jflxmc.visibility = View.VISIBLE
        }
      }
      
      this.binding?.materialCaseLay?.addView(binding.root)
    }
    // Recomputed after every rebuild, so an empty list leaves select-all unchecked.
    this.updateSelectAllState()
  }
  
  fun toggleItemCheck(
    itemView: ConstraintLayout,
    seriesCase: SeriesCases
  ) {
    itemView.findViewById<CheckBox>(R.id.caseSelectedState).let {
      // Inverts the model value rather than the checkbox state.
      it.isChecked = !seriesCase.isSelected
    }
  }
  
  fun setSeriesSelected(
    series: SeriesCases,
    view: CompoundButton,
    isChecked: Boolean
  ) {
    view.isChecked = isChecked
    series.isSelected = isChecked
    this.updateSelectAllState()
  }
  
  /**
   * The clear button's visibility uses the untrimmed text but filtering uses trimmed keywords:
   * input of only spaces shows the clear button and the full list. The cursor is moved to the end
   * after each change.
   */
  private fun applyFilter() {
    // 在这里应用筛选逻辑
    val binding = this.binding ?: return
    val keywords = binding.searchLay.searchEdit.text.toString().trim()

    val show = TextUtils.isEmpty(this.binding!!.searchLay.searchEdit.text.toString())
    when (show) {
      true -> {
        this.binding!!.searchLay.searchEditClear.visibility = View.GONE
        Just(Unit)
      }
      false -> Nothing
    }.runMaybe {
      this.binding!!.searchLay.searchEditClear.visibility = View.VISIBLE
    }
    this.binding!!.searchLay.searchEdit.setSelection(this.binding!!.searchLay.searchEdit.text.length)

    if (TextUtils.isEmpty(keywords)) {
      this.hideEmptyMessage()
      renderSeries(YhyApplication.seriesCases)
      return
    }

    // 根据关键词筛选案件 如果为空则提示用户搜索无果 否则正常显示
    val filtered = YhyApplication.seriesCases.filter {
      // Case-sensitive substring match: "abc" matches "xabcx" but not "ABC".
      it.am.contains(keywords) || it.ah.contains(keywords)
    }
    if (filtered.isEmpty()) {
      val message = VideoTools.textConfig.materialSearchListEmpty
      this.showEmptyMessage(message)
    } else {
      this.hideEmptyMessage()
    }

    // Rendered even when empty, so old rows are removed.
    this.renderSeries(filtered)
  }

  /**
   * Select-all is made unclickable so it cannot act on an empty list.
   */
  private fun showEmptyMessage(message: String) {
    this.binding?.selectAllLay?.isClickable = false
    this.binding?.addMaterialScrollLay?.visibility = View.GONE
    this.binding?.dataNoneLay?.visibility = View.VISIBLE
    this.binding?.noneReason?.text = message
  }

  private fun hideEmptyMessage() {
    this.binding?.selectAllLay?.isClickable = true
    this.binding?.addMaterialScrollLay?.visibility = View.VISIBLE
    this.binding?.dataNoneLay?.visibility = View.GONE
  }
  
  private fun updateSelectAllState() {
    // Only the rows currently shown are checked, so under a filter select-all reflects just those
    // rows.
    val count = this.binding!!.materialCaseLay.childCount
    // 列表为空时不勾选全选，否则仅当全部条目都勾选时才勾选
    var isAllSelected = count != 0
    for (i in 0 until count) {
      val view = this.binding?.materialCaseLay?.get(i) as ConstraintLayout
      val checkBox = view.findViewById<CheckBox>(R.id.caseSelectedState)
      if (!checkBox.isChecked) {
        isAllSelected = false
        break
      }
    }
    this.binding?.selectAll?.isChecked = isAllSelected
  }
  
  private fun resizeWindow() {
    val x = DisplayUtils.getScreenSize(this.context).x
    val y = DisplayUtils.getScreenSize(this.context).y
    val params = this.window!!.attributes
    this.window!!.decorView.setPadding(0, 0, 0, 0)
    params.width = (x * 0.9).toInt()
    params.height = (y * 0.60).toInt()
    this.window!!.attributes = params
  }
  
  /**
   * Both callbacks receive the dialog; nothing here dismisses it.
   */
  interface ActionListener {
    fun onConfirm(dialog: Dialog)
    fun onBack(dialog: Dialog)
  }
  
}
