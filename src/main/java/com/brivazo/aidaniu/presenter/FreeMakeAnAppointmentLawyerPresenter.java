/*
 * Lists matching lawyers for a location and books the chosen lawyers for a case, reporting to an
 * IFreeMakeAnAppointmentLawyerView. Both methods stop when there is no network; otherwise they
 * make one modelAPI call, parse the reply into a bean and branch on its code. Code 1 passes the
 * bean to the view, -3 calls loginOutUserView, and other codes toast the server's msg. Failures
 * are only logged and toasted.
 */
package com.brivazo.aidaniu.presenter;

import com.google.gson.Gson;
import com.brivazo.aidaniu.bean.LawyerBean;
import com.brivazo.aidaniu.bean.MakeAnAppointLawyerBean;
import com.brivazo.aidaniu.model.net.DataListener;
import com.brivazo.aidaniu.netUtils.ApiManager;
import com.brivazo.aidaniu.ui.interfaces.IFreeMakeAnAppointmentLawyerView;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.NGLog;
import com.brivazo.aidaniu.utils.XToastUtils;

public class FreeMakeAnAppointmentLawyerPresenter extends BasePresenter<IFreeMakeAnAppointmentLawyerView> {
    /**
     * 获取律师列表
     */
    public void getLawyerList(String location) {
        if (noNetWork()) {
            return;
        } else {
            // location is passed to getMatchingLawyerList unencoded, unlike the lawyer ids in
            // makeAnAppointLawyer.
            modelAPI.getMatchingLawyerList(location, new DataListener<String>() {
                @Override
                public void onSuccess(String s) {
                    NGLog.ii("获取律师列表成功=" + s);

                    Gson gson = new Gson();
                    LawyerBean lawyerBean = gson.fromJson(s, LawyerBean.class);
                    if (lawyerBean.getCode() == 1) {
                        getView().initLawyerListView(lawyerBean);
                    } else if (-3 == lawyerBean.getCode()) {
                        getView().loginOutUserView();
                    } else {
                        XToastUtils.toast(lawyerBean.getMsg());
                    }
                }

                @Override
                public void onFailure(Throwable e, String msg) {
                    LogUtil.e("error,throwable:" + e.getMessage() + ",msg:" + msg);
                    XToastUtils.error( "服务端数据异常：" + msg);
                }
            });
        }
    }

    /**
     * 预约律师
     */
    public void makeAnAppointLawyer(String caseId, String lawyerchosed, String phone) {
        if (noNetWork()) {
            return;
        } else {
            // The log labels caseId as conversationId and phone as phoneNum.
            LogUtil.e("预约律师参数 :  conversationId:" + caseId + "  lawyerIds:" + lawyerchosed + "  phoneNum:" + phone);
            // The chosen lawyer ids are URL-encoded by ApiManager.encodeURLString before the
            // request, and both the raw and the encoded forms are logged. caseId and phone are
            // sent as given.
            String lawyerIds = ApiManager.encodeURLString(lawyerchosed);
            LogUtil.e("预约律师参数  law =" + lawyerIds);
            modelAPI.onOrderToLawyer(caseId, lawyerIds, phone, new DataListener<String>() {
                @Override
                public void onSuccess(String s) {
                    LogUtil.e("预约律师成功返回信息=" + s);
                    Gson gson = new Gson();
                    MakeAnAppointLawyerBean makeAnAppointLawyerBean = gson.fromJson(s, MakeAnAppointLawyerBean.class);
                    // Code 1 hands the whole MakeAnAppointLawyerBean to
                    // makeAnAppointLawyerComplete; the other codes only toast or log out.
                    if (makeAnAppointLawyerBean.getCode() == 1) {
                        getView().makeAnAppointLawyerComplete(makeAnAppointLawyerBean);
                    } else if (-3 == makeAnAppointLawyerBean.getCode()) {
                        getView().loginOutUserView();
                    } else {
                        XToastUtils.toast(makeAnAppointLawyerBean.getMsg());
                    }
                }

                @Override
                public void onFailure(Throwable e, String msg) {
                    LogUtil.e("error,throwable:" + e.getMessage() + ",msg:" + msg);
                    XToastUtils.error( "服务端数据异常：" + msg);
                }
            });
        }
    }


}
