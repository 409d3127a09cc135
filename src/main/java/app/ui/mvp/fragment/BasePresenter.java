/*
 * Presenter base holding the view it drives; setView rejects null, and getView throws an
 * uninitialized property exception until a view has been set.
 */
package app.ui.mvp.fragment;

import app.ui.mvp.MvpView;
import kotlin.jvm.internal.Intrinsics;

public abstract class BasePresenter<V extends MvpView> {
    //这里使用MvpView接口作为view的类型限制和抽象
    public V view;

    public V getView() {
        if (view == null) {
            //必须注入View，才能使用Presenter，否则抛出异常
            Intrinsics.throwUninitializedPropertyAccessException("view");
        }
        return view;
    }

    //View的注入方法
    public void setView(V v) {
        Intrinsics.checkNotNullParameter(v, "<set-?>");
        view = v;
    }


}
