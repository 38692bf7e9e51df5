/*
 * Sends a complaint about a consultation and uploads a file for an IComplaintView. Both methods
 * skip the request when noNetWork() is true; otherwise they call modelAPI and branch on the
 * reply's code. Code 1 reaches the view. Code -3 closes the current screen through finshActivity
 * and then asks the AdvisoryMainActivity instance to log the user out. Any other code shows the
 * server's msg as a toast, and transport failures are only logged and toasted.
 */
package com.brivazo.aidaniu.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.brivazo.aidaniu.bean.MdeiatorUploadBean;
import com.brivazo.aidaniu.model.net.DataListener;
import com.brivazo.aidaniu.ui.activitys.AdvisoryMainActivity;
import com.brivazo.aidaniu.ui.interfaces.IComplaintView;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.XToastUtils;

import java.io.File;

public class ComplaintPresenter extends BasePresenter<IComplaintView> {
    /**
     * 咨询意见投诉
     */
    public void getLawyerConsultComplaintPresenter(String consultId,String content,String type,String contact){
        if (noNetWork()){
            return;
        }else {
            modelAPI.getLawyerConsultComplaintApi(consultId, content,type,contact,new DataListener<String>() {
                @Override
                public void onSuccess(String s) {
                    LogUtil.e("投诉="+s);
                    // msg is read before the code is checked, so every reply, including a
                    // successful one, must carry both a msg and a code entry.
                    JsonObject asJsonObject = new JsonParser().parse(s).getAsJsonObject();
                    String msg = asJsonObject.get("msg").getAsString();
                    int code = asJsonObject.get("code").getAsInt();
                    if (code==1){
                        getView().yijianFanKuiView();
                    }else if(-3 == code){
                        // The complaint screen is finished first, then logout is handed to the
                        // static AdvisoryMainActivity instance, which must exist at this point.
                        getView().finshActivity();
                        AdvisoryMainActivity.getInstance().loginOutUserView();
                    }else {
                        XToastUtils.toast(msg);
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
    /**
     * 上传文件
     */
    public void  uploadignaturePresenter(File file){
        if (noNetWork()){
            return;
        }else {
            modelAPI.uploadignatureApi(file, new DataListener<String>() {
                @Override
                public void onSuccess(String s) {
                    LogUtil.e("上传文件成功"+s);
                    MdeiatorUploadBean mdeiatorUploadBean = new Gson().fromJson(s, MdeiatorUploadBean.class);
                    int code = mdeiatorUploadBean.getCode();
                    if (1 == code){
                        // Only the uploaded file's path from data is passed on. For example, a
                        // reply with code 1 and data.filePath set gives the view exactly that path
                        // string.
                        getView().uploadSuccess(mdeiatorUploadBean.getData().getFilePath());
                    }else if(-3 == code){
                        // 单点登录
                        LogUtil.e(mdeiatorUploadBean.getMsg());
                        getView().finshActivity();
                        AdvisoryMainActivity.getInstance().loginOutUserView();
                    }else{
                        XToastUtils.toast(mdeiatorUploadBean.getMsg());
                    }
                }

                @Override
                public void onFailure(Throwable e, String msg) {
                    LogUtil.e("上传文件失败"+e.getMessage()+msg);
                    LogUtil.e("error,throwable:" + e.getMessage() + ",msg:" + msg);
                    XToastUtils.error( "上传文件失败,服务端数据异常：" + msg);
                }
            });
        }

    }
}
