/*
 * An abstract base activity that registers each instance with the default EventBus in onCreate and
 * unregisters it in onDestroy, so it receives posted events only while it exists. EventBus rejects
 * a subscriber class that has no @Subscribe methods, so subclasses are expected to declare some.
 * Each fragment helper opens a transaction on supportFragmentManager, optionally sets the push
 * animations, applies one operation and commits. setActivityState sets up the window and, when not
 * fullscreen, hands the status-bar styling to translucentStatusBar.
 */
package com.zennotec.basiclibrary.activity

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.conference.basic.R
import org.greenrobot.eventbus.EventBus

abstract class BasicActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The isRegistered check keeps a second call from making EventBus throw on a duplicate
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the registration in onCreate, so the bus drops its reference to the
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this)
    }

    /**
     * 动态添加fragment
     */
    fun addFragment(contentId: Int, fragment: Fragment, animation: Boolean = false) {
        val fragmentManager: FragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        // The add animations are left-in and left-out for enter and exit, and right-in and
        // right-out for the pop pair; remove, hide and replace use the mirrored order.
        if (animation) {
            fragmentTransaction.setCustomAnimations(
                R.anim.push_left_in, R.anim.push_left_out,
                R.anim.push_right_in, R.anim.push_right_out
            )
        }
        // The tag is the fragment's simple class name, so two instances of one class share a tag,
        // and an anonymous class gives a null tag.
        fragmentTransaction.add(contentId, fragment, fragment.javaClass.kotlin.simpleName)
        // commit is queued rather than run at once, and it throws IllegalStateException if called
        // after the activity has saved its state.
        fragmentTransaction.commit()
    }

    /**
     * 移除fragment
     */
    fun removeFragment(fragment: Fragment, animation: Boolean = false) {
        // Nothing happens for a fragment that is not attached.
        if (fragment.isAdded) {
            val fragmentManager: FragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            if (animation) {
                fragmentTransaction.setCustomAnimations(
                    R.anim.push_right_in, R.anim.push_right_out,
                    R.anim.push_left_in, R.anim.push_left_out
                )
            }
            fragmentTransaction.remove(fragment)
            fragmentTransaction.commit()
        }
    }

    /**
     * 隐藏fragment
     */
    fun hideFragment(fragment: Fragment, animation: Boolean = false) {
        // Nothing happens if the fragment is already hidden; showFragment is the inverse check.
        if (!fragment.isHidden) {
            val fragmentManager: FragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            if (animation) {
                fragmentTransaction.setCustomAnimations(
                    R.anim.push_right_in, R.anim.push_right_out,
                    R.anim.push_left_in, R.anim.push_left_out
                )
            }
            fragmentTransaction.hide(fragment)
            fragmentTransaction.commit()
        }
    }

    /**
     * 显示fragment
     */
    fun showFragment(fragment: Fragment) {
        // There is no animation parameter, so showing is never animated.
        if (fragment.isHidden) {
            val fragmentManager: FragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.show(fragment)
            fragmentTransaction.commit()
        }
    }

    /**
     * 替换fragment
     */
    fun replaceFragment(contentId: Int, fragment: Fragment, animation: Boolean = false) {
        val fragmentManager: FragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        if (animation) {
            fragmentTransaction.setCustomAnimations(
                R.anim.push_right_in, R.anim.push_right_out,
                R.anim.push_left_in, R.anim.push_left_out
            )
        }
        // replace removes every fragment in the contentId container before adding this one.
        fragmentTransaction.replace(contentId, fragment, fragment.javaClass.kotlin.simpleName)
        fragmentTransaction.commit()
    }

    /**
     * 替换fragment,单一动画
     */
    fun replaceFragmentWithAnimation(contentId: Int, fragment: Fragment) {
        val fragmentManager: FragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        // This always uses the forward order that addFragment uses, unlike replaceFragment's
        // optional mirrored order.
        fragmentTransaction.setCustomAnimations(
            R.anim.push_left_in, R.anim.push_left_out,
            R.anim.push_right_in, R.anim.push_right_out
        )
        fragmentTransaction.replace(contentId, fragment, fragment.javaClass.kotlin.simpleName)
        fragmentTransaction.commit()
    }

    /**
     * orientation is an ActivityInfo screen-orientation value, and statusBarColor is a color
     * resource id, not a color int. The screen is kept on in every case.
     */
    fun setActivityState(orientation: Int, isFullScreen: Boolean = false, statusBarColor: Int = R.color.white) {
        //保持屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        //设置屏幕方向
        requestedOrientation = orientation
        // Fullscreen only hides the status bar; the else branch clears that flag and styles the
        // bar instead.
        if (isFullScreen) {
            //隐藏状态栏（电池栏）
            this.window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        } else {
            this.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            translucentStatusBar(statusBarColor)
        }
    }

    /**
     *
     * 设置状态栏透明化
     *
     * @param statusBarColor 状态栏背景色
     * @param blackFontColor true:SYSTEM_UI_FLAG_LAYOUT_STABLE false:SYSTEM_UI_FLAG_LIGHT_STATUS_BAR（状态栏字体黑色）
     */
    fun translucentStatusBar(statusBarColor: Int, blackFontColor: Boolean = false) {
        // Below API 23 this method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window: Window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // The default false sets SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which draws dark status-bar
            // icons, while true sets only SYSTEM_UI_FLAG_LAYOUT_STABLE.
            if (blackFontColor) {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            } else {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for window.statusBarColor to take
            // effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
            // The resource id is resolved through getColor, so passing a raw color int leads to
            // Resources.NotFoundException.
            window.statusBarColor = getColor(statusBarColor)
        }
    }
}
