/*
 * Base activity that builds its presenter while it is being constructed and then injects itself as
 * that presenter's view.
 */
package app.ui.mvp;

import app.ui.mvp.fragment.BasePresenter;
import com.zennotec.basiclibrary.activity.BasicActivity;

public abstract class BaseMvpActivity<P extends BasePresenter> extends BasicActivity implements MvpView<P>{
    /**
     * createPresenter runs from this field initializer, before subclass fields are set, so it must
     * not depend on them.
     */
    public final P presenter = createPresenter();

    //绑定、创建presenter并且将view注入，方便在Presenter里使用View
    public BaseMvpActivity() {
        getPresenter().setView(this);
    }

    public P getPresenter() {
        return presenter;
    }

    public abstract P createPresenter();

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
