/*
 * Runs the advisory home screen. It asks the presenter for banner, latest-question and category
 * data, and draws the replies into an auto-turning image banner and an up-rolling list of
 * clickable question lines. Clicks on the banner, a question, a category tile or a result passed
 * back from AdvisoryMainActivity open the matching activity, and Global is filled first where a
 * talk screen is opened. EventBus delivers network changes and scroll-bar item clicks, so the
 * registration in onCreate must stay paired with the unregistration in onDestroy. The hidden flag
 * set in onHiddenChanged gates reloads, so network events refresh only the visible screen.
 */
package com.brivazo.aidaniu.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.donkingliang.banner.CustomBanner;
import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.bean.CategoriListBean;
import com.brivazo.aidaniu.bean.DirectoryListBean;
import com.brivazo.aidaniu.bean.GetBannerCategoriesBean;
import com.brivazo.aidaniu.bean.HomeBannerBean;
import com.brivazo.aidaniu.bean.LawyerListBean;
import com.brivazo.aidaniu.common.Global;
import com.brivazo.aidaniu.executor.DefaultExecutorSupplier;
import com.brivazo.aidaniu.netUtils.NetEvent;
import com.brivazo.aidaniu.netUtils.NetworkUtlis;
import com.brivazo.aidaniu.presenter.AdvisoryHomeFragmentPresenter;
import com.brivazo.aidaniu.ui.activitys.AdvisoryMainActivity;
import com.brivazo.aidaniu.ui.activitys.AskAndAnswerActivity;
import com.brivazo.aidaniu.ui.activitys.ConsultingActivity;
import com.brivazo.aidaniu.ui.activitys.CriminalActivity;
import com.brivazo.aidaniu.ui.activitys.TalkAdvisoryActivity;
import com.brivazo.aidaniu.ui.interfaces.IAdvisoryHomeFragmentView;
import com.brivazo.aidaniu.ui.view.UpRollView;
import com.brivazo.aidaniu.utils.ButtonUtils;
import com.brivazo.aidaniu.utils.Events;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.StatusBarUtil;
import com.brivazo.aidaniu.utils.TokenEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AdvisoryHomeFragmment extends MVPFragment<IAdvisoryHomeFragmentView, AdvisoryHomeFragmentPresenter>
        implements IAdvisoryHomeFragmentView, AdvisoryMainActivity.OnPrintResultListener {

    CustomBanner mCBanner;
    UpRollView rollView;

    /**
     * Rows handed to the roll view; the list is cleared and rebuilt on every directory response.
     */
    private List<View> rollViewList = new ArrayList<>();
    /**
     * Banner items from the latest banner response. Page clicks index into it by position, which
     * matches the image list built from it in the same order.
     */
    private List<HomeBannerBean.DataBean> dataBeanList;
    /**
     * Starts as an empty bean in onViewCreated and is replaced when the category reply arrives;
     * startCategor passes whichever one is current to the next screen.
     */
    CategoriListBean categoriListBean;
    private ArrayList<DirectoryListBean.DataBean> mData = new ArrayList<>();
    /**
     * True while the fragment is hidden; onHiddenChanged keeps it up to date and onGetMessage
     * reads it.
     */
    private boolean hidden = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_advisory_home;
    }

    @Override
    protected AdvisoryHomeFragmentPresenter createPresenter() {
        return new AdvisoryHomeFragmentPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must happen before any NetEvent or scroll-bar event is posted to this fragment;
        // onDestroy undoes it.
        Events.register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarUtil.setTextDark(getActivity(),false);
        categoriListBean = new CategoriListBean();
        // Starts the three requests, whose replies come back through getBannerListView,
        // getDirectoryListBeanView and getHomeCategoriList.
        getDateInfo();
        // Registers this fragment as the listener whose onPrintResult handles results from
        // AdvisoryMainActivity.
        AdvisoryMainActivity.getInstance().onPrintResult(this);
    }

    /**
     * Sends all three home requests; only the banner call gets the token.
     */
    private void getDateInfo(){
        mPresenter.getBannerPresenter(TokenEntity.getToken(), 4);
        mPresenter.getDirectoryListPresenter();
        mPresenter.getHomeCategoriList(3);
    }

    /**
     * 获取网络状态更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(NetEvent messageEvent) {
        LogUtil.e("获取网络情况  fragment:" + messageEvent.isNetConnect);
        LogUtil.e("AdvisoryHomeFragmment hidden:" + hidden);
        // A hidden fragment ignores the event; onHiddenChanged reloads when the fragment is shown
        // again.
        if (!hidden){
            if (messageEvent.isNetConnect) {
                LogUtil.e("网络发生变化 有网络");
                // 获取网络数据刷新首页界面
                getDateInfo();
            }
        }

    }

    @Override
    public void getBannerListView(HomeBannerBean banner) {
        showBannerUI(banner);
    }

    @Override
    public void getDirectoryListBeanView(DirectoryListBean directoryListBean) {
        LogUtil.d(" 最新咨询:" + directoryListBean.toString());
        // mData is read by index inside the loop, so it must be set before the loop starts.
        mData = directoryListBean.getData();
        rollViewList.clear(); // 每次刷新重新组行，不累加上一次的行
        String addText = "";
        // Packs questions into lines joined by three spaces and flushes a line when the next
        // question would not fit. E.g. with lengths 10, 12 and 20, the first gives a 13-character
        // line. The second fits (13 + 12 = 25 < 28), making 28 characters. The third does not fit
        // (48), so the first two are flushed as one row, and the third starts a new line that the
        // last-index branch adds as a second row.
        for (int i = 0;i < directoryListBean.getData().size();i++){
            TextView rollTextView = new TextView(getActivity());
            rollTextView.setTextColor(getActivity().getResources().getColor(R.color.roll_text_color));
            rollTextView.setMovementMethod(LinkMovementMethod.getInstance());
            // The check ignores the separator added after the new question, so a line can reach 30
            // characters including its trailing spaces. A question always joins an empty line, so
            // a first question of 28 or more characters emits no blank line before it.
            if (addText.isEmpty() || (addText.length() + mData.get(i).getESquestion().length()) < 28){
                addText = addText + mData.get(i).getESquestion() + "   ";
            }else {
                rollTextView.setText(addClickablePart(addText), TextView.BufferType.SPANNABLE); // 将内容给textview
                rollViewList.add(rollTextView);
                addText = mData.get(i).getESquestion() + "   ";
            }
            // The loop never flushes the final buffered text, so it is emitted here as the last
            // row.
            if (i == directoryListBean.getData().size() - 1){
                if (rollViewList.contains(rollTextView)) {
                    // 该textview已用于上一行，最后一行另建一个
                    rollTextView = new TextView(getActivity());
                    rollTextView.setTextColor(getActivity().getResources().getColor(R.color.roll_text_color));
                    rollTextView.setMovementMethod(LinkMovementMethod.getInstance());
                }
                rollTextView.setText(addClickablePart(addText), TextView.BufferType.SPANNABLE); // 将内容给textview
                rollViewList.add(rollTextView);
            }

        }

        // An empty response still reaches here and leaves the roll view with no rows.
        rollView.setViews(rollViewList);
    }

    /**
     * Makes each question in a line a separate clickable span. The three-space separators stay
     * unclickable because split drops them and each span covers only the question's own
     * characters.
     */
    private SpannableStringBuilder addClickablePart(String line) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(line);
        String questions[] = line.split("   ");
        if (questions.length > 0) {
            for ( int i = 0;i < questions.length;i++){
                final String name = questions[i];
                // indexOf returns the first occurrence, so the span starts where this text first
                // appears in the line.
                final int start = line.indexOf(name);

                ssb.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // Sets the shared Global fields, with the case id and byVoice both 0,
                        // before TalkAdvisoryActivity is started.
                        Global.CaseId_Talk = 0;
                        Global.selectQuestion = name;
                        Global.byVoice = 0;
                        startActivity(new Intent(getActivity(), TalkAdvisoryActivity.class));
                        LogUtil.e("咨询内容为:" + name);
                    }

                    @Override public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Keeps the link styling from underlining the question.
                        ds.setUnderlineText(false);
                    }
                }, start, start + name.length(), 0);
            }
        }
        return (ssb);
    }

    @Override
    public void getLawyerListView(LawyerListBean lawyerListBean) {

    }

    @Override
    public void getHomeCategoriList(CategoriListBean categoriListBean) {
        // Replaces the empty bean made in onViewCreated, so later category screens receive this
        // one.
        this.categoriListBean = categoriListBean;
    }

    @Override
    public void getSixCategoriesView(GetBannerCategoriesBean sixCategories) {
    }

    @Override
    public void requestFailure(int faildType) {
        // Only type 1, the banner request, has a fallback; every other failure type is ignored
        // here.
        switch (faildType) {
            case 1:// Banner接口请求失败
                // Shows the bundled banner image in place of the missing pages.
                mCBanner.setBackgroundResource(R.drawable.banner_index);
                break;
        }
    }

    @Override
    public void getResult(int code) {

    }

    @Override
    public void fetchedData(String fetched) {


    }

    /**
     * 滚动条点击事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GetBannerCategoriesBean.DataBean.ChildrenBean childrenBean) throws IOException {

        // Unlike the span click, this path leaves Global.byVoice unchanged.
        Global.selectQuestion = childrenBean.getQuestion();
        Global.CaseId_Talk = 0;

        startActivity(new Intent(getActivity(), TalkAdvisoryActivity.class));
    }

    /**
     * 解注册
     **/
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances Events.register in onCreate so events stop reaching a destroyed fragment.
        Events.unregister(this);
    }


    /**
     * The four categories and the Q&A entry act only when the fast-click check
     * ButtonUtils.isFastTimeClick() returns true; the legal service entry has no such check.
     */
    public void onViewClicked(View view) {
        // Case 1 is sent by startCategor to its own activity; the other three category ids share
        // the list screen.
        switch (view.getId()) {
            case R.id.civil_consultation_layout:// 民事咨询

                if (ButtonUtils.isFastTimeClick()) {
                    startCategor(0, "民事咨询");
                }
                break;
            case R.id.criminal_consultation_layout:// 刑事咨询
                if (ButtonUtils.isFastTimeClick()) {
                    startCategor(1, "刑事咨询");
                }
                break;
            case R.id.administrative_consultation_layout:// 行政咨询
                if (ButtonUtils.isFastTimeClick()) {
                    startCategor(2, "行政咨询");
                }
                break;
            case R.id.contract_creation_layout:// 合同起草
                if (ButtonUtils.isFastTimeClick()) {
                    startCategor(3, "合同起草");
                }
                break;
            case R.id.ask_and_answer_layout:// 问答下载
                if (ButtonUtils.isFastTimeClick()) {
                    startActivity(new Intent(getActivity(), AskAndAnswerActivity.class));
                    // Called after the Q&A screen is started, in the same order startCategor uses.
                    AdvisoryMainActivity.getInstance().stopRecord();
                }
                break;
            case R.id.consult_layout:// 法律服务

                // Opens the legal service mini program at its login page, with getParam's result
                // appended to the path.
                jumpToWxApp("pages/login/login" + getParam(), "WX_MINI_PROGRAM_ORIGINAL_ID");

                break;

        }
    }

    /**
     * 进入子类类型详情
     */
    public void startCategor(int type, String name) {
        // Type 1 picks CriminalActivity; every other type, including values above 3, picks
        // ConsultingActivity.
        Class startClass;
        if (type == 1) {// 刑事咨询使用刑事界面
            startClass = CriminalActivity.class;
        } else {// 其他进入列表界面
            startClass = ConsultingActivity.class;
        }
        Intent intent = new Intent(getActivity(), startClass);
        Bundle bundle = new Bundle();
        // Either activity receives the same categories bean, chosen id and name under these keys.
        bundle.putSerializable("categoriListBean", categoriListBean);
        bundle.putInt("id", type);
        bundle.putString("name", name);
        intent.putExtras(bundle);
        startActivity(intent);
        // Runs after startActivity for every category, so recording stops whichever screen opens.
        AdvisoryMainActivity.getInstance().stopRecord();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 初始化Banner轮播图
     */
    private void showBannerUI(HomeBannerBean banner) {

        LogUtil.d("banner " + banner);
        // An empty list shows the bundled image and skips page setup; this line does not check for
        // a null list.
        if (banner.getData().size() == 0) {
            LogUtil.d("banner = null");
            mCBanner.setBackgroundResource(R.drawable.banner_index);
            return;
        }
        dataBeanList = banner.getData();
        List<String> images = new ArrayList<>();
        // Page setup is queued on the main-thread executor rather than run inline.
        DefaultExecutorSupplier.getInstance().forMainThreadTasks()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        if (dataBeanList != null) {
                            for (HomeBannerBean.DataBean bean : dataBeanList) {
                                // images follows the order of dataBeanList, so a page position
                                // also indexes the matching item for clicks.
                                images.add(bean.getImageUrl());
                            }
                        }
                        mCBanner.setPages(new CustomBanner.ViewCreator<String>() {
                            @Override
                            public View createView(Context context, int position) {
                                return new ImageView(context);
                            }

                            @Override
                            public void updateUI(Context context, View view, int position, String data) {
                                Glide.with(context).load(data).into((ImageView) view);
                            }
                        }, images);
                        LogUtil.d("images.size = " + images.size());
                        // Pages turn every 3000 ms, and each slide animates over 500 ms.
                        mCBanner.startTurning(3000);
                        mCBanner.setScrollDuration(500);
                        mCBanner.setOnPageClickListener(new CustomBanner.OnPageClickListener<String>() {
                            @Override
                            public void onPageClick(int position, String data) {
                                // Reads the field at click time, so a later banner response
                                // changes which item a position maps to.
                                if (dataBeanList == null || dataBeanList.size() == 0) {
                                    return;
                                } else {
                                    AdvisoryMainActivity.getInstance().stopRecord();
                                    // Stops recording before leaving for the H5 link of the tapped
                                    // item.
                                    openBrowser(getActivity(),dataBeanList.get(position).getH5Url());

                                }
                            }
                        });
                    }
                });
    }

    /**
     * 打开一个浏览器
     * @param context
     * @param url
     */
    public static void openBrowser(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        // 判断是否有可以打开链接的应用
        if (intent.resolveActivity(context.getPackageManager())!= null){
            LogUtil.d("suyan = " + intent.resolveActivity(context.getPackageManager()).getClassName());
            // Wraps the view intent in a chooser so the user picks which app opens the link.
            context.startActivity(Intent.createChooser(intent,"请选择浏览器"));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stored first so that onGetMessage sees the new state.
        this.hidden = hidden;
        if (!hidden) {
            StatusBarUtil.setTextDark(getActivity(),false);

            // If categories are already loaded or there is no network, only the category request
            // is repeated and the roll view resumes; otherwise all three requests are sent again.
            if ((categoriListBean != null && categoriListBean.getData() != null)
                    || !NetworkUtlis.isNetworkAvailable()){
                mPresenter.getHomeCategoriList(3);
                if (rollView != null){
                    rollView.startFlipping();
                }
            }else {
                getDateInfo();
            }
        }else {
            // rollView is null after unbind, which is why both branches check it.
            if (rollView != null){
                rollView.stopFlipping();
            }
        }
    }

    @Override
    public void onPrintResult(int id, String name) {
        // Ids 0 to 3 fall through to startCategor with the caller's name. Id 4 opens the Q&A
        // screen, id 5 opens the legal service mini program, and any other id does nothing.
        switch (id) {
            case 0:// 民事咨询

            case 1:// 刑事咨询
            case 2:// 行政咨询

            case 3:// 合同起草
                startCategor(id, name);
                break;
            case 4:// 问答下载
                startActivity(new Intent(getActivity(), AskAndAnswerActivity.class));
                AdvisoryMainActivity.getInstance().stopRecord();
                break;
            case 5:// 法律服务
                jumpToWxApp("pages/login/login" + getParam(), "WX_MINI_PROGRAM_ORIGINAL_ID");
                break;
        }

    }
}
