/*
 * Loads one lawyer's profile through the lower-level HTTPServer and PostRequest path instead of
 * modelAPI. It builds a POST body holding user_id, splits the configured URL into host and path,
 * and sends the request. The response handler parses the reply text into LawyerInfoBean and passes
 * it to the view only when the HTTP code is 200 and the bean's code is 1.
 */
package com.brivazo.aidaniu.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.brivazo.aidaniu.bean.LawyerInfoBean;
import com.brivazo.aidaniu.common.net.BaseResponse;
import com.brivazo.aidaniu.common.net.HTTPServer;
import com.brivazo.aidaniu.common.net.HttpResponseHandler;
import com.brivazo.aidaniu.common.net.PostRequest;
import com.brivazo.aidaniu.ui.interfaces.ILawyerDetailView;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.UrlConfig;
import com.brivazo.aidaniu.utils.Utils;
import com.brivazo.aidaniu.utils.XToastUtils;

import java.util.HashMap;

public class LawyerDetailPresenter extends BasePresenter<ILawyerDetailView> {

    /**
     * 获取律师详情
     *
     * @param lawyerid
     */
    public void getLawyerInfo(String lawyerid) {
        if (noNetWork()) {
            return;
        }
        if (TextUtils.isEmpty(lawyerid)) {
            XToastUtils.toast("数据异常");
            return;
        }

        String url = UrlConfig.PHP_HOST + UrlConfig.GET_LAWYER;
        LogUtil.e("getLawyerInfoList url:" + url + ",id:" + lawyerid);
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", lawyerid);
        String body = Utils.convertMapToUrl(map);

        // The split is at the last slash, which stays in the host: for a URL ending in a/b/c, host
        // ends with a/b/ and path is c.
        String host = url.substring(0, url.lastIndexOf("/") + 1);
        String path = url.substring(url.lastIndexOf("/") + 1);
        PostRequest request = new PostRequest(new HttpResponseHandler<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse baseResponse) {
                // Everything, including a null or malformed reply, is caught here and only logged,
                // so the view is never told about a failure.
                try {
                    if (baseResponse.code == 200) {
                        LogUtil.e("getLawyerInfo response:" + baseResponse.msg);
                        LawyerInfoBean infoBean = new Gson().fromJson(baseResponse.msg, LawyerInfoBean.class);

                        if (infoBean.getCode() == 1) {
                            getView().getLawyerDetail(infoBean);
                        }

                    } else {
                        LogUtil.e("error request,code:" + baseResponse.code + ",msg:" + baseResponse.msg);
                    }
                } catch (Throwable e) {
                    LogUtil.e("error:" + e.getMessage());
                }
            }
        });
        request.setHost(host).setPath(path).setBody(body);
        HTTPServer.getInstance().doRequest(request);

    }
}
