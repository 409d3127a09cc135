/*
 * Constants that copy the R.anim ids of the top and bottom slide-in and slide-out animations, so
 * app.core.video code can refer to them by field.
 */
package app.core.video;

import com.zennotec.yhy.ys.R;

/** The slide animations of the conference toolbars. */
public final class AnimationIds {
    public static final int slide_bottom_in = R.anim.slide_bottom_in;
    public static final int slide_bottom_out = R.anim.slide_bottom_out;
    public static final int slide_top_in = R.anim.slide_top_in;
    public static final int slide_top_out = R.anim.slide_top_out;
}
