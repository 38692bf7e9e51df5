/*
 * Ties a presenter to an Android Service's lifecycle. The subclass builds the presenter, onCreate
 * attaches the service itself as its view, and onDestroy detaches it.
 */
package com.brivazo.aidaniu.service;

import android.app.Service;

import com.brivazo.aidaniu.presenter.BasePresenter;

/**
 * MVP 服务基类：onCreate 创建并绑定 Presenter，onDestroy 解绑。
 */
public abstract class MVPService<V, T extends BasePresenter<V>> extends Service {

    /**
     * Assigned in onCreate and kept after onDestroy only detaches it; subclasses use it between
     * those calls.
     */
    protected T mPresenter;

    protected abstract T createPresenter();

    @Override
    public void onCreate() {
        super.onCreate();
        mPresenter = createPresenter();
        // 子类自身须实现 V
        mPresenter.attachView((V) this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
