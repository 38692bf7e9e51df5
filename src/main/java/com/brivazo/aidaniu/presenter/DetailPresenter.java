/*
 * Fetches the wallet's transaction details for an IDetailView. When the network check passes it
 * calls modelAPI with no arguments and maps the JSON reply into GetWalletDetailsBean. It passes
 * the bean on for code 1 or calls loginOutUserView for -3.
 */
package com.brivazo.aidaniu.presenter;

import com.google.gson.Gson;
import com.brivazo.aidaniu.bean.GetWalletDetailsBean;
import com.brivazo.aidaniu.model.net.DataListener;
import com.brivazo.aidaniu.ui.interfaces.IDetailView;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.XToastUtils;

public class DetailPresenter extends BasePresenter<IDetailView> {
    /**
     * 获取钱包明细
     */
    public void getWalletDetailsPresenter(){
        if (noNetWork()){
            return;
        }else {
            modelAPI.getWalletDetailsApi(new DataListener<String>() {
                @Override
                public void onSuccess(String s) {
                    Gson gson=new Gson();
                    // The reply is parsed before it is logged. Codes other than 1 and -3 never
                    // reach the view, and transport failures only produce the error toast.
                    GetWalletDetailsBean getWalletDetailsBean = gson.fromJson(s, GetWalletDetailsBean.class);
                    LogUtil.e("获取钱包明细成功"+s);
                    if (1 == getWalletDetailsBean.getCode()){
                        getView().getWalletDetailsView(getWalletDetailsBean);
                    }else if(-3 == getWalletDetailsBean.getCode()){
                        getView().loginOutUserView();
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
