package com.brivazo.aidaniu.presenter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.common.Global;
import com.brivazo.aidaniu.ui.fragments.AIPlusTalkFragment;
import com.brivazo.aidaniu.ui.interfaces.ITalkAdvisoryView;

import java.util.ArrayList;
import java.util.List;

/**
 * AI体验版咨询界面：在 fl_talk_content 中显示 AIPlusTalkFragment（与 TalkAdvisoryPresenter 相同的切换方式）。
 */
public class AIPlusTalkAdvisoryPresenter extends BasePresenter<ITalkAdvisoryView> {
    public FragmentManager fragmentManager;
    //首次 hide() 用的占位，不会被添加
    public Fragment currentFragment = new Fragment();
    public List<Fragment> fragments = new ArrayList<>();

    public void initFragment() {
        fragments.add(new AIPlusTalkFragment());
        showFragment();
    }

    public int currentIndex = 0;

    public void replaceFragment(int i) {
        Global.Talk_Current_fragmet = i;
        currentIndex = i;
        showFragment();
    }

    /**
     * 首次添加（以下标为 tag），之后只 show，隐藏的页面保留状态
     */
    public void showFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!fragments.get(currentIndex).isAdded()) {
            transaction.hide(currentFragment).add(R.id.fl_talk_content, fragments.get(currentIndex), "" + currentIndex);
        } else {
            transaction.hide(currentFragment).show(fragments.get(currentIndex));
        }
        currentFragment = fragments.get(currentIndex);
        transaction.commitAllowingStateLoss();
    }
}
