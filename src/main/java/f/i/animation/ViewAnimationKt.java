/*
 * Static helpers that show or hide a view with a short entrance or exit animation. Each helper
 * starts the animation and sets the final visibility in the same call, so the visibility change
 * does not wait for the animation to finish.
 */
package f.i.animation;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;

import app.core.video.AnimationIds;

/**
 * 动画工具类
 */
public final class ViewAnimationKt {
    /**
     * 底部向上弹出显示，消失
     */
    public static final void hideSlideBottomIn(View view, Context context) {
        // Plays the slide_bottom_in resource animation, then marks the view GONE straight away.
        view.startAnimation(AnimationUtils.loadAnimation(context, AnimationIds.slide_bottom_in));
        view.setVisibility(View.GONE);
    }

    /**
     * 中心缩小消失
     */
    public static final void hideWithScaleOut(View view) {
        // Scales both axes from full size down to zero around the view's centre, using pivots of
        // 0.5 relative to the view itself.
        ScaleAnimation animation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Waits 150 ms before shrinking and then shrinks over 100 ms, so the animation ends 250 ms
        // after it starts.
        animation.setStartOffset(150);
        animation.setDuration(100);
        view.startAnimation(animation);
        view.setVisibility(View.GONE);
    }

    public static final void hideSlideTopOut(View view, Context context) {
        // Plays the slide_top_out resource animation and marks the view GONE at once.
        view.startAnimation(AnimationUtils.loadAnimation(context, AnimationIds.slide_top_out));
        view.setVisibility(View.GONE);
    }

    public static final void showSlideBottomOut(View view, Context context) {
        // Plays the slide_bottom_out resource animation and makes the view VISIBLE in the same
        // call.
        view.startAnimation(AnimationUtils.loadAnimation(context, AnimationIds.slide_bottom_out));
        view.setVisibility(View.VISIBLE);
    }

    /**
     * 中心放大显示
     */
    public static final void showWithScale(View view) {
        // The reverse of hideWithScaleOut: the view grows from zero to full size about its centre
        // over 100 ms, with no start offset.
        ScaleAnimation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(100);
        view.startAnimation(animation);
        view.setVisibility(View.VISIBLE);
    }


    /**
     * 顶部向下弹出显示
     */
    public static final void showSlideTopIn(View view, Context context) {
        view.startAnimation(AnimationUtils.loadAnimation(context, AnimationIds.slide_top_in));
        view.setVisibility(View.VISIBLE);
    }
}
