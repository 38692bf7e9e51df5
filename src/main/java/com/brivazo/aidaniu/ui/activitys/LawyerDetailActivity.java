/*
 * Shows one lawyer's profile. onCreate sets the layout and status bar, binds views, reads the
 * string extra "id" and asks the presenter to load that lawyer. The presenter answers through
 * getLawyerDetail, which passes the data part to initView; there the photo is loaded with rounded
 * corners, the '|'-separated labels become tags in the flow layout and the text fields are filled,
 * with the introduction rendered as HTML. The loading and fetchedData callbacks have empty bodies.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.bean.LawyerInfoBean;
import com.brivazo.aidaniu.executor.DefaultExecutorSupplier;
import com.brivazo.aidaniu.presenter.LawyerDetailPresenter;
import com.brivazo.aidaniu.ui.interfaces.ILawyerDetailView;
import com.brivazo.aidaniu.utils.FlowLayout;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.StatusBarUtil;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.Arrays;
import java.util.List;

/**
 * 律师详情
 **/
public class LawyerDetailActivity extends MVPActivity<ILawyerDetailView, LawyerDetailPresenter> implements ILawyerDetailView {

    @BindView(R.id.titlebar)
    TitleBar titleBar;
    @BindView(R.id.iv_lawyer)
    ImageView iv_lawyer;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_practiceArea)
    TextView tv_practiceArea;
    @BindView(R.id.tv_companyName)
    TextView tv_companyName;
    @BindView(R.id.tv_practiceCardId)
    TextView tv_practiceCardId;
    @BindView(R.id.tv_phoneNum)
    TextView tv_phoneNum;
    @BindView(R.id.tv_introduce)
    TextView tv_introduce;
    @BindView(R.id.tv_practice_year)
    TextView tv_practice_year;
    @BindView(R.id.tv_successful_cases)
    TextView tv_successful_cases;

    @BindView(R.id.flowlayout)
    FlowLayout mFlowLayout;

    @NonNull
    @Override
    protected LawyerDetailPresenter createPresenter() {
        return new LawyerDetailPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lawyer_detail);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        // Binding has to follow setContentView, because the views are looked up in the window that
        // layout has just filled.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        String id = intent.getStringExtra("id");
        // mPresenter exists here because the superclass onCreate has already created it and
        // attached this activity; a missing extra passes null as the id.
        mPresenter.getLawyerInfo(id);

        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void getLawyerDetail(LawyerInfoBean lawyerInfoBean) {
        // getData() is passed on without a null check, so initView needs a result that carries
        // data.
        initView(lawyerInfoBean.getData());
    }

    private void initView(final LawyerInfoBean.DataBean dataBean){
        LogUtil.e("initView" + dataBean.toString());
        // Every view update below runs inside this one Runnable on the executor returned by
        // forMainThreadTasks.
        DefaultExecutorSupplier.getInstance().forMainThreadTasks().execute(new Runnable() {
            @Override
            public void run() {
                RequestOptions requestOptions = new RequestOptions();
                // Glide's RoundedCorners takes the radius in pixels, so the photo's corners are
                // rounded by 8 px.
                RequestOptions roundedOptions = RequestOptions.bitmapTransform(new RoundedCorners(8));
                String headImage = dataBean.getHeadImage();
                Glide.with(LawyerDetailActivity.this)
                        .load(headImage)
                        .apply(roundedOptions)
                        .into(iv_lawyer);

                String realname = dataBean.getRealname();
                String practiceArea = dataBean.getPracticeArea();
                String companyName = dataBean.getCompanyName();
                String practiceCardId = dataBean.getPracticeCardId();
                String labels = dataBean.getLabels();
                // split takes a regular expression, so the pipe is escaped; "Civil|Criminal" gives
                // two tags, a string with no '|' gives one tag, trailing empty parts are dropped,
                // and an empty string yields a single empty tag.
                String[] split = labels.split("\\|");
                if (split != null) {
                    List<String> labelList = Arrays.asList(split);
                    mFlowLayout.setAlignByCenter(1);
                    // The flow layout inflates item_flow once per label, and getCover writes that
                    // label into the item's tv_label_name.
                    mFlowLayout.setAdapter(labelList, R.layout.item_flow, new FlowLayout.ItemView<String>() {
                        @Override
                        protected void getCover(String s, FlowLayout.ViewHolder holder, View view, int position) {
                            holder.setText(R.id.tv_label_name, s);
                        }
                    });
                }
                String phoneNum = dataBean.getPhoneNum();
                String introduce = dataBean.getIntroduce();
                String startDate = dataBean.getStartDate();

                tv_name.setText(realname);
                // The start date is inserted into the work_date string resource with
                // String.format, so that resource must contain one format placeholder.
                tv_practice_year.setText(String.format(getString(R.string.work_date), startDate));
                tv_practiceArea.setText(practiceArea);
                tv_companyName.setText(companyName);
                tv_practiceCardId.setText(practiceCardId);
                tv_phoneNum.setText(phoneNum);
                // The introduction is parsed as HTML so that its markup is rendered instead of
                // shown as raw tags.
                tv_introduce.setText(Html.fromHtml(introduce));
            }
        });

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void fetchedData(String result) {

    }
}
