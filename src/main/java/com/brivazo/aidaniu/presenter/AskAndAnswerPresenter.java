/*
 * Loads the top-level Q&A categories and sends a new question in a chosen category, replying
 * through the IAskAndAnswerActivityView. Categories are mapped with Gson to CategoryBean and
 * branch on its code. The question reply is read as raw JSON for "msg" and "code". In both, code 1
 * passes the result on and -3 makes the view log out. For a question, any other code shows the
 * server message through handResult; for categories, it is ignored. Network failures are logged
 * and toasted.
 */
package com.brivazo.aidaniu.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.brivazo.aidaniu.bean.CategoryBean;
import com.brivazo.aidaniu.model.net.DataListener;
import com.brivazo.aidaniu.ui.interfaces.IAskAndAnswerActivityView;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.XToastUtils;

public class AskAndAnswerPresenter  extends BasePresenter<IAskAndAnswerActivityView> {


    public void getCategorylist() {
        if(this.noNetWork())return;
        modelAPI.getCategorylist(new DataListener<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtil.e("获取 即问即答 分类项" + response);
                // The whole body is mapped first. Code 1 shows the categories, -3 logs out, and
                // any other code leaves the view unchanged.
                CategoryBean categoryBean =new Gson().fromJson(response, CategoryBean.class);
                if(categoryBean.getCode() == 1)
                {
                    getView().getQaCategory(categoryBean);
                }else if (-3 == categoryBean.getCode())
                {
                    LogUtil.e(categoryBean.getMsg());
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


    /**
     * 上传 即问即答的问题
     */
    public void sendAskQuestionPresenter(long categoryId,String conteng,int method){
        if(this.noNetWork())return;
        // The category id, content and method are forwarded to the model call unchanged.
        modelAPI.sendAskQuestion(categoryId,conteng,method,new DataListener<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtil.e("即问即答发送问题 会话接口返回 ： " + response);
                JsonParser jsonParser = new JsonParser();
                JsonObject objectAll = jsonParser.parse(response).getAsJsonObject();
                // Both fields are read before branching, so each must be present even in a success
                // response.
                String msg=objectAll.get("msg").getAsString();
                int code=objectAll.get("code").getAsInt();

                // On success the raw response string goes to doRequest unparsed.
                if (code == 1)
                {
                    //上传成功，返回 问题记历史
                    getView().doRequest(response);
                }
                else if (-3 == code)
                {
                    getView().loginOutUserView();
                }else {
                    // Codes other than 1 and -3, for example 0, land here, and the server's
                    // message is shown instead of being dropped.
                    getView().handResult(msg);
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
