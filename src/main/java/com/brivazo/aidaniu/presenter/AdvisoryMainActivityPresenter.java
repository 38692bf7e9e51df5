/*
 * Manages the main screen's four tab fragments, plus its logout and update calls. initFragment()
 * fills fragments in tab order (home, knowledge, app, my page) and shows the first tab.
 * replaceFragment() records the index in currentIndex and Global.User_Current_fragmet.
 * showFragment() then hides the current fragment and adds or shows the target in R.id.fg_content.
 * fragmentManager must be assigned before initFragment() runs, because this class never sets it.
 */
package com.brivazo.aidaniu.presenter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.bean.VersionAppUpdateBean;
import com.brivazo.aidaniu.common.Global;
import com.brivazo.aidaniu.model.net.DataListener;
import com.brivazo.aidaniu.ui.fragments.AdvisoryHomeFragmment;
import com.brivazo.aidaniu.ui.fragments.AppFragment;
import com.brivazo.aidaniu.ui.fragments.KnowledgeFragment;
import com.brivazo.aidaniu.ui.fragments.MyPageFragment;
import com.brivazo.aidaniu.ui.interfaces.IAdvisoryMainActivityView;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.XToastUtils;
import com.brivazo.aidaniu.utils.NGLog;
import com.xuexiang.xui.widget.popupwindow.popup.XUISimplePopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面
 */
public class AdvisoryMainActivityPresenter extends BasePresenter<IAdvisoryMainActivityView>{
    public XUISimplePopup mMenuPopup;
    /**
     * Starts as a placeholder Fragment so the first hide() in showFragment() has a non-null
     * target.
     */
    public Fragment currentFragment = new Fragment();
    public FragmentManager fragmentManager;
    /**
     * The position in this list is the tab index. Calling initFragment() twice appends four more
     * fragments, while indices 0 to 3 keep pointing at the first set.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public int currentIndex = 0;

    public void initFragment(){
        fragments.add(new AdvisoryHomeFragmment());
        fragments.add(new KnowledgeFragment());
        fragments.add(new AppFragment());
        fragments.add(new MyPageFragment());
        showFragment();
    }
    /**
     * index must be 0 to 3. Any other value makes fragments.get() in showFragment() throw
     * IndexOutOfBoundsException.
     */
    public void replaceFragment(int index) {
        Global.User_Current_fragmet = index;
        currentIndex = index;
        showFragment();
    }
    public void showFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A fragment is added only on its first visit, tagged with its index as text, so tab 2 is
        // tagged "2". Later visits show the existing instance.
        if (!fragments.get(currentIndex).isAdded())
            transaction.hide(currentFragment).add(R.id.fg_content, fragments.get(currentIndex), currentIndex + "");
        else
            transaction.hide(currentFragment).show(fragments.get(currentIndex));
        // This is set before commit() so the next switch hides this fragment. Reselecting the same
        // index hides and then shows the same fragment within one transaction.
        currentFragment = fragments.get(currentIndex);
        transaction.commit();
    }

    /**
     * 退出登录
     */
    public void loginOutUserPresenter(){
        if (noNetWork()) return;
        modelAPI.loginOutUserApi(new DataListener<String>() {
            @Override
            public void onSuccess(String string) {
                LogUtil.e("退出登录成功"+string);
                // The reply body is only logged, so any successful reply counts as logged out.
                getView().loginOutUserView();
            }

            @Override
            public void onFailure(Throwable throwable, String msg) {
                LogUtil.e("error,throwable:" + throwable.getMessage() + ",msg:" + msg);
                XToastUtils.error("服务端数据异常：" + msg);
            }
        });
    }

    /**
     * 版本自动更新
     */
    public void versionAppUpdatePresenter(String device,String current_version,String device_type){
        if (noNetWork()) return;
        modelAPI.versionAppUpdateApi(device, current_version,device_type,new DataListener<String>() {
            @Override
            public void onSuccess(String string) {
                LogUtil.e("版本信息："+string);
                JsonObject jsonObject = new JsonParser().parse(string).getAsJsonObject();
                // Only an unquoted numeric 1 renders as "1" here, so a quoted code never reaches
                // the view.
                String code = jsonObject.get("code").toString();
                if (code.equals("1")){
                    VersionAppUpdateBean versionAppUpdateBean = new Gson().fromJson(string, VersionAppUpdateBean.class);
                    getView().versionAppUpdateView(versionAppUpdateBean);
                }
            }
            @Override
            public void onFailure(Throwable throwable, String msg) {
                // A failed update check is only logged through NGLog, and the user sees nothing.
                NGLog.ee("throwable:" + throwable.getMessage() + ",msg:" + msg);
            }
        });
    }

}
