package app.ui.ids;

import com.zennotec.yhy.ys.R;

/** The video cell that JudgeViewGroup and OthersViewGroup inflate. */
public final class LayoutRes {
    public static final int item_video = R.layout.item_video;
}
