/*
 * Feeds the consultation home fragment. The banner, six categories, recommended lawyers, directory
 * list and a category's list are each fetched through modelAPI, mapped onto a bean with Gson and
 * passed to the matching view method. onSpeak() plays a spoken greeting through TTSUtils once TTS
 * is ready. Replies are handled unevenly: categories and lawyers reach the view whatever their
 * code, the directory and category lists only on code 1, and the banner alone toasts other codes.
 * Code -3 on the checked calls signs out through AdvisoryMainActivity. The banner is the only call
 * that reports failure to the view, whether offline or on error.
 */
package com.brivazo.aidaniu.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.king.app.updater.AppUpdater;
import com.brivazo.aidaniu.bean.CategoriListBean;
import com.brivazo.aidaniu.bean.DirectoryListBean;
import com.brivazo.aidaniu.bean.GetBannerCategoriesBean;
import com.brivazo.aidaniu.bean.HomeBannerBean;
import com.brivazo.aidaniu.bean.LawyerListBean;
import com.brivazo.aidaniu.model.net.DataListener;
import com.brivazo.aidaniu.ui.activitys.AdvisoryMainActivity;
import com.brivazo.aidaniu.ui.interfaces.IAdvisoryHomeFragmentView;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.TTSUtils;
import com.brivazo.aidaniu.utils.XToastUtils;

/**
 * 咨询首页界面
 */

public class AdvisoryHomeFragmentPresenter extends BasePresenter<IAdvisoryHomeFragmentView> {
    /**
     * This value is passed to requestFailure() to mark a banner failure. Only getBannerPresenter
     * uses it.
     */
    public static final int BANNER_ERROR_CODE = 1;//Banner请求错误码
    public AppUpdater mAppUpdater;

    public int fragmetType = 0;

    //获取六大类
    public void getSixCategoriesPresenter(){
        if (noNetWork()) return;
        modelAPI.getSixCategoriesApi(new DataListener<String>() {
            @Override
            public void onSuccess(String string) {
                Log.e("获取六大类==",string);
                GetBannerCategoriesBean getBannerCategoriesBean = new Gson().fromJson(string, GetBannerCategoriesBean.class);
                // There is no code check, so the view also receives error replies mapped onto the
                // bean.
                getView().getSixCategoriesView(getBannerCategoriesBean);

            }
            @Override
            public void onFailure(Throwable throwable, String msg) {
                LogUtil.e("error,throwable:" + throwable.getMessage() + ",msg:" + msg);
                XToastUtils.error("服务端数据异常："+msg);
            }
        });
    }

    //TTS语音播报
    public void onSpeak() {
        // Nothing is queued while TTS is still initialising. The greeting is skipped with a log
        // line, and onSpeak() has to be called again later.
        if (TTSUtils.inited) {
            LogUtil.e("TTS开始语音播报");
            TTSUtils.speak("您好，我是法律顾问大牛，您可以点击屏幕进行咨询，也可以点击话筒图标进行语音咨询");
        } else {
            LogUtil.e("TTS语音初始化中");
        }
    }

    //Banner接口
    public void getBannerPresenter(String oneArea,int upadpgess){
        if (noNetWork())
        {
            // The view gets the same requestFailure(BANNER_ERROR_CODE) whether the device is
            // offline or the request fails.
            getView().requestFailure(BANNER_ERROR_CODE);
            return;
        }
        modelAPI.getBannerApi(oneArea,upadpgess,new DataListener<String>() {
            @Override
            public void onSuccess(String string) {
                LogUtil.e("获取首页banner==" + string);
                HomeBannerBean homeBannerBean = new Gson().fromJson(string, HomeBannerBean.class);
                if (1 == homeBannerBean.getCode()) {
                    getView().getBannerListView(homeBannerBean);
                } else if(-3 == homeBannerBean.getCode()){
                    LogUtil.e(homeBannerBean.getMsg());
                    AdvisoryMainActivity.getInstance().loginOutUserView();
                } else {
                    XToastUtils.toast(homeBannerBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable throwable, String msg) {
                LogUtil.e("获取首页banne Error==" + throwable + "  " + msg);
                // A failed banner request becomes a view callback rather than a toast.
                getView().requestFailure(BANNER_ERROR_CODE);
            }
        });
    }

    //获取推荐律师
    public void getLawyerPresenter(int page,int size,int province,int lawyer_area){
        if (noNetWork()) return;
        // page, size, province and lawyer_area are passed to getLawyerApi unchanged, so the caller
        // has to advance page itself for each further page.
        modelAPI.getLawyerApi(page,size,province,lawyer_area,new DataListener<String>() {
            @Override
            public void onSuccess(String string) {
                Log.e("获取推荐律师==",string);
                LawyerListBean lawyerListBean = new Gson().fromJson(string, LawyerListBean.class);
                // Like the categories, the lawyer list reaches the view without a code check.
                getView().getLawyerListView(lawyerListBean);
            }
            @Override
            public void onFailure(Throwable throwable, String msg) {
                LogUtil.e("error,throwable:" + throwable.getMessage() + ",msg:" + msg);
                XToastUtils.error("服务端数据异常："+msg);
            }
        });
    }

    //取目录列表
    public void getDirectoryListPresenter(){
        if (noNetWork()) return;
        modelAPI.getDirectoryListApi(new DataListener<String>() {
            @Override
            public void onSuccess(String string) {
                LogUtil.e("获取咨询目录列表："+string);
                DirectoryListBean directoryListBean = new Gson().fromJson(string, DirectoryListBean.class);
                // Replies with codes other than 1 and -3 are dropped, leaving only the raw reply
                // in the log above.
                if (directoryListBean.getCode() == 1){
                    getView().getDirectoryListBeanView(directoryListBean);
                }else if(-3 == directoryListBean.getCode()){
                    LogUtil.e(directoryListBean.getMsg());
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

    /*
     *取民事、刑事、行政、合同起草 信息
     * */
    public void getHomeCategoriList(int id){
        if (noNetWork()) return;
        modelAPI.getConsultTypePerApi(id, new DataListener<String>() {
            @Override
            public void onSuccess(String string) {
                LogUtil.e("取民事、刑事、行政、合同起草 信息："+string);
                CategoriListBean categoriListBean = new Gson().fromJson(string, CategoriListBean.class);
                if (categoriListBean.getCode() == 1){
                    getView().getHomeCategoriList(categoriListBean);
                }else if(-3 == categoriListBean.getCode()){
                    LogUtil.e(categoriListBean.getMsg());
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

}
