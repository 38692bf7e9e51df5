/*
 * Drives the voice-consulting home screen. It loads category data through the presenter into a
 * paging banner and a module grid, and runs a record, recognize and speak loop driven by events.
 * Tapping the wave icon toggles recording. A recognition result whose text lies between '<' and
 * '>' opens TalkAdvisoryActivity with that question stored in Global, while an empty one makes TTS
 * ask the user to speak slowly, and the end of that speech restarts recording. isPeekVoice and
 * isRecognize are shared by the click, event and lifecycle handlers.
 */
package com.brivazo.aidaniu.ui.fragments;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.adapter.GetBannerCategoriesAdapter;
import com.brivazo.aidaniu.adapter.TitleItemAdapter;
import com.brivazo.aidaniu.bean.GetBannerCategoriesBean;
import com.brivazo.aidaniu.bean.RecognizeResultBean;
import com.brivazo.aidaniu.bean.StopRecordEvent;
import com.brivazo.aidaniu.bean.TTSSpeakStateBean;
import com.brivazo.aidaniu.bean.VersionAppUpdateBean;
import com.brivazo.aidaniu.common.Global;
import com.brivazo.aidaniu.presenter.AdvisoryFragmentPresenter;
import com.brivazo.aidaniu.ui.activitys.TalkAdvisoryActivity;
import com.brivazo.aidaniu.ui.interfaces.IAdvisoryFragmentView;
import com.brivazo.aidaniu.utils.APKVersionCodeUtils;
import com.brivazo.aidaniu.utils.Events;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.NetCheckUtil;
import com.brivazo.aidaniu.utils.TTSUtils;
import com.brivazo.aidaniu.utils.ToastUtil;
import com.brivazo.aidaniu.utils.XToastUtils;
import com.stx.xhb.xbanner.XBanner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

public class AdvisoryFragmment extends MVPFragment<IAdvisoryFragmentView, AdvisoryFragmentPresenter> implements IAdvisoryFragmentView {
    @BindView(R.id.gv_module)
    GridView gv_module;
    @BindView(R.id.rl_bcg)
    RelativeLayout rl_bcg;
    @BindView(R.id.gif_wave)
    GifImageView gif_wave;

    private final String TAG = "AdvisoryFragmment";
    /**
     * Last recognized question, cut out of the result text.
     */
    private  String voiceString = "";
    /**
     * True while a recognition result should be acted on; results arriving while it is false are
     * logged and dropped.
     */
    private  boolean isRecognize = false;
    /**
     * True while the icon shows the recording state, so the next tap stops recording instead of
     * starting it.
     */
    private  boolean isPeekVoice = false;
    @BindView(R.id.banner_categories)
    XBanner banner_categories;
    private List<GetBannerCategoriesBean.DataBean> dataBeans = new ArrayList<>();
    /**
     * Delays the stop by 300 ms through runnable; onDestroy clears its queue and nulls it.
     */
    Handler handler = new Handler();
    /**
     * Deferred stop posted by stopRecord: it tells the recorder to stop and resets the toggle flag
     * and icon, but leaves isRecognize to the caller.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Events.startRecording(false);
            isPeekVoice = false;
            gif_wave.setImageResource(R.mipmap.activity_baner_down);
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RecognizeResultBean bean) throws IOException {
        if (!isActive()) {
            LogUtil.d(TAG, "非激活窗体，不处理识别结果");
            return;
        }
        if (!isRecognize) {
            LogUtil.d(TAG, "非识别过程，不处理识别结果");
            return;
        }
        String result = bean.getText();
        // The question is the text between the first '<' and first '>'. For "r<hello>", staIndex
        // is 1 and edIndex is 7, so substring(2, 7) gives "hello", and "<>" gives an empty string.
        // With no brackets both indexes are -1 and substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        int edIndex = result.indexOf(">");
        int staIndex = result.indexOf("<");
        voiceString = result.substring(staIndex + 1, edIndex);
        ToastUtil.showToast(result);
        // stopRecord must run before isRecognize is cleared, because it only posts the delayed
        // stop while the flag is still true.
        stopRecord();
        isRecognize = false;
        if (voiceString.equals("")) {
            TTSUtils.ask(getResources().getString(R.string.tip_please_speak_slowly));
        } else {
            // The intent carries no extras, so TalkAdvisoryActivity gets the question only through
            // these Global fields.
            Global.CaseId_Talk = 0;
            Global.selectQuestion = voiceString;
            startActivity(new Intent(getActivity(), TalkAdvisoryActivity.class));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TTSSpeakStateBean bean) throws IOException {
        if (!isActive()) {

            return;
        }
        // Only state 10, which the log marks as speech playback finished, restarts recording. This
        // is what re-listens after the "speak slowly" prompt.
        if (bean.getMessage() == 10) {
            LogUtil.e(TAG, "语音播报完成，自动开启收音");
            startRecord();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GetBannerCategoriesBean.DataBean.ChildrenBean event) throws IOException {
        // Choosing a category question stops speech, posts the delayed stop, then terminates
        // recognition at once and opens the talk screen with that question.
        TTSUtils.stop();
        stopRecord();
        terminateRecord();
        Global.selectQuestion = event.getQuestion();
        Global.CaseId_Talk = 0;
        startActivity(new Intent(getActivity(), TalkAdvisoryActivity.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StopRecordEvent event) throws IOException {
        TTSUtils.stop();
        stopRecord();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_advisory;
    }

    @Override
    protected AdvisoryFragmentPresenter createPresenter() {
        return new AdvisoryFragmentPresenter();
    }

    @Override
    public void fetchedData(String data) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An unavailable network only shows a toast; onStart still requests the categories.
        if (!NetCheckUtil.checkNet(getActivity())){
            XToastUtils.toast("当前网络不可用");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The category request is repeated on every start, and its result arrives in
        // getSixCategoriesView.
        mPresenter.getSixCategoriesPresenter();
        gv_module.setVerticalScrollBarEnabled(false);
        // A fully transparent ColorDrawable as selector hides the grid's pressed and selected
        // highlight.
        gv_module.setSelector(new ColorDrawable(0));
        // Subscriptions begin here and are only removed in onDestroy.
        Events.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Events.unregister(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // Each time an animator is requested, the presenter checks for a newer version using the
        // installed version name and package; the answer comes back in versionAppUpdateView.
        mPresenter.versionAppUpdatePresenter("", APKVersionCodeUtils.getVerName(getActivity()), "com.brivazo.aidaniu");  //呼叫检查更新
        int fragmetType = mPresenter.fragmetType;
        int userCurrentFragmet = Global.User_Current_fragmet;
        return super.onCreateAnimator(transit, enter, nextAnim);
    }

    @OnClick({R.id.gif_wave})
    public void onClickRecord() {
        if (isPeekVoice) {
            stopRecord();
        } else {
            startRecord();
        }
    }

    /**
     * Sets both flags before recording starts, so the result it produces is accepted, and stops
     * any speech first.
     */
    private void startRecord() {
        isPeekVoice = true;
        isRecognize = true;
        gif_wave.setImageResource(R.drawable.start_voice1);
        TTSUtils.stop();
        Events.startRecording(true);
    }

