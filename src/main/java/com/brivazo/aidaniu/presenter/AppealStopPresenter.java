/*
 * Loads the reasons for stopping an appeal, and submits a stop request for one appeal, through
 * modelAPI callbacks. Each success response is parsed as raw JSON and branches on its integer
 * "code". Code 1 goes to the IAppealStopView, either as a mapped AppealStopReasonBean or as a bare
 * signal. Code -3 runs single-login handling on the view and then resets the user view through the
 * AdvisoryMainActivity instance. Other codes get no reaction, and network failures are logged and
 * toasted.
 */
package com.brivazo.aidaniu.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.brivazo.aidaniu.bean.AppealStopReasonBean;
import com.brivazo.aidaniu.model.net.DataListener;
import com.brivazo.aidaniu.ui.activitys.AdvisoryMainActivity;
import com.brivazo.aidaniu.ui.interfaces.IAppealStopView;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.XToastUtils;

public class AppealStopPresenter  extends BasePresenter<IAppealStopView> {

    public void appealStopReasonPresenter(){
        if(this.noNetWork())return;
        modelAPI.appealStopReasonApi(new DataListener<String>() {
            @Override
            public void onSuccess(String response) {
                JsonParser jsonParser = new JsonParser();
                JsonObject objectAll = jsonParser.parse(response).getAsJsonObject();
                // The code is read before mapping so the full bean is built only on success; the
                // field must exist, since getAsInt is called on it directly.
                int code= objectAll.get("code").getAsInt();
                if (1== code){
                    AppealStopReasonBean appealStopReasonBean =new Gson().fromJson(response, AppealStopReasonBean.class);
                    getView().getResult(appealStopReasonBean);
                }else if (-3 == code)
                {
                    LogUtil.e(objectAll.get("msg").getAsString());
                    // The view is told first, then the main activity resets its user view, so
                    // getInstance() must return a live activity at this point.
                    getView().singleLogin();
                    AdvisoryMainActivity.getInstance().loginOutUserView();
                }
            }

            @Override
            public void onFailure(Throwable throwable, String msg) {
                LogUtil.e("error,throwable:" + throwable.getMessage() + "," + "msg:" + msg);
                XToastUtils.error("服务端数据异常："+ msg);
            }
        });
    }

    public void appealStopPresenter(long appealId,String msg){

        if(this.noNetWork())return;
        // The appeal id and message are forwarded unchanged, and a success response carries no
        // payload to the view.
        modelAPI.appealStopApi(appealId,msg, new DataListener<String>() {
            @Override
            public void onSuccess(String response) {
                JsonParser jsonParser = new JsonParser();
                JsonObject objectAll = jsonParser.parse(response).getAsJsonObject();
                int code= objectAll.get("code").getAsInt();
                if (1== code){
                    getView().appealStopView();
                }else if (-3 == code)
                {
                    // Here the server message is shown to the user, whereas the reasons request
                    // above only logs it.
                    XToastUtils.toast(objectAll.get("msg").getAsString());
                    getView().singleLogin();
                    AdvisoryMainActivity.getInstance().loginOutUserView();
                }
            }

            @Override
            public void onFailure(Throwable throwable, String msg) {
                LogUtil.e("error,throwable:" + throwable.getMessage() + "," + "msg:" + msg);
                XToastUtils.error("服务端数据异常："+ msg);
            }
        });

    }



}
