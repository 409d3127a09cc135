/*
 * Draws a blue blurred ring centred at half the width and one third of the height, and places a
 * ScanView in the square that fits inside that ring. onMeasure and onLayout each work out the
 * square's side from the width with the same formula, so the child stays inside the circle.
 * startScan and endScan pass through to the child. endScan also sets end, which onDraw reads to
 * choose the state it hands to otherwise.
 */
package com.zennotec.certify.view

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import app.certify.scan.ScanView
import app.conference.Just
import app.conference.Nothing
import app.conference.otherwise

class CaltaTiaView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    val circleWidth = 20
    val padding = 50
    var end = false
    var circleMattinigPaint = Paint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    var circlePaint = Paint().apply {
        isAntiAlias = false
        strokeWidth = circleWidth.toFloat().div(4)
        style = Paint.Style.STROKE
        maskFilter = BlurMaskFilter(circleWidth.toFloat(), BlurMaskFilter.Blur.SOLID)
        this.color = Color.BLUE
    }
    var faceScanView: ScanView = ScanView(context, attrs)

    init {
        // Hardware-accelerated drawing ignores BlurMaskFilter, so the layer is drawn in software
        // for the ring's blur and the CLEAR xfermode.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        addView(faceScanView)
    }

    fun startScan() {
        faceScanView.startScan()
    }

    fun endScan() {
        end = true
        faceScanView.stopScan()
    }

    override fun onDraw(canvas: Canvas) {
        // The radius keeps two circle widths of margin on each side; for a 1000 px width it is 500
        // - 40 = 460.
        val radius = measuredWidth / 2 - circleWidth * 2
        canvas.drawCircle(measuredWidth / 2f, measuredHeight / 3f, radius.toFloat(), circlePaint)
        // Just(Unit) after endScan, Nothing while scanning; the CLEAR circle draw is given to
        // otherwise on that state.
        val state = when (end) {
            true -> Just(Unit)
            false -> Nothing
        }
        state.otherwise {
            canvas.drawCircle(measuredWidth / 2f, measuredHeight / 3f, radius.toFloat(), circleMattinigPaint)
        }
        // The ring is drawn before super.onDraw, and children draw later in dispatchDraw, so the
        // scan view sits on top of the ring.
        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // The side of the square inside the ring is radius * 2 / √2; for radius 460 this gives
        // 650, so the child spans 175 to 825 across and is centred on height / 3.
        val w =
            ((measuredWidth / 2 - circleWidth * 2) * 2 / Math.sqrt(2.0)).toInt()
        val start = (measuredWidth - w) / 2
        val end = (measuredWidth + w) / 2
        faceScanView.layout(start, measuredHeight / 3 - w / 2, end, measuredHeight / 3 + w / 2)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val size = MeasureSpec.getSize(widthMeasureSpec)
        // This takes the size from the width spec rather than measuredWidth and keeps the parent's
        // modes, giving the child the same side for both dimensions.
        val w = ((size / 2 - circleWidth * 2) * 2 / Math.sqrt(2.0)).toInt()
        faceScanView.measure(
            MeasureSpec.makeMeasureSpec(w, MeasureSpec.getMode(widthMeasureSpec)),
            MeasureSpec.makeMeasureSpec(w, MeasureSpec.getMode(heightMeasureSpec))
        )
    }
}
