/*
 * Backs a lawyer detail screen with the lawyer's profile, the lawyer's evaluation list and IM
 * group creation, each keyed by the lawyer id. Each call skips when noNetWork() reports true,
 * reads code and msg from the raw JSON, and parses the reply into the matching bean for the view
 * only when code is 1. Unlike in LawyerConsultationPresenter, code -3 triggers no logout here: it
 * is dropped silently, while any other failure code toasts msg.
 */
package com.brivazo.aidaniu.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.brivazo.aidaniu.bean.CreateIMBean;
import com.brivazo.aidaniu.bean.GetLawyerDetailBean;
import com.brivazo.aidaniu.bean.GetLawyerEvaluateListBean;
import com.brivazo.aidaniu.model.net.DataListener;
import com.brivazo.aidaniu.ui.interfaces.ILawyerDetailsView;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.XToastUtils;

public class LawyerDetailsPresenter extends BasePresenter<ILawyerDetailsView> {

    //    获取律师详情
    public void getLawyerDetailPresenter(long lawyerId) {
        if (noNetWork()) {
            return;
        }
        modelAPI.getLawyerDetailApi(lawyerId, new DataListener<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtil.e("获取律师详情成功=" + s);
                JsonParser parser = new JsonParser();
                JsonObject object = parser.parse(s).getAsJsonObject();
                // msg is read before code is checked, so a reply without msg fails here even when
                // code is 1.
                String msg = object.get("msg").getAsString();
                int code = object.get("code").getAsInt();
                if (code == 1) {
                    GetLawyerDetailBean bean = new Gson().fromJson(s, GetLawyerDetailBean.class);
                    getView().getLawyerDetailView(bean);

                } else if (-3 != code) {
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

    //    获取律师评价列表
    public void getLawyerEvaluateListPresenter(long lawyerId) {
        if (noNetWork()) {
            return;
        }
        // Uses the same lawyerId as the detail request but does not depend on it; the two may be
        // called in either order, and each reply reaches its own view method.
        modelAPI.getLawyerEvaluateListApi(lawyerId, new DataListener<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtil.e("获取律师评价列表成功=" + s);
                JsonParser parser = new JsonParser();
                JsonObject object = parser.parse(s).getAsJsonObject();
                String msg = object.get("msg").getAsString();
                int code = object.get("code").getAsInt();
                if (code == 1) {
                    GetLawyerEvaluateListBean bean = new Gson().fromJson(s, GetLawyerEvaluateListBean.class);
                    getView().getLawyerEvaluateListView(bean);

                } else if (-3 != code) {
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

    public void createIMPresenter(Long userId, Long lawyerId, Long orderId) {
        if (noNetWork()) {
            return;
        }
        // The fourth createIMApi argument is fixed at 2, matching
        // LawyerConsultationPresenter.createIMPresenter; only the -3 handling differs between the
        // two.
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
                    getView().createIMView(bean);

                } else if (-3 != code) {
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
