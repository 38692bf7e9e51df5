/*
 * Shows the user's wallet detail records in a list. When the network is up, onCreate asks
 * DetailPresenter for the records; otherwise it shows an error layout whose reconnect button
 * retries the same request. The presenter answers through getWalletDetailsView, which fills the
 * list or shows an empty message. It may instead call loginOutUserView, which clears the
 * keep-login preference and opens the login screen; onActivityResult then reloads or closes.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.adapter.DetailAdapter;
import com.brivazo.aidaniu.bean.GetWalletDetailsBean;
import com.brivazo.aidaniu.netUtils.NetworkUtlis;
import com.brivazo.aidaniu.presenter.DetailPresenter;
import com.brivazo.aidaniu.ui.interfaces.IDetailView;
import com.brivazo.aidaniu.utils.ButtonUtils;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.PreferencesUtils;
import com.brivazo.aidaniu.utils.StatusBarUtil;
import com.brivazo.aidaniu.utils.XToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class DetailActivity extends MVPActivity<IDetailView, DetailPresenter> implements IDetailView, View.OnClickListener {

    ListView lv_detail;
    TitleBar titlebar;
    TextView tvEmpty;
    LinearLayout net_error_layout;
    TextView tv_reConnectNet;
    /**
     * Replaced with a new adapter on each response that has records.
     */
    DetailAdapter detailAdapter = null;
    private int[] icon = {
            R.drawable.ic_launcher_background, R.drawable.ic_launcher_background, R.drawable.ic_launcher_background
            , R.drawable.ic_launcher_background, R.drawable.ic_launcher_background, R.drawable.ic_launcher_background,
    };
    /**
     * Holds the latest records; each response replaces this list rather than adding to it.
     */
    private List<GetWalletDetailsBean.DataBean> data_list = new ArrayList<GetWalletDetailsBean.DataBean>();

    @Override
    protected DetailPresenter createPresenter() {
        return new DetailPresenter();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        StatusBarUtil.setTextDark(this, true);
        // Binding must follow setContentView because the title bar and layouts are used right
        // after it.
        ButterKnife.bind(this);
        // The title bar's left button goes to onClick, which closes the screen.
        titlebar.setLeftClickListener(this);
        if (NetworkUtlis.isNetworkAvailable()) {
            mPresenter.getWalletDetailsPresenter();
        } else {
            net_error_layout.setVisibility(View.VISIBLE);
            lv_detail.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reConnectNet:
                if (ButtonUtils.isFastTimeClick()) {
                    if (NetworkUtlis.isNetworkAvailable()) {
                        // The error layout is hidden before the request is sent, so the list shows
                        // again while the response is still pending.
                        net_error_layout.setVisibility(View.GONE);
                        lv_detail.setVisibility(View.VISIBLE);
                        mPresenter.getWalletDetailsPresenter();
                    } else {
                       XToastUtils.toast("网络异常！");
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        finish();
    }

    @Override
    public void fetchedData(String errer_content) {

    }

    @Override
    public void getResult(int result) {

    }

    @Override
    public void getWalletDetailsView(GetWalletDetailsBean getWalletDetailsBean) {
        LogUtil.e("获取明细数据：" + getWalletDetailsBean.toString());
        // A zero-size data list shows tvEmpty instead of the list; any other size builds a new
        // DetailAdapter over the response's list.
        if (getWalletDetailsBean.getData().size() != 0) {
            tvEmpty.setVisibility(View.GONE);
            lv_detail.setVisibility(View.VISIBLE);
            data_list = getWalletDetailsBean.getData();
            detailAdapter = new DetailAdapter(this, data_list);
            lv_detail.setAdapter(detailAdapter);
        } else {
            lv_detail.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loginOutUserView() {
        LogUtil.e("DetailActivity 登录账户异常");
        PreferencesUtils.setPreferenceLoging("keep_log_in", false);
        switchActivity();
    }

    //自动登录因异常需再次链接一键登录
    private void switchActivity() {
        Intent intent = new Intent(this, OneKeyLoginActivity.class);
        // Request code 10004 is checked in onActivityResult.
        startActivityForResult(intent, 10004);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("onActivityResult   " + data + "  " + requestCode + "  " + resultCode);
        // A login result of 200, or getLogin still returning true, reloads the records; anything
        // else finishes the activity.
        if (requestCode == 10004 && resultCode == 200) {
            mPresenter.getWalletDetailsPresenter();
        } else {
            if (getLogin()) {
                mPresenter.getWalletDetailsPresenter();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }
}
