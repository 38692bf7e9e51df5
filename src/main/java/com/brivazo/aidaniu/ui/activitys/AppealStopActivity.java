/*
 * Lets the user pick one or more reasons from a server-loaded list, add free text, and submit them
 * for the appeal id carried in the launching intent. onCreate asks the presenter for the reasons,
 * and getResult puts them in beanList, which the adapter draws and whose check flags list taps
 * toggle. onClickSureAppeal turns the checked flags into ids in select, serializes them with the
 * typed text through Gson and hands the JSON to the presenter. On success, appealStopView opens a
 * dialog whose button posts a LitigationSuccessEvent and closes the screen.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.adapter.AppealStopAdapter;
import com.brivazo.aidaniu.bean.AppealStopReasonBean;
import com.brivazo.aidaniu.bean.AppealUpdateReasonBean;
import com.brivazo.aidaniu.bean.LitigationSuccessEvent;
import com.brivazo.aidaniu.presenter.AppealStopPresenter;
import com.brivazo.aidaniu.ui.interfaces.IAppealStopView;
import com.brivazo.aidaniu.ui.view.ListViewForScrollView;
import com.brivazo.aidaniu.utils.Events;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.XToastUtils;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

public class AppealStopActivity extends MVPActivity<IAppealStopView, AppealStopPresenter> implements IAppealStopView {

    /**
     * Package-private so that AppealStopActivity_ViewBinding, in the same package, can assign them
     * during ButterKnife.bind.
     */
    Button btn_sure_appeal;
    EditText et_appeal_content;
    LinearLayout ll_back;
    ListViewForScrollView lv_stop_appeal_list;

    private AppealStopAdapter adapter;
    private StringBuilder sb;
    /**
     * Ids of the checked reasons, rebuilt from beanList on each submit tap.
     */
    private List<Integer> select = new ArrayList<>();
    public long appealId = 0;
    /**
     * Shared with the adapter; each item's check flag is the only record of what the user
     * selected.
     */
    private List<AppealStopReasonBean.DataBean> beanList = new ArrayList<>();
    private List<String> selectList = new ArrayList<>();

    @Override
    protected AppealStopPresenter createPresenter() {
        return new AppealStopPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appeal_stop);
        // Must follow setContentView, since the binding looks the views up in the inflated layout
        // and installs both click listeners.
        ButterKnife.bind(this);
        // The reasons arrive later through getResult, so the list is empty until then.
        mPresenter.appealStopReasonPresenter();
        // Falls back to 100 when the intent carries no appealId extra.
        appealId = getIntent().getLongExtra("appealId",100);
        LogUtil.e("传递获取到的appid=="+appealId);
    }

    public void onClickSureAppeal() {
        String content = et_appeal_content.getText().toString();
        // Cleared first so repeated taps don't pile up ids; with reasons 3 and 7 checked, every
        // tap yields exactly [3, 7].
        select.clear();
        for (AppealStopReasonBean.DataBean bean:beanList) {
            if (bean.isCheck())
                select.add(bean.getId());
        }
        // Submission needs at least one checked reason; the text box may be empty.
        if (select.size()>0&select!=null){
            AppealUpdateReasonBean reasonBean = new AppealUpdateReasonBean();
            reasonBean.setSelect(select);
            reasonBean.setReason(content);
            String updateJson = new Gson().toJson(reasonBean);
            LogUtil.e("最终生成的提交json结果是----"+updateJson);
            // Success comes back through appealStopView; the presenter receives both the id and
            // the prepared JSON.
            mPresenter.appealStopPresenter(appealId, updateJson);
        }else {
            XToastUtils.toast("请选择终止诉求的原因");
        }
    }

    public void onClickBack() {
        finish();
    }

    private void showMultiChoiceDialog(List<String> data) {
        new MaterialDialog.Builder(this)
                .title("选择终止诉求的原因")
                .items(data)
                .itemsCallbackMultiChoice(new Integer[]{0, 1}, new MaterialDialog.ListCallbackMultiChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                        sb = new StringBuilder("已选中终止诉求的选项：\n");
                        for (int i = 0; i < which.length; i++) {
                            select.add(i);
                            sb.append(which[i]).append(":").append(text[i]).append("\n");
                        }
                        return true;
                    }
                })
                .positiveText(R.string.lab_choice)
                .negativeText(R.string.lab_cancel)
                .show();
    }

    @Override
    public void getResult(AppealStopReasonBean result) {
        // Replaces any earlier reasons, so every check flag starts from the server data.
        beanList.clear();
        beanList.addAll(result.getData());
        // The adapter gets the same list object, so flags flipped in beanList are what it draws.
        adapter = new AppealStopAdapter(this, beanList);
        lv_stop_appeal_list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        lv_stop_appeal_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping flips the flag: an unchecked row becomes checked, and a second tap
                // clears it again.
                if (beanList.get(position).isCheck()){
                    beanList.get(position).setCheck(false);
                }else {
                    beanList.get(position).setCheck(true);
                }
                adapter.setItembcg(position,beanList);
                adapter.notifyDataSetChanged();
            }
        });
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
    public void appealStopView() {
        // Reached only after the presenter reports a successful stop.
        dialog();
    }

    @Override
    public void singleLogin() {
        finish();
    }

    public void dialog() {
        new MaterialDialog.Builder(this)
                .iconRes(R.drawable.icon_tip)
                .title("终止诉求成功")
                .content(R.string.smjz_tip_stop_appeal_back)
                .positiveText(R.string.lab_submit)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Posted before finish, so listeners elsewhere learn of the stopped appeal
                        // while this screen closes.
                        Events.getLitigationSuccess(new LitigationSuccessEvent());
                        finish();
                    }
                })
                .show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
