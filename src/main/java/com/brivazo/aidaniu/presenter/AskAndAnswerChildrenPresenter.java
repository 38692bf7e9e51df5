/*
 * Requests the sub-items of one Q&A category by id and maps the whole response to
 * CategoryBeanDetails with Gson. The bean's code decides the outcome. Code 1 passes the bean to
 * the view, -3 asks the view to log the user out, and any other code is dropped without feedback.
 * Network failures are logged and shown as an error toast.
 */
package com.brivazo.aidaniu.presenter;

import com.google.gson.Gson;
import com.brivazo.aidaniu.bean.CategoryBeanDetails;
import com.brivazo.aidaniu.model.net.DataListener;
import com.brivazo.aidaniu.ui.interfaces.IAskAndAnswerChildrenView;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.XToastUtils;

public class AskAndAnswerChildrenPresenter  extends BasePresenter<IAskAndAnswerChildrenView> {

    public void getCategorylistDetails(final String categoryID)
    {
        if(this.noNetWork())return;
        modelAPI.getCategorylistDetails(categoryID,new DataListener<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtil.e("获取 即问即答 分类子项" + response);
                // The code is taken from the mapped bean, so the whole body is parsed even when
                // the server reports an error.
                CategoryBeanDetails categoryBeanDetails =new Gson().fromJson(response, CategoryBeanDetails.class);
                if(categoryBeanDetails.getCode() == 1)
                {
                    getView().getQaCategoryList(categoryBeanDetails);
                }else if (-3 == categoryBeanDetails.getCode())
                {
                    LogUtil.e(categoryBeanDetails.getMsg());
                    // Logout is left to the view here, rather than done through the main activity.
                    getView().loginOutUserView();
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
