package app.core.conference;

import com.zennotec.yhy.ys.R;

/** The dialog theme of the conference screen's dialogs. */
public final class StyleIds {
    public static final int DialogTheme = R.style.DialogTheme;
}
