/*
 * Draws a small red circle that can hold white centred text and flies it from a start point to an
 * end point along a quadratic Bezier arc. setPoints must be called first, or startAnimation does
 * nothing. The ValueAnimator gives each frame's point from BezierEvaluator to onAnimationUpdate,
 * which moves the view so its top-left corner sits on that point. The view always measures as a 20
 * dp square, and its circle fills it.
 */
package com.zennotec.material.view

import android.animation.AnimatorListenerAdapter
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.util.AttributeSet
import android.view.Gravity
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.appcompat.widget.AppCompatTextView

class ParabolaView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs),
    ValueAnimator.AnimatorUpdateListener {
    var mPaint4Circle: Paint? = null
    var radius = 0
    private var startPoint: Point? = null
    private var endPoint: Point? = null

    /**
     * Converts with densityDpi / 160, so at 480 dpi 100 dp becomes 300 px.
     */
    private fun dpToPx(dp: Float): Float {
        val densityDpi = context.resources.displayMetrics.densityDpi.toFloat()
        return dp * (densityDpi / 160f)
    }

    fun setPoints(startPoint: Point, endPoint: Point) {
        this.startPoint = startPoint
        this.endPoint = endPoint
    }

    fun startAnimation(listener: AnimatorListenerAdapter) {
        if (startPoint != null && endPoint != null) {
            // i get 100 dp here
            val middleControlPoint =
                Point((endPoint!!.x + startPoint!!.x) / 2, (startPoint!!.y - dpToPx(100f)).toInt())

            // ofObject passes the animated fraction and the two end points to the evaluator on
            // every frame.
            val valueAnimator: ValueAnimator = ValueAnimator.ofObject(
                BezierEvaluator(middleControlPoint),
                startPoint,
                endPoint
            )
            valueAnimator.addUpdateListener(this)
            // Here I'm only making the animation to last 700ms
            valueAnimator.duration = 700L
            valueAnimator.addListener(listener)
            valueAnimator.interpolator = AccelerateDecelerateInterpolator()
            valueAnimator.start()
        }
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val point = animation.animatedValue as Point
        x = point.x.toFloat()
        y = point.y.toFloat()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        //画一个圆形
        mPaint4Circle?.let { canvas.drawCircle(measuredWidth / 2f, measuredHeight / 2f, radius.toFloat(), it) }
        super.onDraw(canvas)
    }

    /**
     * Ignores the measure specs, so the size is fixed whatever the layout asks; at 480 dpi it is
     * 60 px with a radius of 30.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 这里我给view宽和高都为20dp
        val size: Int = dpToPx(20f).toInt()
        setMeasuredDimension(size, size)
        radius = size / 2
    }

    class BezierEvaluator(private val controlPoint: Point) : TypeEvaluator<Point> {
        /**
         * Uses (1-t)²·start + 2t(1-t)·control + t²·end for each axis. With start (0,400), control
         * (100,100) and end (200,400), t=0.5 gives (100,250). Results are truncated to int.
         */
        override fun evaluate(percent: Float, startValue: Point, endValue: Point): Point {
            val x1 =
                (1 - percent) * (1 - percent) * startValue.x + 2.0f * percent * (1.0f - percent) * controlPoint.x + percent * percent * endValue.x
            val y1 =
                (1 - percent) * (1 - percent) * startValue.y + 2.0f * percent * (1.0f - percent) * controlPoint.y + percent * percent * endValue.y
            return Point(x1.toInt(), y1.toInt())
        }
    }

    init {
        mPaint4Circle = Paint()
        mPaint4Circle?.color = Color.RED
        mPaint4Circle?.isAntiAlias = true
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        textSize = 12f
    }
}
