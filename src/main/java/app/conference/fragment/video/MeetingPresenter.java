/*
 * Presenter for ContentFragment that adds nothing to BasePresenter.
 */
package app.conference.fragment.video;

import app.ui.mvp.fragment.BasePresenter;

public final class MeetingPresenter extends BasePresenter<ContentFragment> {
}
