/*
 * Loads one page of the case list and deletes single cases for an ICaseView. Each call first
 * checks the network through BasePresenter, then runs one modelAPI request and branches on the
 * reply's code. Code 1 means success and -3 sends the view to loginOutUserView; other codes are
 * ignored. getResult is the shared status channel: it gets 200 after a delete succeeds and 0 after
 * either request fails.
 */
package com.brivazo.aidaniu.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.brivazo.aidaniu.bean.GetCaseListBean;
import com.brivazo.aidaniu.model.net.DataListener;
import com.brivazo.aidaniu.ui.interfaces.ICaseView;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.XToastUtils;

/**
 * des:案件列表
 */

public class CasePresenter extends BasePresenter<ICaseView> {
    public int fragmetType=1;

    public void getCaseListPresenter(int pageNum,int pageSize) {
        if (noNetWork()){
            return;
        }else {
            // The list request always sends an empty string and 0L as its first two arguments, so
            // only pageNum and pageSize change between calls.
            modelAPI.getCaseListApi("",0L,pageNum,pageSize,new DataListener<String>() {
                @Override
                public void onSuccess(String s) {
                    LogUtil.e("获取案件列表"+s);
                    Gson gson = new Gson();
                    GetCaseListBean getCaseListBean = gson.fromJson(s, GetCaseListBean.class);
                    if (getCaseListBean.getCode()==1){
                        getView().getCaseListBeanView(getCaseListBean);

                    }else if(-3 == getCaseListBean.getCode()){
                        getView().loginOutUserView();
                    }
                }

                @Override
                public void onFailure(Throwable e, String msg) {
                    // A failed list load reports 0 through getResult, the same status a failed
                    // delete uses, before logging and showing the error toast.
                    getView().getResult(0);
                    LogUtil.e("error,throwable:" + e.getMessage() + ",msg:" + msg);
                    XToastUtils.error( "服务端数据异常：" + msg);
                }
            });
        }
    }

    public void deleteCaseListPresenter(String caseId) {
        if (noNetWork()){
            return;
        }else {
            modelAPI.onDeleteCaseItem(caseId, new DataListener<String>() {
                @Override
                public void onSuccess(String s) {
                    LogUtil.e("删除案件成功"+s);
                    // The delete reply is read as a raw JSON tree and only its code is used. For
                    // codes other than 1 and -3 the server's msg is never shown.
                    JsonObject asJsonObject = new JsonParser().parse(s).getAsJsonObject();
                    int code=asJsonObject.get("code").getAsInt();
                    if (1 == code){
                        getView().getResult(200);

                    }else if(-3 == code){
                        getView().loginOutUserView();
                    }
                }

                @Override
                public void onFailure(Throwable e, String msg) {
                    getView().getResult(0);
                    LogUtil.e("error,throwable:" + e.getMessage() + ",msg:" + msg);
                    XToastUtils.error( "服务端数据异常：" + msg);
                }
            });
        }
    }
}
