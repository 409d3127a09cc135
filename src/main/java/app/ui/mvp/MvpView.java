/*
 * Marker interface for views; it declares no methods, only the presenter type.
 */
package app.ui.mvp;

import app.ui.mvp.fragment.BasePresenter;

public interface MvpView<Presenter extends BasePresenter> {

}
