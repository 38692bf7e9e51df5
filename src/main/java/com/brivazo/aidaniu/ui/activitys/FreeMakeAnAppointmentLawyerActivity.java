/*
 * Screen that loads the lawyers for the current Global.id, lists them, and books an appointment
 * with all of them in one request. onCreate fetches the list through the presenter when the
 * network is up; otherwise it shows the error panel, whose retry button fetches again. The
 * presenter calls initLawyerListView, which fills the RecyclerView and builds the pipe-separated
 * id string that the book-now button sends. The booking result arrives in
 * makeAnAppointLawyerComplete, which greys the button and then either offers a go-home dialog or
 * shows the server message.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.adapter.LawyerAdapter;
import com.brivazo.aidaniu.bean.GetUserLoginBean;
import com.brivazo.aidaniu.bean.LawyerBean;
import com.brivazo.aidaniu.bean.MakeAnAppointLawyerBean;
import com.brivazo.aidaniu.common.Global;
import com.brivazo.aidaniu.executor.DefaultExecutorSupplier;
import com.brivazo.aidaniu.netUtils.NetworkUtlis;
import com.brivazo.aidaniu.presenter.FreeMakeAnAppointmentLawyerPresenter;
import com.brivazo.aidaniu.ui.interfaces.IFreeMakeAnAppointmentLawyerView;
import com.brivazo.aidaniu.utils.ButtonUtils;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.NGLog;
import com.brivazo.aidaniu.utils.PreferencesUtils;
import com.brivazo.aidaniu.utils.StatusBarUtil;
import com.brivazo.aidaniu.utils.XToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.List;

/**
 * Implements LawyerAdapter.LawyerClickListen so the adapter can call showLawyer when a row is
 * tapped.
 */
public class FreeMakeAnAppointmentLawyerActivity extends MVPActivity<IFreeMakeAnAppointmentLawyerView, FreeMakeAnAppointmentLawyerPresenter> implements IFreeMakeAnAppointmentLawyerView, LawyerAdapter.LawyerClickListen {


    @BindView(R.id.rv_make_an_appointment_lawyer)
    RecyclerView rv_make_an_appointment_lawyer;
    @BindView(R.id.tv_make_an_appointment_lawyer_now)
    TextView tv_make_an_appointment_lawyer_now;
    @BindView(R.id.tv_more_lawyer)
    TextView tv_more_lawyer;
    @BindView(R.id.titlebar)
    TitleBar titleBar;
    @BindView(R.id.rl_data_layout)
    RelativeLayout rl_data_layout;
    @BindView(R.id.net_error_layout)
    LinearLayout net_error_layout;
    @BindView(R.id.tv_reConnectNet)
    TextView tv_reConnectNet;

