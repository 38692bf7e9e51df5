/*
 * Shows the user's card list, which MyCardPresenter fetches. onCreate reads the optional "JUMP"
 * extra, sets up a vertical list and calls init. init asks the presenter for card data only when
 * the network is available; otherwise it shows the error layout and its retry button. The
 * presenter answers through getCardInfo, which shows either the list or an empty notice. On a
 * session failure it calls loginOutUserView, which clears the stay-logged-in flag and opens
 * OneKeyLoginActivity for a result. When "JUMP" is set, both back paths hand result code 200 to
 * the caller.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.adapter.MyCardAdapter;
import com.brivazo.aidaniu.bean.MyCardInfoBean;
import com.brivazo.aidaniu.netUtils.NetworkUtlis;
import com.brivazo.aidaniu.presenter.MyCardPresenter;
import com.brivazo.aidaniu.ui.interfaces.IMycardView;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.PreferencesUtils;
import com.brivazo.aidaniu.utils.StatusBarUtil;
import com.brivazo.aidaniu.utils.TTSUtils;
import com.brivazo.aidaniu.utils.XToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.List;

public class MyCardActivity extends MVPActivity<IMycardView, MyCardPresenter> implements IMycardView {
    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.lv_card)
    RecyclerView lv_card;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.net_error_layout)
    LinearLayout net_error_layout;
    @BindView(R.id.tv_reConnectNet)
    TextView tv_reConnectNet;

    MyCardAdapter adapter;
    List<MyCardInfoBean.Data.MyCardList> list;
    /**
     * getStringExtra can replace this with null when the extra is absent; TextUtils.isEmpty treats
     * null and "" alike, so either one means no result is returned.
     */
    private String jumpClass = "";

    @Override
    protected MyCardPresenter createPresenter() {
        return new MyCardPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_card);
        StatusBarUtil.setTextDark(this, true);
        ButterKnife.bind(this);

        jumpClass=getIntent().getStringExtra("JUMP");
        LogUtil.i("jumpClass："+jumpClass);

        mTitleBar.setLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TTSUtils.stop();
                if(!TextUtils.isEmpty(jumpClass)){  //表示从其他界面跳转进来，要返回结果
                    Intent intent = new Intent();
                    // The returned intent carries no extras; the caller learns only result code
                    // 200.
                    MyCardActivity.this.setResult(200, intent);
                }
                finish();
            }
        });

        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        lv_card.setLayoutManager(llm);

        init();
    }

    private void init() {
        // Only the online branch requests data. While offline nothing is fetched until
        // tv_reConnectNet is tapped and the check passes.
        if (NetworkUtlis.isNetworkAvailable()){  //判断网络是否可用
            net_error_layout.setVisibility(View.GONE);
            lv_card.setVisibility(View.VISIBLE);
            mPresenter.getDaNiuCardInfo();
        }else{
            net_error_layout.setVisibility(View.VISIBLE);
            lv_card.setVisibility(View.GONE);
        }

    }

    @OnClick({R.id.tv_reConnectNet})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_reConnectNet:
                // The check runs again before init, so a tap while still offline shows a toast
                // rather than silently redrawing the error layout.
                if (NetworkUtlis.isNetworkAvailable()){  //判断网络是否可用
                    init();
                }else{
                    XToastUtils.toast("网络异常！");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void getCardInfo(MyCardInfoBean bean) {

        LogUtil.e("显示大牛卡信息："+ bean.toString());

        // One or more cards shows the list; zero shows tvEmpty. The bean, its data and its card
        // list must be non-null here, since size() is called on the list directly.
        if (bean.getData().getMyCardList().size() >= 1) {

            tvEmpty.setVisibility(View.GONE);
            lv_card.setVisibility(View.VISIBLE);

                // A new adapter is built for each response, replacing any earlier one instead of
                // updating it.
                adapter = new MyCardAdapter(MyCardActivity.this, bean.getData().getMyCardList());
                lv_card.setAdapter(adapter);
                adapter.notifyDataSetChanged();
        }else{
            LogUtil.e("获取大牛卡信息为空 ");
            tvEmpty.setVisibility(View.VISIBLE);
            lv_card.setVisibility(View.GONE);
        }
    }

    @Override
    public void loginOutUserView() {
        LogUtil.e("ConsultingActivity 登录账户异常");
        PreferencesUtils.setPreferenceLoging("keep_log_in",false);
        switchActivity();
    }

    void switchActivity(){
        Intent intent = new Intent(MyCardActivity.this,OneKeyLoginActivity.class);
        // Request code 10003 is what routes the login screen's answer into the first branch of
        // onActivityResult.
        startActivityForResult(intent, 10003);
    }

    /**
     * 回调 在Activity中重写该方法
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("onActivityResult   "+data+"  "+requestCode+"  "+resultCode);
        // For example, if login finishes with 200 under 10003, the cards are fetched again
        // directly. Any other request and result pair, such as the user backing out of login,
        // falls through to getLogin: it refetches if a login is recorded and otherwise closes this
        // screen.
        if(requestCode == 10003 && resultCode == 200){
                mPresenter.getDaNiuCardInfo();
        }else{
            boolean isLogin  = getLogin();//判断是否登录
            if(isLogin){
                mPresenter.getDaNiuCardInfo();
            }else {
                finish();
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {// 捕捉返回事件按钮
        // Handles results the same way as the title bar's back button, but without calling
        // TTSUtils.stop. Returning true consumes the key, so the default back handling does not
        // also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(!TextUtils.isEmpty(jumpClass)){  //表示从其他界面跳转进来，要返回结果
                Intent intent = new Intent();
                MyCardActivity.this.setResult(200, intent);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
