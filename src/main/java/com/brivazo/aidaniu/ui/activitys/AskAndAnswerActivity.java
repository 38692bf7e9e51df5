/*
 * Shows question-and-answer categories as tabs, each page an AskAndAnswerFragment created with the
 * category's id, and lets recognized speech switch tabs. onCreate checks the network; when online,
 * the presenter fetches categories and getQaCategory fills data_list and two parallel arrays
 * before building the pager. Speech recognized by TTsBaseActivity reaches handleResults: an exact
 * category name selects that tab, and any other text goes to the listener a page registered
 * through onPrintResult. The static instance and mViewPager fields keep the latest activity
 * reachable from other code.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.bean.CategoryBean;
import com.brivazo.aidaniu.netUtils.NetworkUtlis;
import com.brivazo.aidaniu.presenter.AskAndAnswerPresenter;
import com.brivazo.aidaniu.ui.fragments.AskAndAnswerFragment;
import com.brivazo.aidaniu.ui.interfaces.IAskAndAnswerActivityView;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.PreferencesUtils;
import com.brivazo.aidaniu.utils.StatusBarUtil;
import com.brivazo.aidaniu.utils.SvgaUtils;
import com.brivazo.aidaniu.utils.TTSUtils;
import com.brivazo.aidaniu.utils.XToastUtils;
import com.opensource.svgaplayer.SVGAImageView;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.List;

public class AskAndAnswerActivity extends TTsBaseActivity<IAskAndAnswerActivityView, AskAndAnswerPresenter> implements IAskAndAnswerActivityView, View.OnClickListener {

    private static final String TAG = "AskAndAnswerActivity";
    TitleBar mTitleBar;
    TabLayout mTabLayout;
    /**
     * Static, so it is shared across instances and reassigned by each onCreate.
     */
    static ViewPager mViewPager;
    LinearLayout ll_data_layout;
    LinearLayout net_error_layout;
    LinearLayout tts_layout;
    TextView tv_reConnectNet;
    /**
     * mTitle[i] and mData[i] hold the name and id of the same category i.
     */
    String[] mTitle;
    String[] mData;
    ImageView iv_voice_photo;
    SVGAImageView svg_wave;

    // 实例
    public static AskAndAnswerActivity instance;

    /**
     * Returns the most recently created activity, or null before any onCreate has run.
     */
    public static AskAndAnswerActivity getInstance() {
        return instance;
    }


    @Override
    protected AskAndAnswerPresenter createPresenter() {
        return new AskAndAnswerPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_and_answer);
        StatusBarUtil.setTextDark(this, true);
        mTitleBar = findViewById(R.id.titlebar);
        mTabLayout = findViewById(R.id.tablayout);
        mViewPager = findViewById(R.id.viewpager);
        // ViewPager raises limits below 1 to 1, so one page on each side of the current one stays
        // alive.
        mViewPager.setOffscreenPageLimit(0);
        ll_data_layout = findViewById(R.id.ll_data_layout);
        net_error_layout = findViewById(R.id.net_error_layout);
        tts_layout = findViewById(R.id.tts_layout);
        tv_reConnectNet = findViewById(R.id.tv_reConnectNet);
        tv_reConnectNet.setOnClickListener(this);

        instance = this;
        init();
        initTTs();
        TTSUtils.speak("您已选择即问即答");

        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Speech is stopped before finishing so the prompt doesn't keep playing after the
                // screen closes.
                TTSUtils.stop();
                finish();
            }
        });
    }

    /**
     * Data views and the voice bar appear only with a network; categories are requested only in
     * that case.
     */
    private void init() {
        if (NetworkUtlis.isNetworkAvailable()){
            net_error_layout.setVisibility(View.GONE);
            ll_data_layout.setVisibility(View.VISIBLE);
            tts_layout.setVisibility(View.VISIBLE);
            mPresenter.getCategorylist();
        }else {
            net_error_layout.setVisibility(View.VISIBLE);
            ll_data_layout.setVisibility(View.GONE);
            tts_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.svg_wave:
                // isPeekVoice comes from the base class; the wave view toggles recording on and
                // off.
                if (isPeekVoice) {
                    stopRecord();
                } else {
                    startRecord();
                }
                break;
            case R.id.tv_reConnectNet:
                // The retry button re-runs init, which requests the categories again once the
                // network is back.
                if (NetworkUtlis.isNetworkAvailable()){
                    init();
                }else {
                    XToastUtils.toast("网络异常！");
                }

                break;
        }
    }

    @Override
    public void fetchedData(String data) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void doRequest(String name) {

    }

    @Override
    public void loginOutUserView() {
        LogUtil.e("AskAndAnswerActivity 登录账户异常");
        PreferencesUtils.setPreferenceLoging("keep_log_in", false);
        // The keep_log_in flag is cleared before the login screen opens, so the next launch
        // doesn't resume the old session.
        switchActivity();
    }

    @Override
    void switchActivity() {
        Intent intent = new Intent(this, OneKeyLoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void getQaCategory(CategoryBean categoryBean) {
        LogUtil.e(TAG, "获取 即问即答 分类项 " + categoryBean.getData().getQaCategoryList().toString());

        // Setting data_list also lets handleResults start matching spoken category names.
        data_list = categoryBean.getData().getQaCategoryList();
        // An empty list gives zero-length arrays, so getCount returns 0 and no tabs appear.
        int length = data_list.size();
        mTitle = new String[length];
        mData = new String[length];
        for (int i = 0; i < length; i++) {
            mTitle[i] = data_list.get(i).getQcSname();
            mData[i] = data_list.get(i).getQcSid();
        }
        initTab();
    }

    private void initTab() {
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public CharSequence getPageTitle(int position) {
                // Positions run from 0 to getCount minus 1, so the modulo leaves them unchanged;
                // with 3 categories, positions 0 to 2 map to themselves.
                return mTitle[position % mTitle.length];
            }

            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when the fragment manager has no
                // fragment for that position, so each id is read at creation time.
                AskAndAnswerFragment fragment = AskAndAnswerFragment.getInstance(mData[position % mTitle.length]);
                LogUtil.e("切换ViewPager   " + mData[position % mTitle.length]);
                return fragment;
            }

            @Override
            public int getCount() {
                return mTitle.length;
            }
        });
        // Builds one tab per page, using getPageTitle for the labels.
        mTabLayout.setupWithViewPager(mViewPager);

        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Null until the first category response arrives.
     */
    private List<CategoryBean.Data.QaCategoryList> data_list;

    private void initTTs() {
        svg_wave = findViewById(R.id.svg_wave);
        iv_voice_photo = findViewById(R.id.iv_voice_photo);
        initSVGAImg(new SvgaUtils(this, svg_wave));

        svg_wave.setOnClickListener(this);
        // Touches on the microphone image are handled by the onTouch method this activity
        // inherits.
        iv_voice_photo.setOnTouchListener(this);
    }

    @Override
    public void startRecord() {
        super.startRecord();
        // Recording swaps the microphone image for the animated wave; stopRecord swaps them back.
        iv_voice_photo.setVisibility(View.GONE);
        svg_wave.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopRecord() {
        super.stopRecord();
        iv_voice_photo.setVisibility(View.VISIBLE);
        svg_wave.setVisibility(View.GONE);
    }

    /**
     * 处理识别后的结果
     * 几大功能搜索结果，实现tab切换
     *
     * @param result
     */
    @Override
    public void handleResults(String result) {
        super.handleResults(result);
        // Until the categories are loaded, the recognized text is ignored. Only an exact name match
        // switches the tab, and the first match wins; other text goes to a page's listener once
        // one is registered.
        if (data_list == null) {
            return;
        }
        // With categories A, B and C, the result B selects page 1.
        for (int i = 0; i < data_list.size(); i++) {
            if (data_list.get(i).getQcSname().equals(result)) {
                mViewPager.setCurrentItem(i);
                return;
            }
        }
        // Only the most recently registered page gets the text.
        if (mOnPrintResultListener != null) {
            mOnPrintResultListener.onPrintResult(result);
        }
    }

    @Override
    public void getResult(int code) {

    }

    @Override
    public void handResult(String data) {

    }

    private OnPrintResultListener mOnPrintResultListener;
    public interface OnPrintResultListener {
        void onPrintResult(String result);
    }
    /**
     * A later call replaces the earlier listener, and passing null stops the forwarding.
     */
    public void onPrintResult(OnPrintResultListener onPrintResultListener) {
        mOnPrintResultListener = onPrintResultListener;
    }
}
