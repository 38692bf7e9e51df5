/*
 * Fetches the latest consultation opinion for a chat screen driven by IHuanXChatView. After the
 * network check it asks modelAPI for the consult's IM detail, reads the code from a raw JSON tree
 * and then parses the full ImOponionUrlBean. Code -3 triggers logout through the static
 * AdvisoryMainActivity instance. Every other code, success or not, gives the bean to getImDetail.
 */
package com.brivazo.aidaniu.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.brivazo.aidaniu.bean.ImOponionUrlBean;
import com.brivazo.aidaniu.model.net.DataListener;
import com.brivazo.aidaniu.ui.activitys.AdvisoryMainActivity;
import com.brivazo.aidaniu.ui.interfaces.IHuanXChatView;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.XToastUtils;

public class HuanXChatPresenter extends BasePresenter<IHuanXChatView> {
    /**
     * 获取最新咨询意见书
     */
    public void getLawyerConsultImDetail(long consultId) {
        if (noNetWork()) {
            return;
        } else {
            modelAPI.getLawyerConsultImDetailApi(consultId, new DataListener<String>() {
                @Override
                public void onSuccess(String s) {
                    LogUtil.e("获取最新咨询意见书" + s);
                    JsonObject asJsonObject = new JsonParser().parse(s).getAsJsonObject();
                    int code = asJsonObject.get("code").getAsInt();
                    // Code 1 and every code other than -3 take the same path, so the view has to
                    // check the bean's code itself. For example, an error reply with code 0 still
                    // reaches getImDetail.
                    if (code == 1) {
                        ImOponionUrlBean imOponionUrlBean = new Gson().fromJson(s, ImOponionUrlBean.class);
                        getView().getImDetail(imOponionUrlBean);
                    } else if (-3 == code) {
                        LogUtil.e(asJsonObject.get("msg").getAsString());
                        AdvisoryMainActivity.getInstance().loginOutUserView();
                    } else {
                        ImOponionUrlBean imOponionUrlBean = new Gson().fromJson(s, ImOponionUrlBean.class);
                        getView().getImDetail(imOponionUrlBean);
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
