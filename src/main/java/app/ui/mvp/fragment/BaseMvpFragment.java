/*
 * Fragment base that builds its presenter while the object is constructed and injects itself as
 * that presenter's view, so getPresenter works from then on.
 */
package app.ui.mvp.fragment;

import app.ui.mvp.MvpView;

//派生一个抽象基类，之后需要创建MVP的Fragment都可以继承自它
public abstract  class BaseMvpFragment<P extends BasePresenter> extends BaseFragment implements MvpView<P> {
    public final P presenter = createPresenter();

    //绑定、创建presenter并且将view注入，方便在Presenter里使用View
    public BaseMvpFragment() {
        super();
        getPresenter().setView(this);
    }

    public P getPresenter() {
        return presenter;
    }

    public abstract P createPresenter();


}
