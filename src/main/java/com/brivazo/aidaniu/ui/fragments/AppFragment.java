/*
 * Shows the app directory as two four-column grids: every app from the presenter, and the recently
 * used apps, kept as JSON in SPUtils under "lastUseAppList". Each resume, or a retry once the
 * network is back, runs init, which reads the saved list, builds the recent grid and requests the
 * full list. The recent row becomes visible only after getIAppListBean finds both lists non-empty.
 * Tapping an app in either grid opens it by item type through jumpApp, then moves it to the front
 * of the recent list and saves the list again. Without a network, an error layout replaces the
 * data layout until a retry succeeds.
 */
package com.brivazo.aidaniu.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.adapter.AppAdapter;
import com.brivazo.aidaniu.bean.AppListBean;
import com.brivazo.aidaniu.netUtils.NetworkUtlis;
import com.brivazo.aidaniu.presenter.AppPresenter;
import com.brivazo.aidaniu.ui.interfaces.IAppView;
import com.brivazo.aidaniu.utils.ButtonUtils;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.NGLog;
import com.brivazo.aidaniu.utils.SPUtils;
import com.brivazo.aidaniu.utils.StatusBarUtil;
import com.brivazo.aidaniu.utils.XToastUtils;

import java.util.LinkedList;
import java.util.List;

public class AppFragment extends MVPFragment<IAppView, AppPresenter> implements IAppView {

    public final static String TAG = "AppFragment";

    RecyclerView rv_all_app;
    RecyclerView rv_last_use_app;
    TextView tv_last_use_app;
    TextView tv_all_app;
    TextView tv_reConnectNet;
    LinearLayout ll_data_layout;
    LinearLayout net_error_layout;

    RelativeLayout rl_last_use_app;

