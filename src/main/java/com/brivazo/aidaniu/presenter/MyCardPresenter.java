/*
 * Loads the card info, parses it into MyCardInfoBean and dispatches on its code. Code 1 delivers
 * the bean through getCardInfo, -3 logs msg and calls the view's own loginOutUserView, and any
 * other code toasts msg.
 */
package com.brivazo.aidaniu.presenter;

import com.google.gson.Gson;
import com.brivazo.aidaniu.bean.MyCardInfoBean;
import com.brivazo.aidaniu.model.net.DataListener;
import com.brivazo.aidaniu.ui.interfaces.IMycardView;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.XToastUtils;

/**
 * Description：我的卡
 */
public class MyCardPresenter extends BasePresenter<IMycardView> {

     /**
      * 获取大牛卡信息
      */
     public void getDaNiuCardInfo() {

          // With no network this returns at once, and the view gets no callback.
          if (noNetWork()) {
               return;
          }

          modelAPI.getDaNiuCardInfo(new DataListener<String>() {
               @Override
               public void onSuccess(String s) {
                    LogUtil.e("获取大牛卡信息："+s);

                    Gson gson = new Gson();
                    MyCardInfoBean myCardInfoBean = gson.fromJson(s,MyCardInfoBean.class);
                    // Code -3 is handled through IMycardView itself, not through
                    // AdvisoryMainActivity's shared instance as some sibling presenters do.
                    if(1==myCardInfoBean.getCode()){
                         getView().getCardInfo(myCardInfoBean);

                    } else if (-3 == myCardInfoBean.getCode()) {
                         LogUtil.e(myCardInfoBean.getMsg());
                         getView().loginOutUserView();

                    } else {
                         XToastUtils.toast(myCardInfoBean.getMsg());
                    }


               }

               @Override
               public void onFailure(Throwable throwable, String msg) {
                    // A transport failure only logs and shows an error toast; getCardInfo is not
                    // called.
                    LogUtil.e("error,throwable:" + throwable.getMessage() + ",msg:" + msg);
                    XToastUtils.error("服务端数据异常：" + msg);
               }
          });
     }

}
