/*
 * Network-error notice that closes itself once a NetEvent reports a connection. onCreate registers
 * with EventBus before binding views, reads "selectId" and "selectName" from the intent, and uses
 * the name as the title. The back button stops TTSUtils and finishes. A session failure reported
 * through loginOutUserView clears the stay-logged-in flag and starts OneKeyLoginActivity without
 * waiting for a result.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.netUtils.NetEvent;
import com.brivazo.aidaniu.presenter.AdvisoryNetErrorActivityPresenter;
import com.brivazo.aidaniu.ui.interfaces.IAdvisoryNetErrorActivityView;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.PreferencesUtils;
import com.brivazo.aidaniu.utils.StatusBarUtil;
import com.brivazo.aidaniu.utils.TTSUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//网络错误提示界面
public class NetErrorActivity extends MVPActivity<IAdvisoryNetErrorActivityView, AdvisoryNetErrorActivityPresenter> implements IAdvisoryNetErrorActivityView {

    private static final String TAG = "NetErrorActivity";

    @BindView(R.id.titlebar)
    TitleBar mTitleBar;

    /**
     * Both are read from intent extras in onCreate, and only selectName is shown, as the title bar
     * text.
     */
    private String selectId,selectName;

    @Override
    protected AdvisoryNetErrorActivityPresenter createPresenter() {
        return new AdvisoryNetErrorActivityPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_neterror);
        StatusBarUtil.setTextDark(this, true);

        // The subscription is not sticky, so a NetEvent posted before this point is never
        // delivered. The screen then stays open until the next event arrives.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        ButterKnife.bind(this);

        selectId = getIntent().getStringExtra("selectId");
        selectName = getIntent().getStringExtra("selectName");

        mTitleBar.setTitle(selectName);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TTSUtils.stop();
                finish();//点击后退按钮
            }
        });


    }

    /**
     * 接收Eventbus传递过来的参数  网络异常的handle
     * 参数：是否有网
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//MAIN ：UI线程
    public void onGetMessage(NetEvent cmd) {
        // Closes only once the network is back; a lost connection keeps this notice on screen.
        LogUtil.e("获取网络情况  NetErrorActivity:" + cmd.isNetConnect);
        if (cmd.isNetConnect) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // onCreate always ends up registered, so unregistering without a check is balanced. It
        // runs before super.onDestroy so no event arrives during teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void fetchedData(String data) {

    }

    @Override
    public void getResult(int count) {

    }

    @Override
    public void loginOutUserView() {
        LogUtil.e("ConsultingActivity 登录账户异常");
        PreferencesUtils.setPreferenceLoging("keep_log_in", false);
        switchActivity();
    }

    void switchActivity() {
        Intent intent = new Intent(NetErrorActivity.this, OneKeyLoginActivity.class);
        // Unlike the wallet and card screens, this uses a plain startActivity, so no login result
        // ever comes back to this screen.
        startActivity(intent);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

}
