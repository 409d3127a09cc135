/*
 * Declares an empty final class extending BasePresenter typed on UploadFragment, with no members
 * of its own.
 */
package app.material.picker;

import app.ui.mvp.fragment.BasePresenter;

public final class ListPickerAdapter extends BasePresenter<UploadFragment> {
}
