/*
 * Hosts two login panels that overlap like stacked cards and trade places when the user swipes
 * sideways, with an arc indicator drawn below them. In platform-login mode it shows one panel
 * above a fixed bottom strip instead. The touch listener picks the target page in curPage and
 * calls animateToPage. An Rx interval then steps changeVar between 0 and 60, and each step
 * requests layout, so onMeasure, onLayout and onDraw resize the panels, offset them and move the
 * arc. When the animation ends, the listener is notified and the panel backgrounds are swapped.
 */
package com.zennotec.login.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import app.ui.binding2.LoginViewBinding
import app.ui.binding2.ViewAccountLoginBinding
import app.ui.binding2.ViewNumberLoginBinding
import com.zennotec.application.YhyApplication
import com.zennotec.base.Tools
import com.zennotec.yhy.ys.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class SlideView(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs) {

    /**
     * Animation progress, from 0 (page 0 in front) to marginTopAndBottom / 3 * 2 = 60 (page 1 in
     * front); measuring, layout and the indicator all scale with it.
     */
    var changeVar = 0
    var curPage = 0
    /**
     * Subscription of the running animation; while it is not disposed, new swipes are ignored.
     */
    var dispose: Disposable? = null
    var curpageListener: OnPageChangeListener? = null
    /**
     * Height in pixels reserved at the bottom for the indicator or loginView.
     */
    val bottomMargin = 120
    val circlewidth = 90
    val circleHeight = 15
    val marginTopAndBottom = 90
    /**
     * Chooses between the two layouts by comparing the decrypted config value with
     * "platformLogin"; lazy, so it is read once on first use.
     */
    val isPlatformLoginLogin by lazy {
        val extendLoginType = YhyApplication.instance.config.extendLoginType
        Tools.decrypt2(extendLoginType) == "platformLogin"
    }
    val selectPaint = Paint().apply {
        strokeWidth = 8.0f
        isAntiAlias = true
        style = Paint.Style.STROKE
        color = resources.getColor(R.color.white, null)
    }
    val circlePaint = Paint().apply {
        strokeWidth = 8.0f
        isAntiAlias = true
        style = Paint.Style.STROKE
        color = resources.getColor(R.color.login_line, null)
    }

    val numberView = ViewNumberLoginBinding.inflate(LayoutInflater.from(context)).apply {
        root.setBackgroundColor(resources.getColor(R.color.white, null))

    }

    val accountView = ViewAccountLoginBinding.inflate(LayoutInflater.from(context)).apply {
        root.setBackgroundColor(resources.getColor(R.color.alpha_white, null))
    }

    val loginView = LoginViewBinding.inflate(LayoutInflater.from(context))

    init {
        // ViewGroup skips onDraw by default, so without this the indicator arc would not be drawn.
        setWillNotDraw(false)
        addView(numberView.root)
        addView(accountView.root)
        addView(loginView.root)
        // Swiping is only wired up in the two-panel mode.
        if (!isPlatformLoginLogin) {
            numberView.root.setOnTouchListener(TouchListener())
            accountView.root.setOnTouchListener(TouchListener())
        }
    }

    var xDown = 0f
    var xMove = 0f

    fun animateToPage() {
        if (curPage == 0) {
            animateBackward()
        } else {
            animateForward()
        }
    }

    fun animateForward() {
        // Ticks 0, 1, 2… every 3 ms on the main thread; doFinally runs when the subscription is
        // disposed and pins changeVar at exactly 60.
        Observable.interval(0, 3, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).doFinally {
            changeVar = marginTopAndBottom / 3 * 2
            requestLayout()
        }.doOnSubscribe {
            dispose = it
        }.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe {
            // Tick 60 is the end point, so about 180 ms for the whole slide.
            if (it >= marginTopAndBottom / 3 * 2) {
                dispose?.dispose()
                curpageListener?.onPageChanged(curPage)
                numberView.root.setBackgroundColor(resources.getColor(R.color.alpha_white, null))
                accountView.root.setBackgroundColor(resources.getColor(R.color.white, null))
                return@subscribe
            }
            changeVar = it.toInt()
            requestLayout()
        }
    }

    fun animateBackward() {
        // Counts changeVar down as 60 - tick; tick 61 gives -1, which ends the stream after
        // snapping to 0.
        Observable.interval(0, 3, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).takeWhile {
            if (marginTopAndBottom / 3 * 2 - it < 0) {
                changeVar = 0
                requestLayout()
                curpageListener?.onPageChanged(curPage)
                dispose?.dispose()
                accountView.root.setBackgroundColor(resources.getColor(R.color.alpha_white, null))
                numberView.root.setBackgroundColor(resources.getColor(R.color.white, null))
                return@takeWhile false
            }
            true
        }.doOnSubscribe {
            dispose = it
        }.subscribe {
            changeVar = (marginTopAndBottom / 3 * 2 - it).toInt()
            requestLayout()
        }
    }


    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (!isPlatformLoginLogin) {
            val cir = RectF(
                    (measuredWidth - circlewidth) / 2.0f,
                    (measuredHeight - bottomMargin + circleHeight * 2).toFloat(),
                    (measuredWidth + circlewidth) / 2.0f,
                    (measuredHeight - bottomMargin + circleHeight * 3).toFloat())
            canvas?.drawArc(cir, 10f, 160f, false, circlePaint)
            // Start angle 90 - changeVar * 80 / 60 with an 80° sweep, so the highlight covers
            // 90–170° on page 0 and 10–90° on page 1, each half of the 10–170° track.
            canvas?.drawArc(cir, 90f - changeVar * 80 / (marginTopAndBottom / 3 * 2), 80f, false, selectPaint)
        }
    }

    /**
     * Never steals events, so each panel's own TouchListener sees the whole gesture.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }

    inner class TouchListener : OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            event?.let {
                when (it.action) {
                    MotionEvent.ACTION_DOWN -> {
                        xDown = it.x
                        xMove = it.x
                    }
                    MotionEvent.ACTION_UP -> {
                        // A swipe that ends while an animation is running is dropped.
                        if (dispose?.isDisposed == false) return true
                        // Movement under 10 px counts as a tap, not a swipe.
                        if (abs(xMove - xDown) < 10f) return true
                        // Right swipe on page 1 goes back to page 0, and left swipe on page 0 goes
                        // to page 1; other combinations do nothing.
                        if (xMove - xDown > 0f && curPage == 1) {
                            curPage = 0
                            animateToPage()
                        } else if (xMove - xDown < 0f && curPage == 0) {
                            curPage = 1
                            animateToPage()
                        }
                        xMove = 0f
                        xDown = 0f
                    }
                    MotionEvent.ACTION_MOVE -> {
                        xMove = it.x
                    }
                }
            }
            return true
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (isPlatformLoginLogin) {
            // The account panel is added but not laid out here; the number panel fills the top and
            // loginView the bottom 120 px.
            numberView.root.layout(0, 0, numberView.root.measuredWidth, measuredHeight - bottomMargin)
            loginView.root.layout(0, measuredHeight - bottomMargin, loginView.root.measuredWidth, measuredHeight)
        } else {
            // changeVar * 3 / 2 reaches 90 at changeVar 60, so this panel moves from top 0 to top
            // 90 and shrinks by 90 at the bottom.
            numberView.root.layout(
                    0, 0 + changeVar * 3 / 2,
                    numberView.root.measuredWidth,
                    measuredHeight - (changeVar * 3 / 2) - bottomMargin
            )
            // Right-aligned and mirroring the number panel: inset by 90 at top and bottom on page
            // 0, full height at changeVar 60.
            accountView.root.layout(
                    measuredWidth - accountView.root.measuredWidth,
                    0 + marginTopAndBottom - changeVar * 3 / 2,
                    measuredWidth,
                    measuredHeight - marginTopAndBottom + (changeVar * 3 / 2) - bottomMargin)
            // Whichever panel is being brought forward is raised as soon as the animation starts.
            if (changeVar == 0) {
                numberView.root.z = 10.0f
                accountView.root.z = 1.0f
            } else {
                numberView.root.z = 1.0f
                accountView.root.z = 10.0f
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        // Height available to the panels after the bottom strip.
        val heigthSize = MeasureSpec.getSize(heightMeasureSpec) - bottomMargin
        if (isPlatformLoginLogin) {
            numberView.root.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.getMode(widthMeasureSpec)),
                    MeasureSpec.makeMeasureSpec(heigthSize, MeasureSpec.getMode(heightMeasureSpec)))
            loginView.root.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.getMode(widthMeasureSpec)),
                    MeasureSpec.makeMeasureSpec(bottomMargin, MeasureSpec.getMode(heightMeasureSpec)))
        } else {
            // Width W - 30 - changeVar and height h - 3 * changeVar give W-30 by h on page 0 and
            // W-90 by h-180 on page 1.
            numberView.root.measure(MeasureSpec.makeMeasureSpec(widthSize - marginTopAndBottom / 3 - changeVar, MeasureSpec.getMode(widthMeasureSpec)),
                    MeasureSpec.makeMeasureSpec(heigthSize - changeVar * 3, MeasureSpec.getMode(heightMeasureSpec)))
            // Width W - 90 + changeVar and height h - 180 + 3 * changeVar give the reverse sizes,
            // so the two panels swap dimensions.
            accountView.root.measure(MeasureSpec.makeMeasureSpec(widthSize - marginTopAndBottom + changeVar, MeasureSpec.getMode(widthMeasureSpec)),
                    MeasureSpec.makeMeasureSpec(heigthSize - marginTopAndBottom * 2 + (changeVar) * 3, MeasureSpec.getMode(heightMeasureSpec)))
        }
    }

    interface OnPageChangeListener {
        fun onPageChanged(currentPageIndex: Int)
    }

    /**
     * Jumps straight to a page with no animation and no listener call; positions other than 0 or 1
     * set curPage but leave changeVar unchanged.
     */
    fun switchPage(position: Int) {
        curPage = position
        when (position) {
            0 -> changeVar = 0
            1 -> changeVar = marginTopAndBottom / 3 * 2
        }
        requestLayout()
    }
}
