/*
 * Fetches one case's details by id and parses the reply straight into GetCaseDetailsBean, then
 * branches on its code. Code 1 passes the bean to the view, and -3 logs msg and calls
 * loginOutUserView on AdvisoryMainActivity's shared instance.
 */
package com.brivazo.aidaniu.presenter;

import com.google.gson.Gson;
import com.brivazo.aidaniu.bean.GetCaseDetailsBean;
import com.brivazo.aidaniu.model.net.DataListener;
import com.brivazo.aidaniu.ui.activitys.AdvisoryMainActivity;
import com.brivazo.aidaniu.ui.interfaces.IMediatorView;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.XToastUtils;

/**
 * 调解员
 */
public class MediatorPresenter extends BasePresenter<IMediatorView> {

     /**
      * 获取案例详情
      */
     public void getCaseDetailsPresenter(long id){

          if(noNetWork()){
               return;
          }

          // The id goes to getCaseDetailsApi unchanged; this presenter does no checking of it.
          modelAPI.getCaseDetailsApi(id, new DataListener<String>() {
               @Override
               public void onSuccess(String result) {
                    LogUtil.e("获取案例详情=="+result);
                    Gson gson = new Gson();
                    GetCaseDetailsBean getCaseDetailsBean = gson.fromJson(result,GetCaseDetailsBean.class);
                    // Codes other than 1 and -3 match neither branch, so neither the view nor a
                    // toast hears of them.
                    if(1==getCaseDetailsBean.getCode()){
                         getView().getCaseDetailsView(getCaseDetailsBean);

                    } else if (-3 == getCaseDetailsBean.getCode()) {
                         LogUtil.e(getCaseDetailsBean.getMsg());
                         AdvisoryMainActivity.getInstance().loginOutUserView();
                    }
               }

               @Override
               public void onFailure(Throwable throwable, String msg) {
                    // On a transport failure the view is not called; only a log line and an error
                    // toast with the listener's msg follow.
                    LogUtil.e("error,throwable:" + throwable.getMessage() + ",msg:" + msg);
                    XToastUtils.error("服务端数据异常：" + msg);
               }
          });


     }
}
