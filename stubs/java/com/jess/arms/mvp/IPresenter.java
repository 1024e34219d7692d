// Stand-in for MVPArms (com.jess.arms): written from this app's callers; the presenter side of MVP.
package com.jess.arms.mvp;

public interface IPresenter {
    void onStart();

    void onDestroy();
}
