/*
 * Loads the wallet balance and submits a withdrawal request. Both methods return without a request
 * when noNetWork() is true. A code of -3 tells this presenter's own view to log out rather than
 * going through a static activity. The balance response is mapped to GetWalletBalanceBean, while
 * the withdrawal response is read only for code and msg.
 */
package com.brivazo.aidaniu.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.brivazo.aidaniu.bean.GetWalletBalanceBean;
import com.brivazo.aidaniu.model.net.DataListener;
import com.brivazo.aidaniu.ui.interfaces.IWalletView;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.XToastUtils;

/**
 * 钱包P
 */
public class WalletPresenter extends BasePresenter<IWalletView> {
    /**
     * Not read in this class; it is exposed for the view.
     */
    public int fragmetType = 3;
    /**获取钱包余额*/
    public void getWalletBalancePresenter() {
        if (noNetWork()) return;
        modelAPI.getWalletBalanceApi(
                new DataListener<String>() {

                    @Override
                    public void onSuccess(String response) {
                        LogUtil.e("获取钱包余额："+response);
                        GetWalletBalanceBean bean = new Gson().fromJson(response, GetWalletBalanceBean.class);
                        if (1 == bean.getCode()) {
                            // Codes other than 1 and -3 are dropped silently, so the view keeps
                            // its old balance.
                            getView().getWalletBalanceView(bean);
                        } else if (-3 == bean.getCode()) {
                            LogUtil.e(bean.getMsg());
                            getView().loginOutUserView();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String msg) {
                        LogUtil.e("error,throwable:" + error.getMessage() + ",msg:" + msg);
                        XToastUtils.error("服务端数据异常：" + msg);
                    }
                });
    }


    /**
     * 钱包提现
     * @param money 金额
     * @param userBankCardName 银行卡名
     */
    public void walletCashPresenter(Integer money, String userId, String userBankCardName, String accountType, String accountNumber) {
        if (noNetWork()) return;
        // All five arguments are passed to the API unchanged, and no checks are made here.
        modelAPI.walletCashApi(money, userId, userBankCardName, accountType, accountNumber,
                new DataListener<String>() {
                    @Override
                    public void onSuccess(String response) {
                        JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                        int code = jsonObject.get("code").getAsInt();
                        String msg = jsonObject.get("msg").getAsString();
                        if (1 == code) {
                            // Success is only logged. The view is not told, so any balance refresh
                            // after a withdrawal has to start elsewhere.
                            LogUtil.e("钱包提现成功"+response);
                        } else if (-3 == code) {
                            LogUtil.e(msg);
                            getView().loginOutUserView();
                        } else {
                            // Server rejections show the server's msg as an error toast.
                            XToastUtils.error(msg);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String msg) {
                        LogUtil.e("error,throwable:" + error.getMessage() + ",msg:" + msg);
                        // Transport failures show the client-side message prefixed with a fixed
                        // notice.
                        XToastUtils.error("服务端数据异常：" + msg);
                    }
                });
    }
}
