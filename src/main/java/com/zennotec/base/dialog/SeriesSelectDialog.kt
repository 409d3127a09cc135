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
  var binding: DialogMaterialSeriesSelectBinding? = null
  
  val textWatcher = object : TextWatcher {
    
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
    binding.searchBar.clearButton.setOnClickListener {
      this.binding!!.searchBar.searchInput.text.clear()
    }
    
    // Cleared before the watcher is attached, so this does not trigger a filter pass.
    binding.searchBar.searchInput.setText("") // 清空筛选框
    binding.searchBar.searchInput.addTextChangedListener(textWatcher)
    binding.searchBar.searchInput.hint = VideoTools.textConfig.seriesAmahSearchHint
    this.binding = binding
    this.setContentView(binding.root)
    // Closing is left to the listener's onBack or onConfirm.
    this.setCancelable(false)
    
    this.renderSeries(YhyApplication.getSeriesCases())
    
    this.binding?.backButton?.setOnClickListener {
      this.listener?.onBack(this)
    }
    this.binding?.confirmButton?.setOnClickListener {
      this.listener?.onConfirm(this)
    }
    this.binding?.selectAllLayout?.setOnClickListener {
      toggleAll()
    }
  }
  
  private fun toggleAll() {
    val binding = this.binding ?: return
    
    val isChecked = !binding.selectAllCheckBox.isChecked
    this.binding?.selectAllCheckBox?.isChecked = isChecked
    
    val count = this.binding!!.seriesContainer.childCount
    for ( i in 0 until count) {
      // Only rows shown under the current filter are changed; each row's hidden ajbs text is
      // matched back to the shared case list.
      setCaseSelected(
        (this.binding?.seriesContainer?.get(i) as ConstraintLayout).findViewById<TextView>(R.id.ajbs).text.toString(),
        isChecked
      )
    }
    // Re-renders through the filter so every row checkbox shows the new model state.
    applyFilter()
  }
  
  private fun setCaseSelected(
    ajbs: String,
    isChecked: Boolean
  ) {
    // Only the first case with this ajbs is changed; an unknown ajbs changes nothing.
    YhyApplication.getSeriesCases().find { it.ajbs == ajbs }?.isSelected = isChecked
  }
  
  override fun show() {
    super.show()
    // Sized after super.show() so the new attributes apply to the shown window.
    this.resizeWindow()
  }
  
  fun renderSeries(list: List<SeriesCases>) {
    this.binding?.seriesContainer?.removeAllViews()
    for (series in list) {
      var binding = SeriesSelectItemBinding.inflate(this.layoutInflater)
      binding.ajbs.text = series.ajbs
      binding.ah.text = series.ah
      binding.am.text = series.am
      binding.jflxmc.text = series.jflxmc
      
      binding.root.setOnClickListener {
        toggleItemCheck(it as ConstraintLayout, series)
      }
      
      // Set before the listener is attached, so restoring the saved state does not write back into
      // the model or recount select-all.
      binding.caseSelectedState.isChecked = series.isSelected
      binding.caseSelectedState.setOnCheckedChangeListener() { view, isChecked ->
        setSeriesSelected(series, view, isChecked)
      }
      
      list.indexOf(series).let {
        when (it == list.size - 1) {
          true -> {
            binding.divider.visibility = View.GONE
            Just(Unit)
          }
          false -> Nothing
        }.runMaybe {
          binding.divider.visibility = View.VISIBLE
        }
      }

      // 预约模式为 3 或配置值为 "1" 时隐藏 jflxmc
      YhyApplication.getMeetItem()!!.let {
        if (
          it.reservePattern == 3
          || YhyApplication.getConfig().language == "1") {
          binding.jflxmc.visibility = View.GONE
        } else {
          binding.jflxmc.visibility = View.VISIBLE
        }
      }
      
      this.binding?.seriesContainer?.addView(binding.root)
    }
    // Select-all is worked out from the rendered rows, so under a filter it reflects only the
    // matching cases.
    this.updateSelectAllState()
  }
  
  fun toggleItemCheck(
    itemView: ConstraintLayout,
    seriesCase: SeriesCases
  ) {
    itemView.findViewById<CheckBox>(R.id.caseSelectedState).let {
      // Flips the checkbox against the model, not the box; its change listener then stores the new
      // state and recounts select-all.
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
  
  private fun applyFilter() {
    // 在这里应用筛选逻辑
    val binding = this.binding ?: return
    val keywords = binding.searchBar.searchInput.text.toString().trim()

    // Uses the untrimmed text, so a blank-only query shows the clear button yet lists every case.
    val show = TextUtils.isEmpty(this.binding!!.searchBar.searchInput.text.toString())
    when (show) {
      true -> {
        this.binding!!.searchBar.clearButton.visibility = View.GONE
        Just(Unit)
      }
      false -> Nothing
    }.runMaybe {
      this.binding!!.searchBar.clearButton.visibility = View.VISIBLE
    }
    // Keeps the cursor at the end after each edit.
    this.binding!!.searchBar.searchInput.setSelection(this.binding!!.searchBar.searchInput.text.length)

    if (TextUtils.isEmpty(keywords)) {
      this.hideEmptyMessage()
      renderSeries(YhyApplication.getSeriesCases())
      return
    }

    // 根据关键词筛选案件 如果为空则提示用户搜索无果 否则正常显示
    val filtered = YhyApplication.getSeriesCases().filter {
      // Case-sensitive match on am or ah only; ajbs and jflxmc are not searched.
      it.am.contains(keywords) || it.ah.contains(keywords)
    }
    if (filtered.isEmpty()) {
      val message = VideoTools.textConfig.materialSearchListEmpty
      this.showEmptyMessage(message)
    } else {
      this.hideEmptyMessage()
    }

    this.renderSeries(filtered)
  }

  private fun showEmptyMessage(message: String) {
    // With no matches the select-all row cannot be clicked, so toggleAll cannot run on an empty
    // list.
    this.binding?.selectAllLayout?.isClickable = false
    this.binding?.listScrollView?.visibility = View.GONE
    this.binding?.emptyLayout?.visibility = View.VISIBLE
    this.binding?.emptyText?.text = message
  }

  private fun hideEmptyMessage() {
    this.binding?.selectAllLayout?.isClickable = true
    this.binding?.listScrollView?.visibility = View.VISIBLE
    this.binding?.emptyLayout?.visibility = View.GONE
  }
  
  private fun updateSelectAllState() {
    val count = this.binding!!.seriesContainer.childCount
    // 列表为空时不勾选全选，否则仅当全部条目都勾选时才勾选
    var isAllSelected = count != 0
    for (i in 0 until count) {
      val view = this.binding?.seriesContainer?.get(i) as ConstraintLayout
      val checkBox = view.findViewById<CheckBox>(R.id.caseSelectedState)
      if (!checkBox.isChecked) {
        isAllSelected = false
        break
      }
    }
    this.binding?.selectAllCheckBox?.isChecked = isAllSelected
  }
  
  private fun resizeWindow() {
    val x = DisplayUtils.getScreenSize(this.context).x
    val y = DisplayUtils.getScreenSize(this.context).y
    val params = this.window!!.attributes
    this.window!!.decorView.setPadding(0, 0, 0, 0)
    // For example, a 1080x1920 screen gives a 972x1152 window.
    params.width = (x * 0.9).toInt()
    params.height = (y * 0.60).toInt()
    this.window!!.attributes = params
  }
  
  interface ActionListener {
    fun onConfirm(dialog: Dialog)
    fun onBack(dialog: Dialog)
  }
  
}