    /**
     * Stops only after a 300 ms delay through runnable, and only if recognition is active;
     * otherwise the tap merely leaves the state unchanged.
     */
    private void stopRecord() {
        if (isRecognize) {
            handler.postDelayed(runnable, 300);
        }
    }

    /**
     * Unlike stopRecord, this acts immediately and clears isRecognize itself, so a late
     * recognition result is ignored.
     */
    private void terminateRecord() {
        isPeekVoice = false;
        gif_wave.setImageResource(R.mipmap.activity_baner_down);
        if (isRecognize) {
            isRecognize = false;
            Events.terminateRecord();
        }
    }

    @Override
    public void getResult(int result) {

    }

    @Override
    public void getSixCategoriesView(GetBannerCategoriesBean bean) {
        // Null or empty data leaves the previously shown banner and grid untouched. Otherwise
        // dataBeans is replaced in place, and the banner and grid share that list.
        if (bean.getData() != null && bean.getData().size() > 0) {
            dataBeans.clear();
            dataBeans.addAll(bean.getData());
            banner_categories.setBannerData(R.layout.layout_banner_native_view, dataBeans);
            banner_categories.loadImage(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, Object model, View view, int position) {
                    GetBannerCategoriesBean.DataBean dataBean = (GetBannerCategoriesBean.DataBean) model;
                    TextView text_view = view.findViewById(R.id.tv_menu_page_title);
                    text_view.setText(dataBean.getName());
                    RecyclerView recyclerView = view.findViewById(R.id.recycler_view);//获取xml布局文件的recyclerView。
                    GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);//表示两列
                    manager.setOrientation(GridLayoutManager.VERTICAL);//设置为垂直布局，这也是默认的
                    recyclerView.setLayoutManager(manager);//将创建的布局管理器放到recyclerView中
                    GetBannerCategoriesAdapter adapter = new GetBannerCategoriesAdapter(dataBean.getChildren(), getActivity());
                    recyclerView.setAdapter(adapter);//将adapter传递到recyclerView中
                }
            });
            // 六大类同时按分类标题列在模块网格里
            gv_module.setAdapter(new TitleItemAdapter(dataBeans, getActivity()));
        }
    }

    @Override
    public void versionAppUpdateView(VersionAppUpdateBean bean) {
        String updateLog = bean.getData().getUpdateLog();
        // Lines in the update log are separated by '|'; for example "a|b" becomes "a\nb" for
        // display in the update prompt.
        String rePlaceStr = updateLog.replace("|", "\n");
        // No update is started unless the server reports isNeedUpdate.
        if (bean.getData().isNeedUpdate()) {
            mPresenter.updateVersionApp(getActivity(),
                    bean.getData().getDownloadUrl(),
                    rePlaceStr,
                    bean.getData().getVersion());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops speech and recording and resets the icon and toggle. isRecognize stays as
        // it was.
        if (hidden) {
            TTSUtils.stop();
            Events.startRecording(false);
            isPeekVoice = false;
            gif_wave.setImageResource(R.mipmap.activity_baner_down);
        }
    }


}