    // 本地保存的最近使用记录的app
    private List<AppListBean.Data.ArchivesList> lastestAppList;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_app;
    }

    @Override
    protected AppPresenter createPresenter() {
        return new AppPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarUtil.setTextDark(getActivity(),true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {

            StatusBarUtil.setTextDark(getActivity(),true);
            // Reloads only when the error layout was left showing and the network is now
            // available; otherwise the current content stays.
            if(net_error_layout.getVisibility() == View.VISIBLE && NetworkUtlis.isNetworkAvailable()){
                net_error_layout.setVisibility(View.GONE);
                ll_data_layout.setVisibility(View.VISIBLE);
                init();
            }
            
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("onResume");
       // Each resume with a network reloads everything; without one, the error layout is shown and
       // nothing is requested.
       if (!NetworkUtlis.isNetworkAvailable()){
            net_error_layout.setVisibility(View.VISIBLE);
            ll_data_layout.setVisibility(View.GONE);
            return;
        }
        init();
    }

    private void init(){
        // readData must run first because initLastestAppView builds its adapter from the list that
        // readData loads.
        readData();
        // Stays hidden until getIAppListBean confirms that both lists have items.
        rl_last_use_app.setVisibility(View.GONE);
        mPresenter.getAppData(1, 50, 1);
        initLastestAppView();
    }

    @Override
    public void getIAppListBean(AppListBean iAppListBean) {
        // Each response builds a new adapter and layout manager, replacing the previous grid.
        GridLayoutManager gridlayoutManager = new GridLayoutManager(getActivity(), 4);
        gridlayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        AppAdapter adapter = new AppAdapter(getActivity(), iAppListBean.getData().getArchivesList());
        rv_all_app.setLayoutManager(gridlayoutManager);
        rv_all_app.setAdapter(adapter);
        if (iAppListBean.getData().getArchivesList() != null && iAppListBean.getData().getArchivesList().size() > 0){
            if (lastestAppList != null && lastestAppList.size() > 0){
                rl_last_use_app.setVisibility(View.VISIBLE);
            }
        }
        adapter.setOnItemClickListener(new AppAdapter.OnItemClickListen() {
            @Override
            public void onItemClick(View view, int position, AppListBean.Data.ArchivesList appListBean, int itemType) {

                jumpApp(appListBean, itemType);
            }
        });

    }

    private void jumpApp(AppListBean.Data.ArchivesList appListBean, int jumpType){
        // Type 0 opens a mini program, 1 an H5 page through the presenter, and 2 another app. Any
        // other type opens nothing but is still recorded as recent.
        if (jumpType == 0) {// 小程序
            jumpToWxApp(appListBean.getOutlink(), "WX_MINI_PROGRAM_ORIGINAL_ID");
        } else if (jumpType == 1) {// 资讯
            showH5(appListBean.getOutlink());
        } else if (jumpType == 2) {// 跳原生应用
            jumpToApp(appListBean.getOutlink());
        }
        dealAppList(appListBean);
    }

    private void showH5(String url) {
        NGLog.ii("show h5,url:" + url);
        mPresenter.startH5Activity(getActivity(),url);

    }


    /**
     * 处理最近使用的app
     */
    private void dealAppList(AppListBean.Data.ArchivesList appListBean) {
        // 最新的数组
        AppListBean bean = new AppListBean();
        AppListBean.Data data = bean.new Data();

        // The click time is stored on the item before the list is saved.
        appListBean.setLastClickTime(System.currentTimeMillis());
        sortData(appListBean);

        // Only the list is saved, wrapped in a Data object so that readData can parse it back as
        // AppListBean.Data.
        data.setArchivesList(lastestAppList);

        Gson g = new Gson();
        String appListStr = g.toJson(data);
        writeData(appListStr);
    }

    /**
     * 读取app data
     */
    private void readData() {
        // Starts with a new empty list, so a missing or unparsable saved value leaves the recent
        // list empty.
        lastestAppList = new LinkedList<>();// 初始化
        String appListStr = SPUtils.getString("lastUseAppList","");
        if (!TextUtils.isEmpty(appListStr)) {
            try {
                Gson g = new Gson();
                AppListBean.Data dataBean = g.fromJson(appListStr, AppListBean.Data.class);
                // If the saved JSON holds no list, this becomes null and later clicks are not
                // recorded.
                lastestAppList = dataBean.getArchivesList();
            } catch (Exception ex) {
                NGLog.ee("error:" + ex.getMessage());
                // A value that fails to parse is cleared, so the next read starts empty.
                SPUtils.putString("lastUseAppList","");
            }
        } else {
            NGLog.ii("appList is empty");
        }
    }

    private void initLastestAppView(){
        // The adapter gets the same list object that sortData later changes in place.
        AppAdapter adapter = new AppAdapter(getActivity(), lastestAppList);
        GridLayoutManager gridlayoutManager = new GridLayoutManager(getActivity(), 4);
        gridlayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_last_use_app.setLayoutManager(gridlayoutManager);
        rv_last_use_app.setAdapter(adapter);

        adapter.setOnItemClickListener(new AppAdapter.OnItemClickListen() {
            @Override
            public void onItemClick(View view, int position, AppListBean.Data.ArchivesList appListBean, int itemType) {
                jumpApp(appListBean, itemType);
            }
        });
    }

    /**
     * 写入app数据
     */
    private void writeData(String appListStr) {
        SPUtils.putString("lastUseAppList",appListStr);
    }

    /**
     * 对appBean数组进行排序
     */
    private void sortData(AppListBean.Data.ArchivesList appListBean) {


        if (lastestAppList == null) return;

        if (lastestAppList.size() == 0) {

            lastestAppList.add(0, appListBean);
        } else {

            // A clicked app whose non-empty title is already listed moves to the front and the
            // size stays the same, so [A,B,C,D] with B clicked gives [B,A,C,D]. An untitled entry
            // never matches, so an untitled click is always added as new.
            for (int i = 0; i < lastestAppList.size(); i++) {
                String title = lastestAppList.get(i).getTitle();
                if (!TextUtils.isEmpty(title) && title.equals(appListBean.getTitle())) {
                    lastestAppList.remove(i);
                    lastestAppList.add(0, appListBean);

                    return;
                }
            }

            // New titles go to the front. At four or more items the last one is dropped first, so
            // [A,B,C,D] with E clicked gives [E,A,B,C].
            if (lastestAppList.size() >= 4) {

                lastestAppList.remove(lastestAppList.size() - 1);
                lastestAppList.add(0, appListBean);
            } else {

                lastestAppList.add(0, appListBean);
            }
        }
    }

    @Override
    public void getResult(int result) {


    }

    @Override
    public void fetchedData(String fetched) {

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reConnectNet:
                // isFastTimeClick throttles retries, and a retry while still offline only shows a
                // toast.
                if (ButtonUtils.isFastTimeClick()) { // 防多次点击
                    // 重新连接

                    if(NetworkUtlis.isNetworkAvailable()){
                        net_error_layout.setVisibility(View.GONE);
                        ll_data_layout.setVisibility(View.VISIBLE);
                        init();
                    }else {
                        XToastUtils.toast("网络异常！");
                    }

                }
                break;

        }
    }

}
