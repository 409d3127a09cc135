package app.ui.mvp.fragment;

import app.ui.mvp.MvpView;
import i.m.c.h_2;

/**
 * setView is called from the MVP base constructors, so view is set before those constructors
 * return.
 */
public abstract class BasePresenter {
    //这里使用MvpView接口作为view的类型限制和抽象
    public MvpView view;

    public MvpView getView() {
        if (view == null) {
            //必须注入View，才能使用Presenter，否则抛出异常
            h_2.r("view");
        }
        return view;
    }

    //View的注入方法
    public void setView(MvpView v) {
        h_2.f(v, "<set-?>");
        view = v;
    }


}
