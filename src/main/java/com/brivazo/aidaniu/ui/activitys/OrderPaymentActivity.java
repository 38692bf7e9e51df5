/*
 * Order payment screen that only sets dark status-bar text and a title bar whose back arrow closes
 * the page. The presenter is created, but this class never calls it, and every view callback is
 * empty.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.os.Bundle;
import android.view.View;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.presenter.OrderPaymentPresenter;
import com.brivazo.aidaniu.ui.interfaces.IOrderPaymentView;
import com.brivazo.aidaniu.utils.StatusBarUtil;
import com.xuexiang.xui.widget.actionbar.TitleBar;

/**
 * 订单支付（OrderPaymentPresenter / IOrderPaymentView 只有加载回调，本页只有标题栏）
 */
public class OrderPaymentActivity extends MVPActivity<IOrderPaymentView, OrderPaymentPresenter> implements IOrderPaymentView {

    @Override
    protected OrderPaymentPresenter createPresenter() {
        return new OrderPaymentPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_payment);
        StatusBarUtil.setTextDark(this, true);
        TitleBar mTitleBar = findViewById(R.id.titlebar);
        // The back arrow finishes the page without setting a result, so a caller waiting for one
        // receives RESULT_CANCELED.
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void fetchedData(String data) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
