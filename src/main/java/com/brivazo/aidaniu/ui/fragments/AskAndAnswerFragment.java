/*
 * Shows one question-and-answer category. When the page becomes visible, it fetches the category's
 * details by id, caches the raw JSON under ask_info, and fills a grid of sub-categories plus an
 * optional list of common questions. A tap on either list opens a detail activity with the chosen
 * id and name. Voice results from the hosting activity are matched against the cached sub-category
 * names, so a voice lookup can only find a category after a successful fetch. Unmatched voice text
 * goes to the common-question screen. Global.byVoice records which route opened the detail screen.
 */
package com.brivazo.aidaniu.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.adapter.AskAndAnswerAdapter;
import com.brivazo.aidaniu.adapter.AskAndAnswerCommonAdapter;
import com.brivazo.aidaniu.bean.CategoryBeanDetails;
import com.brivazo.aidaniu.common.Global;
import com.brivazo.aidaniu.model.ModelAPI;
import com.brivazo.aidaniu.model.net.DataListener;
import com.brivazo.aidaniu.model.net.IScanningApi;
import com.brivazo.aidaniu.ui.activitys.AskAndAnswerActivity;
import com.brivazo.aidaniu.ui.activitys.AskAndAnswerChildrenActivity;
import com.brivazo.aidaniu.ui.activitys.AskAndAnswerCommonActivity;
import com.brivazo.aidaniu.ui.activitys.OneKeyLoginActivity;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.PreferencesUtils;
import com.brivazo.aidaniu.utils.XToastUtils;

import java.util.List;

public class AskAndAnswerFragment extends Fragment implements AskAndAnswerAdapter.OnItemClickListener , AskAndAnswerCommonAdapter.OnItemClickListener, AskAndAnswerActivity.OnPrintResultListener {


    /**
     * Category id for the details request; getInstance sets it and onCreate restores it from the
     * arguments.
     */
    private String id;
    AskAndAnswerAdapter askAndAnswerAdapter;
    AskAndAnswerCommonAdapter askAndAnswerCommonAdapter;
    String askInfo;

    RecyclerView recyclerView;
    RecyclerView rv_common;
    private LinearLayout llReCommon;
    /**
     * Column count of the grid; getSpanSize lets long names take both columns.
     */
    private int lineNum = 2;
    IScanningApi modelAPI = new ModelAPI();
    /**
     * Sub-categories parsed from the cached ask_info JSON during the last voice lookup.
     */
    private List<CategoryBeanDetails.Data.QaCategoryList> childrenBeanList;

