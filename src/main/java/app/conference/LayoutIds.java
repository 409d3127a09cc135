/*
 * Constants that copy the R.layout ids of the conference screen's fragments, dialogs and list
 * items. Code in app.conference can then refer to them through one class, and each field holds the
 * R value of the same name.
 */
package app.conference;

import com.zennotec.yhy.ys.R;

/** The conference screen's layouts, as the bindings in app.conference.binding inflate them. */
public final class LayoutIds {
    public static final int fragment_conference = R.layout.fragment_conference;
    public static final int dialog_discipline = R.layout.dialog_discipline;
    public static final int dialog_discipline_item = R.layout.dialog_discipline_item;
    public static final int dialog_video_person = R.layout.dialog_video_person;
    public static final int fragment_judge_video = R.layout.fragment_judge_video;
    public static final int fragment_other_video = R.layout.fragment_other_video;
    public static final int item_video_person = R.layout.item_video_person;
}
