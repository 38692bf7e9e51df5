/*
 * Fetches one case's details for an ICaseDetailsView. It checks the network through BasePresenter,
 * asks modelAPI for the case by id and parses the JSON reply into GetCaseDetailsBean. It then
 * routes on the reply's code: 1 goes to the view, -3 to the view's singleLogin, and a transport
 * failure gives a log line and an error toast.
 */
package com.brivazo.aidaniu.presenter;

import com.google.gson.Gson;
import com.brivazo.aidaniu.bean.GetCaseDetailsBean;
import com.brivazo.aidaniu.model.net.DataListener;
import com.brivazo.aidaniu.ui.interfaces.ICaseDetailsView;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.XToastUtils;

public class CaseDetailsPresenter extends BasePresenter<ICaseDetailsView> {

    /**
     * 获取案件详情
     */
    public void getCaseDetailsPresenter(long caseId){
        // With no network the method returns at once, so no request is made and the view gets no
        // callback.
        if (noNetWork()){
            return;
        }else {
            modelAPI.getCaseDetailsApi(caseId, new DataListener<String>() {
                @Override
                public void onSuccess(String s) {
                    LogUtil.e("获取案例详情=="+s);
                    Gson gson=new Gson();
                    GetCaseDetailsBean getCaseDetailsBean = gson.fromJson(s, GetCaseDetailsBean.class);
                    // Only codes 1 and -3 are acted on; any other code is dropped without a toast
                    // or a view call.
                    if (getCaseDetailsBean.getCode()==1){
                        getView().getCaseDetailsView(getCaseDetailsBean);
                    }else if(-3 == getCaseDetailsBean.getCode()){
                        LogUtil.e(getCaseDetailsBean.getMsg());
                        getView().singleLogin();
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
