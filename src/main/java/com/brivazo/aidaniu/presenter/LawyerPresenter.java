/*
 * Fetches a page of recommended lawyers filtered by region and category and hands the parsed
 * LawyerListBean to the view.
 */
package com.brivazo.aidaniu.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.brivazo.aidaniu.bean.LawyerListBean;
import com.brivazo.aidaniu.model.net.DataListener;
import com.brivazo.aidaniu.ui.interfaces.ILawyerView;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.XToastUtils;

public class LawyerPresenter extends BasePresenter<ILawyerView> {

    /**
     * 推荐律师
     */
    public void getLawyerPresenter(int pageNo, int perPage, int region, int category) {

        if (noNetWork()) {
            return;
        }

        modelAPI.getLawyerApi(pageNo, perPage, region, category, new DataListener<String>() {

            @Override
            public void onSuccess(String s) {
                Log.e("获取推荐律师==", s);
                // No code or msg is checked: every successful reply is parsed and passed to
                // getLawyerListView as is, so the view must inspect the bean's status itself.
                // Logging here uses android.util.Log directly rather than LogUtil.
                LawyerListBean lawyerListBean = new Gson().fromJson(s, LawyerListBean.class);
                getView().getLawyerListView(lawyerListBean);
            }

            @Override
            public void onFailure(Throwable throwable, String s) {
                LogUtil.e("error,throwable:" + throwable.getMessage() + ",msg:" + s);
                XToastUtils.error("服务端数据异常：" + s);
            }
        });
    }
}
