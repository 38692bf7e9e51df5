/*
 * Lets the user rate a consultation with stars and text, then submits the rating. The star bar
 * starts at 1, and each change updates score. The submit button, routed to onClickButton, packs
 * the text, score and a timestamp into a bean, serializes it with Gson and sends it with
 * Global.CaseId_Talk. pjSuccess then disables the star bar and shows either the success string or
 * the server's message.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.bean.TiJiaoZixunGuochengPingjiaBean;
import com.brivazo.aidaniu.common.Global;
import com.brivazo.aidaniu.presenter.EvaluatePresenter;
import com.brivazo.aidaniu.ui.interfaces.IEvaluateView;
import com.brivazo.aidaniu.ui.view.StarBar;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.StatusBarUtil;
import com.brivazo.aidaniu.utils.ToastUtil;
import com.brivazo.aidaniu.utils.ToolUtils;
import com.brivazo.aidaniu.utils.XToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public class EvaluateActivity extends MVPActivity<IEvaluateView, EvaluatePresenter> implements IEvaluateView {
    StarBar rb_salesman;
    TitleBar titleBar;
    EditText et_input_pingjia;
    TextView tv_tijiao_pingjia;
    /**
     * Starts at 1 to match the initial star rating, so a rating that is never changed is submitted
     * as 1.
     */
    private int score = 1;
    String etContent = "";

    @Override
    protected EvaluatePresenter createPresenter() {
        return new EvaluatePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.include_zixun_pingjia);
        StatusBarUtil.setTextDark(this, true);
        ButterKnife.bind(this);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rb_salesman.setStarRating(1);
        rb_salesman.setOnRatingChangeListener(new StarBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(StarBar starBar, float starCount) {
                // The cast truncates, so 3.5 stars gives a score of 3.
                score = (int) starCount;
                LogUtil.e("score = " + score);
            }
        });
    }

    @Override
    public void fetchedData(String errer_content) {

    }

    @Override
    public void pjSuccess(int code, String msg) {
        // The star bar is disabled whatever the code, so the rating cannot change after a reply.
        rb_salesman.setEnabled(false);
        if (code == 1) {
            XToastUtils.showToastLontTime(this, 0, 300, getString(R.string.evaluate_success), 8000, true);
        } else {
            ToastUtil.showToast(msg, true);
        }
    }

    public void onClickButton(View view) {
        switch (view.getId()) {
            case R.id.tv_tijiao_pingjia:
                // The text is read at submit time, so an empty box submits an empty string.
                etContent = et_input_pingjia.getText().toString();
                TiJiaoZixunGuochengPingjiaBean tiJiaoZixunGuochengPingjiaBean = new TiJiaoZixunGuochengPingjiaBean();
                tiJiaoZixunGuochengPingjiaBean.setOther(etContent);
                tiJiaoZixunGuochengPingjiaBean.setScore(score);
                tiJiaoZixunGuochengPingjiaBean.setCreateTime(ToolUtils.getEvaluateTime());
                Gson gson = new Gson();
                String json = gson.toJson(tiJiaoZixunGuochengPingjiaBean);

                LogUtil.e("提交评价信息：" + json);
                // The case id is read from the shared Global field, not from the intent.
                mPresenter.evaluateOpinionApiPresenter(Global.CaseId_Talk,json);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity, and the key is still passed on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }
}
