package app.conference.video;

import com.zennotec.yhy.ys.R;

/** The close button of the discipline dialog before and after the rules were read. */
public final class DisciplineDrawables {
    public static final int discipline_read = R.drawable.discipline_read;
    public static final int discipline_unread = R.drawable.discipline_unread;
}
