/*
 * Lets the user enter a red-envelope amount and an optional message, checks the amount against the
 * wallet balance, and returns both to the calling activity. The presenter fetches the balance in
 * onCreate and on every resume and calls back getWalletBalanceView, which stores it in total. The
 * send handler reads total, so until the first callback arrives total is "0" and any valid amount
 * opens the recharge dialog. Text and focus listeners on the amount field cut the input to at most
 * two decimals while typing. When the balance covers the amount the activity ends with RESULT_OK;
 * otherwise a dialog offers to open RechargeActivity.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.bean.GetWalletBalanceBean;
import com.brivazo.aidaniu.presenter.RedEnvelopesPresenter;
import com.brivazo.aidaniu.ui.interfaces.IRedEnvelopesView;
import com.brivazo.aidaniu.ui.view.SelectDialog;
import com.brivazo.aidaniu.utils.ButtonUtils;
import com.brivazo.aidaniu.utils.ToolsDoubleUtil;
import com.brivazo.aidaniu.utils.XToastUtils;

public class ImRedEnvelopesActivity extends MVPActivity<IRedEnvelopesView, RedEnvelopesPresenter> implements IRedEnvelopesView {

    @BindView(R.id.balance_tv)
    TextView balance_tv;
    @BindView(R.id.input_leaving)
    EditText input_leaving;
    @BindView(R.id.input_amount)
    EditText input_amount;
    /**
     * Formatted balance in displayed units, written only by getWalletBalanceView; the send check
     * strips commas from it before parsing.
     */
    private String total = "0";
    private SelectDialog selectDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.im_red_envelopes);
        ButterKnife.bind(this);
        mPresenter.getWalletBalancePresenter();
        // Keep at most two digits after the decimal point
        input_amount.addTextChangedListener(new TextWatcher() {
            // Set in onTextChanged when three or more characters follow the last dot, then acted
            // on in afterTextChanged.
            boolean flag;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // For 12.345 the length 6 minus dot index 2 is 4, so flag becomes true; for
                    // 12.34 it is 3, so false. Text without a dot leaves flag at its previous
                    // value.
                    flag = s.length() - s.toString().lastIndexOf(".") >= 4;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (null == s)
                    return;
                if (flag) {
                    // Dropping the last character turns 12.345 into 12.34; setText fires this
                    // watcher again, which recomputes flag as false, and the cursor is moved back
                    // to the end because setText resets it.
                    input_amount.setText(s.toString().substring(0, s.toString().length() - 1));
                    input_amount.setSelection(input_amount.getText().length());
                }
                if (s.toString().startsWith(".")) {
                    // A leading dot gets a zero prefix, so .5 becomes 0.5.
                    input_amount.setText("0" + s);
                    input_amount.setSelection(input_amount.getText().length());
                }
            }
        });
        input_amount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText editText = (EditText) v;
                // On losing focus a trailing dot is removed, so 12. becomes 12.
                if (!hasFocus && editText.getText() != null && editText.getText().toString().endsWith(".")) {
                    input_amount.setText(editText.getText().subSequence(0, editText.getText().length() - 1));
                    input_amount.setSelection(input_amount.getText().length());
                }
            }
        });
    }

    @OnClick({R.id.ll_back, R.id.send_but})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.send_but:
                Intent intent = new Intent();
                String inputLeaving = input_leaving.getText().toString().trim();
                String sendMoney = input_amount.getText().toString().trim();
                // Blank, non-positive and over-50000 amounts each show a toast and return without
                // setting a result.
                if (ButtonUtils.isBlank(sendMoney)) {
                    XToastUtils.toast("请输入红包金额");
                    return;
                } else if (Double.valueOf(sendMoney) <= 0) {
                    XToastUtils.toast("请输入红包金额");
                    return;
                } else if (Double.valueOf(sendMoney) > 50000) {
                    XToastUtils.toast("红包金额必须小于5万");
                    return;
                }
                // An amount above the balance opens the recharge dialog and keeps this activity
                // open; a total of 1,234.50 is compared as 1234.5 once commas are stripped.
                if (Double.valueOf(total.replaceAll(",", "")) < Double.valueOf(sendMoney)) {
                    selectToRecharge();
                } else {
                    // The caller receives the message under str, with a fixed default text when it
                    // is blank, and the amount string under money.
                    intent.putExtra("str", ButtonUtils.isBlank(inputLeaving) ? "感谢解答！" : inputLeaving);
                    intent.putExtra("money", sendMoney);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }


    @Override
    protected RedEnvelopesPresenter createPresenter() {
        return new RedEnvelopesPresenter();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void fetchedData(String data) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching here updates the balance after returning from RechargeActivity; on first
        // start it runs in addition to the fetch in onCreate.
        mPresenter.getWalletBalancePresenter();
    }

    @Override
    public void getWalletBalanceView(GetWalletBalanceBean walletBalanceBean) {
        String balantData = null;
        // Balance is delivered in hundredths of the displayed unit
        double balance = walletBalanceBean.getData().getMoney() * 0.01;
        total = ToolsDoubleUtil.formatDouble(balance);

        balantData = ToolsDoubleUtil.formatDouble(balance);
        balance_tv.setText("当前余额：" + balantData + "￥");
    }

    @Override
    public void getResult(int status) {

    }

    public void selectToRecharge(){
        View view = LayoutInflater.from(this).inflate(R.layout.redbag_to_recharge_dialog, null);
        TextView recharge_Tv = view.findViewById(R.id.recharge_tv);
        // Outside touches don't close the dialog; tapping the recharge text cancels it and starts
        // RechargeActivity with isBindCard false, leaving this activity underneath so its onResume
        // refetches the balance.
        selectDialog = new SelectDialog(this, view, Gravity.CENTER);
        selectDialog.setCanceledOnTouchOutside(false);
        selectDialog.show();
        recharge_Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDialog.cancel();
                Intent intent = new Intent(ImRedEnvelopesActivity.this, RechargeActivity.class);
                intent.putExtra("isBindCard", false);
                startActivity(intent);
            }
        });
    }
}
