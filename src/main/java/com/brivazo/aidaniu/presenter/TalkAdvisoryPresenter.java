/*
 * Swaps two fragments inside R.id.fl_talk_content and loads a lawyer consultation order's detail.
 * fragmentManager must be set before initFragment, and initFragment must run before
 * replaceFragment, because showFragment reads both fragments and currentIndex. Switching hides the
 * current fragment and either adds or shows the target, so each fragment keeps its state. The
 * order response is first read as a generic JsonObject because its code decides which bean shape
 * fits.
 */
package com.brivazo.aidaniu.presenter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.bean.OrderDetailBean;
import com.brivazo.aidaniu.bean.OrderNullBean;
import com.brivazo.aidaniu.common.Global;
import com.brivazo.aidaniu.model.net.DataListener;
import com.brivazo.aidaniu.ui.fragments.SubmissionFragment;
import com.brivazo.aidaniu.ui.fragments.TalkFragment;
import com.brivazo.aidaniu.ui.interfaces.ITalkAdvisoryView;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.XToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * fragments starts empty; initFragment adds TalkFragment (index 0) and SubmissionFragment (index 1).
 */
public class TalkAdvisoryPresenter extends BasePresenter<ITalkAdvisoryView> {
    /**
     * Has no initializer, so a caller must assign it before any fragment switch.
     */
    public FragmentManager fragmentManager;
    /**
     * A placeholder that is never added, so the first transaction's hide gets a non-null fragment.
     */
    public Fragment currentFragment = new Fragment();
    public List<Fragment> fragments = new ArrayList<>();

    public void initFragment() {
        // Calling initFragment a second time would append copies at indexes 2 and 3 and leave the
        // first two in place.
        fragments.add(new TalkFragment());
        fragments.add(new SubmissionFragment());
        showFragment();
    }

    /**
     * Starting at 0 makes initFragment show TalkFragment first.
     */
    public int currentIndex = 0;

    /**
     * index must be a valid index into fragments; it is also stored in Global.Talk_Current_fragmet.
     */
    public void replaceFragment(int index) {
        Global.Talk_Current_fragmet = index;
        currentIndex = index;
        showFragment();
    }

    public void showFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // On the first visit the fragment is added with its index as the tag, for example "1".
        // Later visits only show it.
        if (!fragments.get(currentIndex).isAdded()) {
            transaction.hide(currentFragment).add(R.id.fl_talk_content, fragments.get(currentIndex), "" + currentIndex);
        } else {
            transaction.hide(currentFragment).show(fragments.get(currentIndex));
        }
        // Stored so the next switch hides this fragment.
        currentFragment = fragments.get(currentIndex);
        // Lets the switch commit even after the activity has saved its state, at the cost that the
        // change may be missing after a restore.
        transaction.commitAllowingStateLoss();
    }
    public void getLawyerConsultOrderDetail(long orderId) {
        if (noNetWork()) return;
        modelAPI.getLawyerConsultOrderDetail(orderId,
                new DataListener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtil.e("获取抢单状态" + response);
                        JsonParser jsonParser = new JsonParser();
                        // Only code and msg are read here, because the full data shape depends on
                        // the code.
                        JsonObject object = jsonParser.parse(response).getAsJsonObject();
                        int code = object.get("code").getAsInt();
                        String msg = object.get("msg").getAsString();
                        if (1 == code) {
                            OrderDetailBean bean = new Gson().fromJson(response, OrderDetailBean.class);
                            getView().getOrderDetail(bean);
                        } else if (-3 == code) {
                            // Unlike the other presenters, -3 only shows msg here and does not log
                            // the user out.
                            XToastUtils.toast(msg);
                        } else if (-10060003 == code) {
                            // For -10060003 the data carries only caseId and entranceQuestion, so
                            // a placeholder order is built from them.
                            OrderNullBean bean = new Gson().fromJson(response, OrderNullBean.class);
                            OrderDetailBean orderDetailBean = new OrderDetailBean();
                            OrderDetailBean.DataBean dataBean = new OrderDetailBean.DataBean();
                            // The view receives status -1 with id "0" to tell this placeholder
                            // apart from a real order.
                            dataBean.setStatus(-1);
                            dataBean.setId("0");
                            dataBean.setCaseId(bean.getData().getCaseId());
                            dataBean.setEntranceQuestion(bean.getData().getEntranceQuestion());
                            orderDetailBean.setData(dataBean);
                            getView().getOrderDetail(orderDetailBean);
                        } else {
                            // Any other code just shows the server's message.
                            XToastUtils.toast(msg);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String msg) {
                        LogUtil.e("error,throwable:" + error.getMessage() + ",msg:" + msg);
                        XToastUtils.error("服务端数据异常：" + msg);
                    }
                });
    }
}
