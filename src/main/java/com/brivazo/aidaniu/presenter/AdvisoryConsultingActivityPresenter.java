/*
 * Loads the consultation category list and one category's details for the consulting list screen.
 * Both calls map the whole reply onto a bean with Gson and branch on its code: 1 goes to the view,
 * -3 starts a logout, and any other code is dropped without feedback. The two logout paths differ.
 * The list call toasts the server message and asks AdvisoryMainActivity to sign out, while the
 * detail call only logs the message and hands the requested id to the view's loginOutUserView(id).
 */
package com.brivazo.aidaniu.presenter;

import com.google.gson.Gson;
import com.brivazo.aidaniu.bean.CategoriListBean;
import com.brivazo.aidaniu.bean.CategoriListDetailsBean;
import com.brivazo.aidaniu.model.net.DataListener;
import com.brivazo.aidaniu.ui.activitys.AdvisoryMainActivity;
import com.brivazo.aidaniu.ui.interfaces.IAdvisoryConsultingActivityView;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.XToastUtils;

/**
 * 咨询列表界面
 */

public class AdvisoryConsultingActivityPresenter extends BasePresenter<IAdvisoryConsultingActivityView>{
    public void getHomeCategoriList(int id){
        if (noNetWork()) return;
        modelAPI.getConsultTypePerApi(id, new DataListener<String>() {
            @Override
            public void onSuccess(String string) {
                LogUtil.e("取民事、刑事、行政、合同起草 信息："+string);
                // There is no JsonParser pre-check here. The bean is built straight from the
                // reply, so the code comes from getCode() even on error replies.
                CategoriListBean categoriListBean = new Gson().fromJson(string, CategoriListBean.class);
                if (categoriListBean.getCode() == 1){
                    getView().getHomeCategoriList(categoriListBean);
                } else if(-3 == categoriListBean.getCode()){
                    XToastUtils.toast(categoriListBean.getMsg());
                    AdvisoryMainActivity.getInstance().loginOutUserView();
                }
            }

            @Override
            public void onFailure(Throwable throwable, String msg) {
                LogUtil.e("error,throwable:" + throwable.getMessage() + ",msg:" + msg);
                XToastUtils.error("服务端数据异常："+msg);
            }
        });
    }
    //取民事、刑事、行政、合同起草 详细信息
    public void getHomeCategoriListDetails(String id){
        if (noNetWork()) return;
        modelAPI.getConsultTypePerDetailsApi(id, new DataListener<String>() {
            @Override
            public void onSuccess(String string) {
                LogUtil.e("Presenter 取民事、刑事、行政、合同起草 详细信息："+string);
                CategoriListDetailsBean categoriListDetailsBean = new Gson().fromJson(string, CategoriListDetailsBean.class);
                if (categoriListDetailsBean.getCode() == 1){
                    getView().getHomeCategoriListDetails(categoriListDetailsBean);
                }else if (-3 == categoriListDetailsBean.getCode()){
                    LogUtil.e(categoriListDetailsBean.getMsg());
                    // Passing id back ties the logout to the detail that was requested, instead of
                    // signing out through AdvisoryMainActivity.
                    getView().loginOutUserView(id);
                }
            }

            @Override
            public void onFailure(Throwable throwable, String msg) {
                LogUtil.e("Presenter 取民事、刑事、行政、合同起草 详细信息：失败"+throwable.toString()+"  "+msg);
                // This call logs throwable.toString() rather than only its message, so the
                // exception type also appears in the log.
                XToastUtils.error("服务端数据异常："+msg);
            }
        });
    }

}
