/*
 * Extension functions that fill a watermark ConstraintLayout. They hide it when there is no
 * participant or forbiddenNotice is empty. Otherwise the layout is made visible and resized in its
 * parent to a square larger than the screen diagonal, rotated 315°. The notice is written into
 * fourteen text views, and a line of name, last four phone digits and today's date goes into
 * fourteen others. hideLayout sets GONE, so the view also takes no layout space.
 */
package app.watermark

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.display.DisplayUtils
import com.zennotec.HomeActivity
import com.zennotec.application.YhyApplication
import com.zennotec.base.Tools
import com.zennotec.yhy.ys.R
import androidx.constraintlayout.widget.ConstraintSet
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.sqrt

/**
 * 添加水印
 */
fun ConstraintLayout.applyWatermark() {
    val participant = YhyApplication.participant
    if (participant == null) {
        hideLayout()
        return
    }

    val watermarkText = HomeActivity.forbiddenNotice
    if (watermarkText.isNullOrEmpty()) {
        hideLayout()
        return
    }
    visibility = View.VISIBLE

    // 获取屏幕尺寸
    val screenSize = DisplayUtils.getScreenSize(context)
    val screenWidth = screenSize.x
    val screenHeight = screenSize.y

    // 根据屏幕对角线计算水印区域尺寸
    var diagonalLength = sqrt((screenWidth * screenWidth + screenHeight * screenHeight) * 1.5).toInt()
    val loginPrefs = YhyApplication.participant!!
    var phone = loginPrefs.phone
    phone = Tools.decrypt2(phone)
    // Keeps only the last four characters; a shorter phone value is used whole.
    if (phone.length >= 4) {
        phone = phone.substring(phone.length-4)
    }
    var name ="${YhyApplication.participant!!.title}"
    name +=  " "+Tools.decrypt2(loginPrefs.name)
    // A name longer than 22 characters becomes its first 21 plus "...", 24 characters in total.
    if (name.length > 22){
        name = name.substring(0, 21)
        name += "..."
    }
    // Current date in the device's default locale.
    val date = "${name} ${phone} ${SimpleDateFormat("yyyy年MM月dd日").format(Date())}"

    val constraintSet = ConstraintSet()
    // Cloning the parent's constraints changes only this view's size and rotation; the cast throws
    // if the parent is not a ConstraintLayout.
    constraintSet.clone(parent as ConstraintLayout)
    constraintSet.constrainWidth(id, diagonalLength)
    constraintSet.constrainHeight(id, diagonalLength)
    constraintSet.setRotation(id, 315f)
    constraintSet.applyTo(parent as ConstraintLayout)

    findViewById<TextView>(R.id.oneEdit).text= HomeActivity.forbiddenNotice
    findViewById<TextView>(R.id.twoEdit).text= HomeActivity.forbiddenNotice
    findViewById<TextView>(R.id.threeEdit).text= HomeActivity.forbiddenNotice
    findViewById<TextView>(R.id.fourEdit).text= HomeActivity.forbiddenNotice
    findViewById<TextView>(R.id.fiveEdit).text= HomeActivity.forbiddenNotice
    findViewById<TextView>(R.id.sixEdit).text= HomeActivity.forbiddenNotice
    findViewById<TextView>(R.id.sevenEdit).text= HomeActivity.forbiddenNotice
    findViewById<TextView>(R.id.eightEdit).text= HomeActivity.forbiddenNotice
    findViewById<TextView>(R.id.nineEdit).text= HomeActivity.forbiddenNotice
    findViewById<TextView>(R.id.tenEdit).text= HomeActivity.forbiddenNotice
    findViewById<TextView>(R.id.elevenEdit).text= HomeActivity.forbiddenNotice
    findViewById<TextView>(R.id.twelveEdit).text= HomeActivity.forbiddenNotice
    findViewById<TextView>(R.id.thirteenEdit).text= HomeActivity.forbiddenNotice
    findViewById<TextView>(R.id.fourteenEdit).text= HomeActivity.forbiddenNotice

    findViewById<TextView>(R.id.oneName).text= date
    findViewById<TextView>(R.id.twoName).text= date
    findViewById<TextView>(R.id.threeName).text= date
    findViewById<TextView>(R.id.fourName).text= date
    findViewById<TextView>(R.id.fiveName).text= date
    findViewById<TextView>(R.id.sixName).text= date
    findViewById<TextView>(R.id.sevenName).text= date
    findViewById<TextView>(R.id.eightName).text= date
    findViewById<TextView>(R.id.nineName).text= date
    findViewById<TextView>(R.id.tenName).text= date
    findViewById<TextView>(R.id.elevenName).text= date
    findViewById<TextView>(R.id.twelveName).text= date
    findViewById<TextView>(R.id.thirteenName).text= date
    findViewById<TextView>(R.id.fourteenName).text= date



}

fun ConstraintLayout.hideLayout() {
    visibility = View.GONE
}