    LawyerAdapter lawyerAdapter;
    /**
     * Holds the ids in the form built by initLawyerListView, with a leading "null|" that is
     * stripped only when the booking request is sent.
     */
    private String lawerIds;
    /**
     * Guards the "book now" button against repeat submissions. It is set on the first tap that
     * books and cleared only in onCreate and onResume.
     */
    private boolean makeAnAppointIsClick = false;
    @Override
    protected FreeMakeAnAppointmentLawyerPresenter createPresenter() {
        return new FreeMakeAnAppointmentLawyerPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_make_an_appointment_lawyer);
        StatusBarUtil.setTextDark(this, true);
        ButterKnife.bind(this);
        titleBar.setTitle(getString(R.string.free_make_an_appointment_lawyer));
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }) .addAction(new TitleBar.ImageAction(R.mipmap.back_home) {
            @Override
            public void performAction(View view) {
                startActivity(new Intent(FreeMakeAnAppointmentLawyerActivity.this,AdvisoryMainActivity.class));
                finish();
            }
        });
        // Reset here as well as in onResume so a recreated activity starts with booking allowed.
        makeAnAppointIsClick = false;
        if(NetworkUtlis.isNetworkAvailable()){
            // The list comes back through initLawyerListView.
            mPresenter.getLawyerList(Global.id);
        }else{
            net_error_layout.setVisibility(View.VISIBLE);
            rl_data_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        makeAnAppointIsClick = false;
    }

    @Override
    public void initLawyerListView(LawyerBean message) {

        // A null data object or lawyer list throws a NullPointerException here; an empty list
        // leaves lawerIds null and gives an adapter with no rows.
        final List<LawyerBean.DataBean.Lawyer> list = message.getData().getLawyer();
        lawerIds = null;
        for(int i =0; i<list.size();i++){
            // Concatenating onto null yields the text "null", so ids 12 and 34 build "null|12|34";
            // the click handler later strips "null|" to send "12|34".
            lawerIds = lawerIds+"|"+list.get(i).getUser_id();
        }
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this,1);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // RecyclerView setup is handed to the executor's main-thread task runner, so the views are
        // touched there whatever thread the presenter calls back on.
        DefaultExecutorSupplier.getInstance().forMainThreadTasks().execute(new Runnable() {
            @Override
            public void run() {
                rv_make_an_appointment_lawyer.setLayoutManager(gridLayoutManager);
                // A new adapter replaces any earlier one, so a retry after a network error
                // rebuilds the list instead of appending to it.
                lawyerAdapter = new LawyerAdapter(FreeMakeAnAppointmentLawyerActivity.this, list);
                lawyerAdapter.setOnClick(FreeMakeAnAppointmentLawyerActivity.this);
                rv_make_an_appointment_lawyer.setAdapter(lawyerAdapter);
            }


        });

    }

    @Override
    public void showLawyer(String itemMsg, int postion) {
        Intent intent = new Intent(this, LawyerDetailActivity.class);
        // itemMsg is passed unchanged as the "id" extra; the position is not used.
        intent.putExtra("id", itemMsg);
        startActivity(intent);
    }

    @OnClick({R.id.tv_reConnectNet,R.id.tv_make_an_appointment_lawyer_now, R.id.tv_more_lawyer})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_more_lawyer:
                String param = getParam();
                final String minProgramId= "YOUR_MINI_PROGRAM_ID";
                // getParam()'s text is appended straight after the id, with no separator added
                // here.
                jumpToWxApp("pages/index/index?id="+Global.id+param,minProgramId);
                break;
            case R.id.tv_make_an_appointment_lawyer_now:
                LogUtil.e("预约律师   makeAnAppointIsClick="+makeAnAppointIsClick);
                // lawerIds stays null while no lawyer is listed, so there is no one to book.
                if(!makeAnAppointIsClick && lawerIds != null){
                    // Set before the request goes out, so a second tap while the request is
                    // pending is ignored; a failed request leaves it set until onResume.
                    makeAnAppointIsClick = true;
                    //立即预约
                    String userCode = getLoginInfo();
                    Gson gson = new Gson();
                    // The stored login JSON must parse with a non-null data part, or getPhoneNum
                    // throws; the user's phone number travels with the booking.
                    GetUserLoginBean getUserLoginBean = gson.fromJson(userCode, GetUserLoginBean.class);
                    mPresenter.makeAnAppointLawyer(Global.id,lawerIds.replace("null|",""),getUserLoginBean.getData().getPhoneNum());
                }
                break;
            case R.id.tv_reConnectNet:
                // Returns early whenever ButtonUtils.isFastTimeClick() is false, so a retry counts
                // only when that check passes.
                if(!ButtonUtils.isFastTimeClick()){
                    return;
                }
                if(NetworkUtlis.isNetworkAvailable()){
                    // The panels are swapped before the reload, so the list area shows whatever it
                    // held until initLawyerListView replaces the adapter.
                    net_error_layout.setVisibility(View.GONE);
                    rl_data_layout.setVisibility(View.VISIBLE);
                    mPresenter.getLawyerList(Global.id);
                }else{
                    XToastUtils.toast("网络异常！");
                }
                break;
        }
    }

    @Override
    public void makeAnAppointLawyerComplete(MakeAnAppointLawyerBean message) {
        int code= message.getCode();
        String response = message.getMsg();
        // The button is relabelled and greyed for every reply, success or not, but it is not
        // disabled; only makeAnAppointIsClick holds off repeat bookings.
        tv_make_an_appointment_lawyer_now.setText(R.string.make_an_appointment_lawyer_already);
        tv_make_an_appointment_lawyer_now.setBackgroundResource(R.drawable.shape_text_gray_bg);
        // Code 1 is the only value treated as success; any other code shows the server's msg
        // through the plain toast, since what is 0.
        if(code ==1){
            NGLog.ee("已提交成功，请耐心等待 \n 稍后会有律师联系您"+code);
            showToHomeView(this);
        }else{
            showToast(response,0);
            NGLog.ee("makeAnAppointLawyer response:"+response+",code:"+code);
        }
    }

    /**
     * Builds the go-home dialog from include_to_home_dialog: cancel only closes it, while the home
     * button closes it, opens AdvisoryMainActivity and finishes this screen.
     */
    public void showToHomeView(Context context){
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialog = inflater.inflate(R.layout.include_to_home_dialog,null);
        alert.setView(dialog);

        TextView cancelView = dialog.findViewById(R.id.tv_cancel);
        TextView toHomeView = dialog.findViewById(R.id.tv_tohome);

        // The dialog is shown before the listeners are set, because both buttons dismiss this same
        // instance.
        final AlertDialog dialog_log = alert.show();
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_log.dismiss();
            }
        });
        toHomeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_log.dismiss();
                startActivity(new Intent(FreeMakeAnAppointmentLawyerActivity.this,AdvisoryMainActivity.class));
                finish();
            }
        });
    }

    @Override
    public void loginOutUserView() {
        LogUtil.e("RechargeActivity 登录账户异常");
        // Clears keep_log_in and opens OneKeyLoginActivity without finishing this screen.
        PreferencesUtils.setPreferenceLoging("keep_log_in",false);
        switchActivity();
    }


    private void switchActivity(){
        Intent intent = new Intent(this,OneKeyLoginActivity.class);
        startActivity(intent);
    }


    /**
     * The value of what picks the toast style: 1 gives the long-time toast with a display time of
     * 10000 and a 200 offset, and any other value gives the plain toast. Both run through the
     * main-thread executor, so this can be called from any thread.
     */
    public void showToast(final String string, final  int what){
        DefaultExecutorSupplier.getInstance().forMainThreadTasks().execute(new Runnable() {
            @Override
            public void run() {
                if(what==1){
                    XToastUtils.showToastLontTime(FreeMakeAnAppointmentLawyerActivity.this,0, 200,string,10000,false);
                }else{
                    XToastUtils.toast(string);
                }
            }
        });

    }




}
