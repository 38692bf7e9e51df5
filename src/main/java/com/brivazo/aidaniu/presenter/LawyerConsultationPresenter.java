/*
 * Supplies the lawyer consultation screen with a paged, filterable lawyer list and the
 * dispute-type list, and creates an IM group between a user and a lawyer for an order. All three
 * methods share one shape: skip when noNetWork() reports true, call modelAPI, read code and msg
 * from the raw JSON, then parse into the matching bean only for code 1. Code -3 calls
 * loginOutUserView on the AdvisoryMainActivity instance and other codes toast msg. Transport
 * failures show an error toast with the failure text.
 */
package com.brivazo.aidaniu.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.brivazo.aidaniu.bean.CreateIMBean;
import com.brivazo.aidaniu.bean.GetJiuFenTypeBean;
import com.brivazo.aidaniu.bean.GetLawyerListBean;
import com.brivazo.aidaniu.model.net.DataListener;
import com.brivazo.aidaniu.ui.activitys.AdvisoryMainActivity;
import com.brivazo.aidaniu.ui.interfaces.ILawyerConsultationView;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.XToastUtils;

public class LawyerConsultationPresenter extends BasePresenter<ILawyerConsultationView> {

    //    获取律师列表
    public void getLawyerListPresenter(int page, String area, String name) {
        if (noNetWork()) {
            return;
        }
        // page, area and name pass through unchanged; the presenter keeps no paging state, so the
        // caller tracks which page to ask for next.
        modelAPI.getLawyerListApi(page, area, name, new DataListener<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtil.e("获取律师列表成功=" + s);
                JsonParser parser = new JsonParser();
                JsonObject object = parser.parse(s).getAsJsonObject();
                String msg = object.get("msg").getAsString();
                int code = object.get("code").getAsInt();
                // The reply text is parsed twice: once generically to read the status, then again
                // into the bean once code is 1.
                if (code == 1) {
                    GetLawyerListBean bean = new Gson().fromJson(s, GetLawyerListBean.class);
                    getView().getLawyerListView(bean);

                } else if (-3 == code) {
                    AdvisoryMainActivity.getInstance().loginOutUserView();
                } else {
                    XToastUtils.toast(msg);
                }
            }

            @Override
            public void onFailure(Throwable throwable, String s) {
                LogUtil.e("error,throwable:" + throwable.getMessage() + ",msg:" + s);
                XToastUtils.error("服务端数据异常：" + s);
            }
        });
    }

    //    获取纠纷类别
    public void getJiuFenTypePresenter() {
        if (noNetWork()) {
            return;
        }
        modelAPI.getJiuFenTypeApi(new DataListener<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtil.e("获取纠纷类别成功=" + s);
                JsonParser parser = new JsonParser();
                JsonObject object = parser.parse(s).getAsJsonObject();
                String msg = object.get("msg").getAsString();
                int code = object.get("code").getAsInt();
                if (code == 1) {
                    GetJiuFenTypeBean bean = new Gson().fromJson(s, GetJiuFenTypeBean.class);
                    getView().getJiuFenTypeView(bean);

                } else if (-3 == code) {
                    // Here and in createIMPresenter the -3 branch also logs msg before logging
                    // out, which getLawyerListPresenter does not do.
                    LogUtil.e(msg);
                    AdvisoryMainActivity.getInstance().loginOutUserView();
                } else {
                    XToastUtils.toast(msg);
                }
            }

            @Override
            public void onFailure(Throwable throwable, String s) {
                LogUtil.e("error,throwable:" + throwable.getMessage() + ",msg:" + s);
                XToastUtils.error("服务端数据异常：" + s);

            }
        });
    }


    /**
     * 创建IM群
     *
     * @param userId
     * @param lawyerId
     * @param orderId
     */
    public void createIMPresenter(Long userId, Long lawyerId, Long orderId) {
        if (noNetWork()) {
            return;
        }
        // The fourth argument is the constant 2, the same value LawyerDetailsPresenter passes to
        // createIMApi; userId, lawyerId and orderId are boxed Long values passed as given.
        modelAPI.createIMApi(userId, lawyerId, orderId, 2, new DataListener<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtil.e("创建IM成功=" + s);
                JsonParser parser = new JsonParser();
                JsonObject object = parser.parse(s).getAsJsonObject();
                String msg = object.get("msg").getAsString();
                int code = object.get("code").getAsInt();
                if (code == 1) {
                    CreateIMBean bean = new Gson().fromJson(s, CreateIMBean.class);
                    // The view gets the whole CreateIMBean; this presenter does not keep the
                    // created group.
                    getView().createIMView(bean);

                } else if (-3 == code) {
                    LogUtil.e(msg);
                    AdvisoryMainActivity.getInstance().loginOutUserView();
                } else {
                    XToastUtils.toast(msg);
                }
            }

            @Override
            public void onFailure(Throwable throwable, String s) {
                LogUtil.e("error,throwable:" + throwable.getMessage() + ",msg:" + s);
                XToastUtils.error("服务端数据异常：" + s);

            }
        });
    }

}
