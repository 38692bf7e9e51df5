/*
 * News screen that inflates fragment_news and attaches a NewsPresenter through MVPFragment; its
 * INewsView callbacks getResult and fetchedData accept presenter results without changing the
 * screen.
 */
package com.brivazo.aidaniu.ui.fragments;

import android.animation.Animator;
import android.os.Bundle;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.common.Global;
import com.brivazo.aidaniu.presenter.NewsPresenter;
import com.brivazo.aidaniu.ui.interfaces.INewsView;

public class NewsFragment extends MVPFragment<INewsView, NewsPresenter> implements INewsView {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    protected NewsPresenter createPresenter() {
        return new NewsPresenter();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {

        // mPresenter is ready here because MVPFragment creates it in onCreate.
        int currentFragment = mPresenter.fragmetType;//当前Fragment
        int lastFragment = Global.User_Current_fragmet;//从那个Fragment进入

        return super.onCreateAnimator(transit, enter, nextAnim);
    }

    @Override
    public void getResult(int data) {

    }

    @Override
    public void fetchedData(String data) {

    }
}
