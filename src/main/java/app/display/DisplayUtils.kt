/*
 * Screen-size lookup and dp-to-pixel conversion helpers.
 */
package app.display

import android.content.Context
import android.graphics.Point
import android.view.WindowManager

object DisplayUtils {

    /**
     * 获取屏幕尺寸
     */
    fun getScreenSize(context: Context): Point {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val size = Point()
        windowManager.defaultDisplay.getSize(size)
        return size
    }

    /**
     * 将 dp 转换为 px
     */
    fun dpToPx(context: Context, dp: Float): Int {
        val density = context.applicationContext.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to nearest: 1.25dp at density 2 → 2.5+0.5 → 3px.
        return (dp * density + 0.5f).toInt()
    }
}