    public static AskAndAnswerFragment getInstance(String id) {
        AskAndAnswerFragment fragment = new AskAndAnswerFragment();
        fragment.setId(id);
        // 分类 id 也存进参数：系统重建碎片（旋转、进程被回收）时用无参构造，id 从参数里取回
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }


    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getString("id");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ask_and_answer, null);
        recyclerView = view.findViewById(R.id.recycler_view);
        rv_common = view.findViewById(R.id.recycler_common_view);
        llReCommon = view.findViewById(R.id.ll_re_common);

        // Registers this fragment with the hosting activity as its voice-result listener, so
        // results arrive in onPrintResult(String).
        AskAndAnswerActivity.getInstance().onPrintResult(this);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Refetches every time this page is shown, not only the first time, so the grid and the
        // ask_info cache are rebuilt on each visit.
        if (isVisibleToUser) {
            getCategorylistDetails(id);
        }
    }

    private void getCategorylistDetails(String id){
        LogUtil.e("获取 即问即答 分类子项   id============  "+id);
        modelAPI.getCategorylistDetails(id, new DataListener<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtil.e("获取 即问即答 分类子项"+response);
                CategoryBeanDetails categoryBeanDetails = new Gson().fromJson(response,CategoryBeanDetails.class);
                // Code 1 means success: the raw response is cached before the lists are built, and
                // onPrintResult later parses that cache. Code -3 shows the server message and
                // opens the login screen. Any other code changes nothing on screen.
                if(categoryBeanDetails.getCode() == 1){
                    PreferencesUtils.setPreference("ask_info",response);
                    getQaCategoryList(categoryBeanDetails);
                }else if(-3 == categoryBeanDetails.getCode()){
                    XToastUtils.toast(categoryBeanDetails.getMsg());
                    loginOutUserView();
                }

            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                // Emptying the cache on failure makes a later voice lookup skip category matching
                // and go straight to the common-question screen.
                PreferencesUtils.setPreference("ask_info","");
                XToastUtils.toast("内部服务器错误:"+errorMsg);
            }
        });
    }

    private void getQaCategoryList(CategoryBeanDetails categoryBeanDetails){
        GridLayoutManager manager = new GridLayoutManager(getActivity(), lineNum);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With two columns, a name longer than 16 characters spans the whole row. A
                // 20-character name gets span 2, while a 10-character name gets span 1 and shares
                // its row with a neighbour.
                return categoryBeanDetails.getData().getQaCategoryList().get(position).getQcSname().length() > 16 ? 2 : 1;
            }
        });
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        askAndAnswerAdapter = new AskAndAnswerAdapter(getActivity(), categoryBeanDetails.getData().getQaCategoryList());
        recyclerView.setAdapter(askAndAnswerAdapter);

        askAndAnswerAdapter.setOnItemClickListener(this);

        //常用问题处理
        if(categoryBeanDetails.getData().getQaList().size() > 0){
            llReCommon.setVisibility(View.VISIBLE);
            LinearLayoutManager commonLayoutManager = new LinearLayoutManager(getActivity());
            commonLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rv_common.setLayoutManager(commonLayoutManager);
            askAndAnswerCommonAdapter = new AskAndAnswerCommonAdapter(getActivity(), categoryBeanDetails.getData().getQaList());
            rv_common.setAdapter(askAndAnswerCommonAdapter);
            askAndAnswerCommonAdapter.setOnItemClickListener(this);
            askAndAnswerCommonAdapter.notifyDataSetChanged();
        }else{
            llReCommon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(View view, String id, String name, boolean isCommon) {
        LogUtil.e("获取到id=" + id+ "    name = " + name);
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(name)) {
            Class targetClass = AskAndAnswerChildrenActivity.class;
            if(isCommon){
                targetClass = AskAndAnswerCommonActivity.class;
            }
            // Marks this navigation as started by touch; the voice path in onPrintResult(String)
            // sets the flag to 1 instead.
            Global.byVoice = 0;
            Intent intent = new Intent(getActivity(), targetClass);
            intent.putExtra("selectId", id);
            intent.putExtra("selectQuestion", name);
            startActivity(intent);
        } else {
            XToastUtils.toast("获取" + name + "详情失败");
        }
    }

    @Override
    public void onPrintResult(String result) {

        LogUtil.e("回调得到语义结果:"+result);

        Global.byVoice = 1;
        askInfo = PreferencesUtils.getPreferenceString("ask_info","");
        if(!TextUtils.isEmpty(askInfo)){
            CategoryBeanDetails categoryBeanDetails = new Gson().fromJson(askInfo,CategoryBeanDetails.class);
            childrenBeanList = categoryBeanDetails.getData().getQaCategoryList();
            for(int i = 0; i<childrenBeanList.size(); i++){
                if(result.equals(childrenBeanList.get(i).getQcSname())){
                    onPrintResult(childrenBeanList.get(i).getQcSid(),childrenBeanList.get(i).getQcSname());
                    return;
                }
            }
        }

        //不是分类里面的，就 请求全网（常用问题当中）
        Intent intent = new Intent(getActivity(), AskAndAnswerCommonActivity.class);
        intent.putExtra("selectQuestion", result);
        startActivity(intent);
    }

    /**
     * Voice counterpart of onItemClick: it always opens the sub-category screen and leaves
     * Global.byVoice as the caller set it.
     */
    private void onPrintResult(String id,String name){
        LogUtil.e("获取到id=" + id+ "    name = " + name);
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(name)) {
            Intent intent = new Intent(getActivity(), AskAndAnswerChildrenActivity.class);
            intent.putExtra("selectId", id);
            intent.putExtra("selectQuestion", name);
            startActivity(intent);
        } else {
            XToastUtils.toast("获取" + name + "详情失败");
        }
    }


    public void loginOutUserView() {
        LogUtil.e("AskAndAnswerFragment 登录账户异常");
        // Clears the keep-logged-in flag before opening the login screen. If the user has
        // already left the page (the fragment is detached), only the flag is cleared.
        PreferencesUtils.setPreferenceLoging("keep_log_in",false);
        if (getActivity() == null) {
            return;
        }
        startActivity(new Intent(getActivity(),OneKeyLoginActivity.class));

    }
}
