/*
 * Fetches the list of scheduled interview entries and routes the server's reply to one of three
 * outcomes. The reply is first parsed as a generic JSON object to read code and msg. Only when
 * code is 1 is the whole text parsed again into GetinterviewIMListBean for the view. A code of -3
 * calls loginOutUserView on the AdvisoryMainActivity instance, and any other code shows msg in a
 * toast.
 */
package com.brivazo.aidaniu.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.brivazo.aidaniu.bean.GetinterviewIMListBean;
import com.brivazo.aidaniu.model.net.DataListener;
import com.brivazo.aidaniu.ui.activitys.AdvisoryMainActivity;
import com.brivazo.aidaniu.ui.interfaces.IInterviewIMView;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.XToastUtils;

public class InterviewIMPresenter extends BasePresenter<IInterviewIMView> {


    /**
     * 获取预约面谈信息列表
     */
    public void getinterviewIMListPresenter() {
        if (noNetWork()) {
            return;
        }

        modelAPI.getinterviewIMListApi(new DataListener<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtil.e("获取预约面谈列表==" + s);
                JsonParser parser = new JsonParser();
                JsonObject object = parser.parse(s).getAsJsonObject();
                // Both msg and code are read before the status check, so the reply must carry both
                // members or parsing fails before any branch runs.
                String msg = object.get("msg").getAsString();
                int code = object.get("code").getAsInt();
                if (code == 1) {
                    GetinterviewIMListBean bean = new Gson().fromJson(s, GetinterviewIMListBean.class);
                    getView().getinterviewIMListView(bean);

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
}
