/*
 * Fetches the wallet balance and parses it into GetWalletBalanceBean. Code 1 goes to
 * getWalletBalanceView, and -3 logs msg and calls loginOutUserView on AdvisoryMainActivity's
 * shared instance.
 */
package com.brivazo.aidaniu.presenter;

import com.google.gson.Gson;
import com.brivazo.aidaniu.bean.GetWalletBalanceBean;
import com.brivazo.aidaniu.model.net.DataListener;
import com.brivazo.aidaniu.ui.activitys.AdvisoryMainActivity;
import com.brivazo.aidaniu.ui.interfaces.IRedEnvelopesView;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.XToastUtils;

/**
 * 钱包
 */
public class RedEnvelopesPresenter extends BasePresenter<IRedEnvelopesView> {

     /**
      * 获取钱包余额
      */
     public void getWalletBalancePresenter(){

          // Without a network the balance is not requested and the view keeps what it had.
          if(noNetWork()){
               return;
          }


          modelAPI.getWalletBalanceApi(new DataListener<String>() {
               @Override
               public void onSuccess(String result) {
                    LogUtil.e("获取钱包余额："+result);

                    Gson gson = new Gson();
                    GetWalletBalanceBean getWalletBalanceBean = gson.fromJson(result,GetWalletBalanceBean.class);

                    // Codes other than 1 and -3 match neither branch, so no view call or toast
                    // follows.
                    if(1==getWalletBalanceBean.getCode()){
                         getView().getWalletBalanceView(getWalletBalanceBean);

                    }else if(-3 == getWalletBalanceBean.getCode()){
                         LogUtil.e(getWalletBalanceBean.getMsg());
                         AdvisoryMainActivity.getInstance().loginOutUserView();
                    }

               }

               @Override
               public void onFailure(Throwable throwable, String msg) {
                    // A transport failure only logs and shows an error toast; getWalletBalanceView
                    // is not called.
                    LogUtil.e("error,throwable:" + throwable.getMessage() + ",msg:" + msg);
                    XToastUtils.error("服务端数据异常：" + msg);
               }
          });

     }
}
