/*
 * Overrides only the fragment setup of TalkAdvisoryPresenter, so its fragment list receives an
 * AIPlusTalkFragment before showFragment runs.
 */
package com.brivazo.aidaniu.presenter;

import com.brivazo.aidaniu.ui.fragments.AIPlusTalkFragment;

/**
 * AI体验版咨询界面：在 fl_talk_content 中只显示 AIPlusTalkFragment，切换方式同 TalkAdvisoryPresenter。
 */
public class AIPlusTalkAdvisoryPresenter extends TalkAdvisoryPresenter {

    @Override
    public void initFragment() {
        // The fragment is added before showFragment is called, so the list is filled when the
        // switch happens.
        fragments.add(new AIPlusTalkFragment());
        showFragment();
    }
}
