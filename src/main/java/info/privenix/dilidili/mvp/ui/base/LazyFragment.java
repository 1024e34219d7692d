/*
 * Defers a fragment's data load until its view exists and it is visible to the user, because
 * either event can come first. Each of the two callbacks records its flag and then calls
 * loadIfReady, so whichever arrives second runs lazyLoad, and only once.
 */
package info.privenix.dilidili.mvp.ui.base;

import android.os.Bundle;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.mvp.IPresenter;

public abstract class LazyFragment<P extends IPresenter> extends BaseFragment<P> {
    /**
     * 用于判断Fragment懒加载的标识
     */
    protected boolean isViewCreated;              //view是否被创建
    protected boolean isUserVisible;              //用户是否可见
    protected boolean isDataLoaded;             //数据是否被加载

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //当Activity的onCreate方法返回时调用，标志view创建完毕
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewCreated = true;
        loadIfReady();
    }

    //当Fragment对用户的可见性发生改变的时候就会被回调
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUserVisible = isVisibleToUser;
        loadIfReady();
    }

    public boolean loadIfReady() {
        return tryLoad(false);
    }

    public boolean tryLoad(boolean force) {
        // force skips only the loaded check, so tryLoad(true) on a hidden fragment still returns
        // false. The flag is set after lazyLoad returns, so if lazyLoad throws, it stays false.
        if (isUserVisible && isViewCreated && (!isDataLoaded || force)) {
            lazyLoad();
            isDataLoaded = true;
            return true;
        }
        return false;
    }

    //view创建完毕且对用户可见时加载数据
    public abstract void lazyLoad();
}
