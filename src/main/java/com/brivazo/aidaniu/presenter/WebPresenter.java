/*
 * Drives the consultation screen for one case. Each call to modelAPI for payment, case details,
 * share counting or order creation is parsed from its JSON reply with Gson and routed to the
 * IWebView by its code, and -3 in any of the four leads to singleLogin. The pay-method bottom
 * sheet keeps payTypeRadio in step with its radio buttons; its confirm button passes that value to
 * payCaseSpecifyType, and createOrderPresenter's reply handler reads it too. opinionUrl, stored by
 * a successful payment or details load, is the page share sends to WeChat, and Global.totalNum
 * from the details load picks the sheet's default option. copyFolder copies a saved PDF into the
 * public Download folder off the main thread, then opens the system document picker there.
 */
package com.brivazo.aidaniu.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loonggg.bottomsheetpopupdialoglib.ShareBottomPopupDialog;
import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.bean.CreateOrderBean;
import com.brivazo.aidaniu.bean.CreateOrderWx2Bean;
import com.brivazo.aidaniu.bean.GetCaseDetailsBean;
import com.brivazo.aidaniu.bean.GetOpinionUrlBean;
import com.brivazo.aidaniu.common.Global;
import com.brivazo.aidaniu.executor.DefaultExecutorSupplier;
import com.brivazo.aidaniu.model.net.DataListener;
import com.brivazo.aidaniu.ui.interfaces.IWebView;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.NGLog;
import com.brivazo.aidaniu.utils.ToolUtils;
import com.brivazo.aidaniu.utils.XToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.xuexiang.xui.utils.ResUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class WebPresenter extends BasePresenter<IWebView> {
    public int fragmetType=1;
    public int isPaySubmission = 0;
    public String zixunAnswer = "法律咨询报告";
    /**
     * Pay method chosen in the bottom sheet: 1 for the alipay_bottom button, 2 for weChat_bottom,
     * 3 for dn_card_bottom. It is a field, so it outlives each sheet and is shared with the
     * createOrderPresenter reply handler.
     */
    public int payTypeRadio = 3;
    /**
     * Only drives the sheet's amount text: 1 in card mode, otherwise Global.needPrice_Deduction
     * run through ToolUtils.changeF2Y for display.
     */
    public long payCash = 0L;
    /**
     * Either this code or notEnoughCode in a payment reply sends the user to goRecharge instead of
     * showing an error toast.
     */
    private int balanceNotEnoughCode=-10010018;
    private int notEnoughCode = -10010008;
    /**
     * 微信分享实例
     */
    public IWXAPI api;
    /**
     * Page sent by share. It stays null until payCaseSpecifyType succeeds or loadCaseDetails
     * returns code 1, and share refuses to send while it is empty.
     */
    public String opinionUrl;
    /**
     * Replaced each time the pay sheet opens, so the back and confirm listeners dismiss the sheet
     * they were built with, since they read this field when clicked.
     */
    public ShareBottomPopupDialog shareBottomPopupDialog;
    /**
     * Asks the server to pay for caseId with payType, using the same 1/2/3 codes as payTypeRadio,
     * and routes the reply by its code.
     */
    public void payCaseSpecifyType(long caseId, int payType) {
        if (noNetWork()) return;
        modelAPI.payCaseSpecifyType(caseId,payType,new DataListener<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtil.e("支付返回:"+s + " \n ,caseId:"+caseId+",type:"+payType);
                GetOpinionUrlBean getOpinionUrlBean = new Gson().fromJson(s,GetOpinionUrlBean.class);
                // jumpToPay gets the raw JSON before opinionUrl is updated, so anything the view
                // reads from opinionUrl during that call still sees the previous value.
                if(1==getOpinionUrlBean.getCode()){
                    getView().jumpToPay(s,payType);
                    opinionUrl = getOpinionUrlBean.getData().getOpinionUrl();
                }else if(-3==getOpinionUrlBean.getCode()){
                    LogUtil.e(getOpinionUrlBean.getMsg());
                    getView().singleLogin();
                }else if(balanceNotEnoughCode == getOpinionUrlBean.getCode() || notEnoughCode == getOpinionUrlBean.getCode()){
                    getView().goRecharge();
                    LogUtil.e("余额不足");
                }else{
                    XToastUtils.error(getOpinionUrlBean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable throwable, String msg) {
                // Transport failures only log and toast; opinionUrl and the view are left
                // unchanged.
                LogUtil.e("error,"+"throwable:"+throwable.getMessage()+",msg:"+msg);
                XToastUtils.error("服务端数据异常："+msg);
            }
        });
    }

    /**
     * Loads a past consultation: on code 1 it stores opinionUrl and the card balance, then shows
     * the PDF if one exists.
     */
    public void loadCaseDetails(long caseId) {

        if (noNetWork()) return;
        modelAPI.getCaseDetailsApi(caseId,new DataListener<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtil.e("获取历史咨询信息, "+"result ="+s +",caseId："+ caseId);
                GetCaseDetailsBean getCaseDetailsBean=new Gson().fromJson(s,GetCaseDetailsBean.class);
                if(-3 == getCaseDetailsBean.getCode()){
                    LogUtil.e(getCaseDetailsBean.getMsg());
                    getView().singleLogin();
                }else if(1 == getCaseDetailsBean.getCode()){
                    String pdfUrl = getCaseDetailsBean.getData().getPdfUrl();
                    String entranceQuestion = getCaseDetailsBean.getData().getEntranceQuestion();
                    int status = getCaseDetailsBean.getData().getStatus();
                    opinionUrl = getCaseDetailsBean.getData().getOpinionUrl();
                    // Global.totalNum is what showPayTypeBottomView later reads, so this load
                    // decides whether the sheet opens on the card option.
                    Global.totalNum = getCaseDetailsBean.getData().getTotalNum();
                    LogUtil.e("获取历史咨询信息, "+"大牛卡余额总次数 ="+Global.totalNum);
                    // With an empty pdfUrl nothing is shown and no message is given, though
                    // opinionUrl and totalNum have still been updated.
                    if(!TextUtils.isEmpty(pdfUrl)){
                        getView().loadPdfView(entranceQuestion, pdfUrl, status);
                    }
                }else{
                    XToastUtils.toast(getCaseDetailsBean.getMsg());
                }
            }
            @Override
            public void onFailure(Throwable throwable, String msg) {
                LogUtil.e(throwable.getMessage());
                XToastUtils.error("服务器连接失败！");
            }
        });

    }

    /**
     * Only reports a share of Global.CaseId_Talk with shareType to the server; the WeChat message
     * itself is sent by share. A code-1 reply needs no action, and codes other than 1 and -3 are
     * dropped.
     */
    public void wxShare(int shareType) {
        if(noNetWork()) return;
        // The install check comes before the request, so no share is counted when WeChat is
        // missing.
        if (!api.isWXAppInstalled()) {
            LogUtil.e("请检查是否安装微信应用程序");
            XToastUtils.toast(ResUtils.getResources().getString(R.string.wx_is_not_install));
            return;
        }
        modelAPI.sharedNumApi(Global.CaseId_Talk,shareType,new DataListener<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtil.e("更新分享次数==="+s);
                GetOpinionUrlBean getOpinionUrlBean = new Gson().fromJson(s,GetOpinionUrlBean.class);
                if(1==getOpinionUrlBean.getCode()){
                }else if(-3==getOpinionUrlBean.getCode()){
                    LogUtil.e(getOpinionUrlBean.getMsg());
                    getView().singleLogin();
                }
            }
            @Override
            public void onFailure(Throwable throwable, String msg) {
                LogUtil.e("error,"+"throwable:"+throwable.getMessage()+",msg:"+msg);
                XToastUtils.error("服务端数据异常："+msg);
            }
        });
    }

    /**
     * Sends opinionUrl to WeChat as a web page card. A scene of 1 posts to the timeline, and any
     * other value sends to a chat.
     */
    public void share(int scene){
        if (!api.isWXAppInstalled()) {
            LogUtil.e("请检查是否安装微信应用程序");
            XToastUtils.toast(ResUtils.getResources().getString(R.string.wx_is_not_install));
            return;
        }
        if(TextUtils.isEmpty(opinionUrl)){
            XToastUtils.toast("意见书连接获取失败");
            return;
        }
        LogUtil.e("分享意见书连接："+ opinionUrl);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = opinionUrl;
        WXMediaMessage msg =new WXMediaMessage(webpage);
        msg.title = ResUtils.getResources().getString(R.string.share_titile);
        msg.description = ResUtils.getResources().getString(R.string.share_content);
        // setThumbImage must run before comBitmapOption, because comBitmapOption recycles thumb
        // through bmpToByteArray and thumb cannot be used after that.
        Bitmap thumb = BitmapFactory.decodeResource(ResUtils.getResources(), R.mipmap.logo_aidaniu);
        msg.setThumbImage(thumb);
        // thumbData is replaced with a PNG shrunk until it is at most 32768 bytes.
        msg.thumbData = comBitmapOption(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag is "webpage" followed by the current milliseconds, so repeated
        // shares get distinct tags.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        if(1 == scene){
            req.scene= SendMessageToWX.Req.WXSceneTimeline;
        }else{
            //对话
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        api.sendReq(req);
    }

    /**
     * Creates a payment order for amount and payType. Which bean is parsed and which view method
     * runs depends on payTypeRadio when the reply arrives, not on payType.
     */
    public void createOrderPresenter(int amount,String payType){
        if (noNetWork()) return;
        modelAPI.createOrderApi(amount,payType,new DataListener<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtil.e("创建订单成功:"+s);
                // The code is read from the raw tree here because the bean type to parse is not
                // known until the switch.
                JsonObject jsonObject = new JsonParser().parse(s).getAsJsonObject();
                int code = jsonObject.get("code").getAsInt();
                if(1==code){
                    // This switch reads the payTypeRadio field, not the payType parameter, so the branch
                    // follows whatever the pay sheet holds when the response arrives. Type 3 and
                    // any other value do nothing here.
                    switch (WebPresenter.this.payTypeRadio) {
                        case 1:
                            CreateOrderBean createOrderBean = new Gson().fromJson(s, CreateOrderBean.class);
                            getView().createOrderBeanView(createOrderBean);
                            break;
                        case 2:
                            CreateOrderWx2Bean createOrderWx2Bean = new Gson().fromJson(s, CreateOrderWx2Bean.class);
                            getView().createOrderWx2View(createOrderWx2Bean);
                            break;
                        case 3:
                            break;
                    }
                }else if(-3 == code){
                    LogUtil.e(jsonObject.get("msg").getAsString());
                    getView().singleLogin();
                }
            }
            @Override
            public void onFailure(Throwable throwable, String msg) {
                LogUtil.e("error,"+"throwable:"+throwable.getMessage()+",msg:"+msg);
                XToastUtils.error("服务端数据异常："+msg);
            }
        });
    }

    //选择支付方式
    public void showPayTypeBottomView(Context context,RelativeLayout all_layout,String balanceText) {
        // Builds and shows the pay-method sheet over all_layout. Its defaults come from
        // Global.totalNum, and its radio group keeps payTypeRadio, payCash and the labels in step.
        View view = LayoutInflater.from(context).inflate(R.layout.talk_bottom_pay_view, null);
        shareBottomPopupDialog = new ShareBottomPopupDialog(context, view);
        shareBottomPopupDialog.showPopup(all_layout);
        TextView tv_recharge_cash_number = view.findViewById(R.id.tv_recharge_cash_number);
        ImageView ivBack = view.findViewById(R.id.iv_back_bottom);
        LinearLayout llBack = view.findViewById(R.id.ll_back);
        RadioButton dn_card_bottom = view.findViewById(R.id.dn_card_bottom);
        RadioButton weChat_bottom = view.findViewById(R.id.weChat_bottom);
        // balanceText is a format pattern filled with the card count; for example a pattern with
        // one %d and totalNum 5 puts 5 in that place.
        dn_card_bottom.setText(String.format(balanceText, Global.totalNum));
        TextView tvAmountType = view.findViewById(R.id.tv_money_symbol);
        TextView tv_original_price = view.findViewById(R.id.tv_original_price);
        // The default is set here by hand because the check-change listener is attached later, so
        // setChecked below does not fire it. A nonzero count opens on the card option showing 1
        // with the 次 unit; a zero count opens on weChat_bottom showing the deduction price.
        if(Global.totalNum != 0){
            payTypeRadio = 3;
            tvAmountType.setVisibility(View.GONE);
            tv_original_price.setText("次");
            tv_original_price.setTextSize(12);
            payCash = 1;
            dn_card_bottom.setChecked(true);
            tv_recharge_cash_number.setText(String.valueOf(payCash));
        }else {
            payTypeRadio = 2;
            tvAmountType.setVisibility(View.VISIBLE);
            tv_original_price.setText(context.getResources().getString(R.string.original_price));
            tv_original_price.setTextSize(14);
            payCash = Global.needPrice_Deduction;
            tv_recharge_cash_number.setText(ToolUtils.changeF2Y(payCash));
            weChat_bottom.setChecked(true);
        }
        // The back row only closes the sheet; payTypeRadio keeps its last value for any later
        // order reply.
        llBack.setOnClickListener(v -> {
            shareBottomPopupDialog.dismiss();
        });
        Button btn_recharge_bottom = view.findViewById(R.id.btn_recharge_bottom);
        // Only the card option closes the sheet before paying; types 1 and 2 leave it open while
        // the payment request runs. Each click sends the current payTypeRadio for
        // Global.CaseId_Talk.
        btn_recharge_bottom.setOnClickListener(v -> {
            switch (payTypeRadio) {
                case 1:
                    break;
                case 2:
                    break;
                case 3:
                    shareBottomPopupDialog.dismiss();
                    break;
            }
            NGLog.ii("确认支付，payTypeRadio："+payTypeRadio);
            payCaseSpecifyType(Global.CaseId_Talk,payTypeRadio);
        });
        RadioGroup payWay_choose_bottom = view.findViewById(R.id.payWay_choose_bottom);
        payWay_choose_bottom.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Each branch sets the same three display fields plus payCash and payTypeRadio. A
                // checked id that matches none of the three leaves everything as it was.
                if (checkedId == R.id.alipay_bottom) {
                    tvAmountType.setVisibility(View.VISIBLE);
                    tv_original_price.setText(context.getResources().getString(R.string.original_price));
                    tv_original_price.setTextSize(14);
                    payCash = Global.needPrice_Deduction;
                    tv_recharge_cash_number.setText(ToolUtils.changeF2Y(payCash));
                    payTypeRadio = 1;
                } else if (checkedId == R.id.weChat_bottom) {
                    tvAmountType.setVisibility(View.VISIBLE);
                    tv_original_price.setText(context.getResources().getString(R.string.original_price));
                    tv_original_price.setTextSize(14);
                    payCash = Global.needPrice_Deduction;
                    tv_recharge_cash_number.setText(ToolUtils.changeF2Y(payCash));
                    payTypeRadio = 2;
                } else if (checkedId == R.id.dn_card_bottom) {
                    tvAmountType.setVisibility(View.GONE);
                    tv_original_price.setText("次");
                    tv_original_price.setTextSize(12);
                    payCash = 1;
                    tv_recharge_cash_number.setText(String.valueOf(payCash));
                    payTypeRadio = 3;
                }
            }
        });
        LogUtil.e("web showPayTypeBottomView");
    }
    /**
     * A null type gives the milliseconds alone; otherwise the type comes first, as in "webpage"
     * followed by the digits.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    /**
     * Returns PNG bytes of sourceBitmap at most 32768 bytes long. It starts from a full-size
     * encode, and while the result is too large it raises inSampleSize by one starting at 2,
     * decodes again from the bytes in baos and measures the new PNG. A sample size of 2 keeps
     * about half the width and height, so roughly a quarter of the pixels. sourceBitmap is
     * recycled, and so is each decoded bitmap.
     */
    public static byte[] comBitmapOption(Bitmap sourceBitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        sourceBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        BitmapFactory.Options options = new BitmapFactory.Options();

        // This first measurement recycles sourceBitmap; after this point only the bytes already in
        // baos are used to decode.
        byte[] bmpData = bmpToByteArray(sourceBitmap, true);
        int i = 1;
        ByteArrayInputStream swapStream = null;
        Bitmap bitmap;
        // 逐步加大采样率，直到图片数据不超过 32KB
        while (bmpData.length > 32768) {
            i++;
            // 数组流, 可读取的
            swapStream = new ByteArrayInputStream(baos.toByteArray());
            // 采样率
            options.inSampleSize = i;
            bitmap = BitmapFactory.decodeStream(swapStream, null, options);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            // 得到的图片新大小
            bmpData = bmpToByteArray(bitmap, true);
        }
        // Closing byte-array streams has no effect on the returned data, so a failure here is only
        // printed.
        try {
            baos.close();
            if (swapStream != null) {
                swapStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmpData;

    }
    /**
     * Encodes bmp as PNG; the 100 quality value has no effect on PNG, which is lossless. With
     * needRecycle set, bmp is recycled after encoding, so the caller must not use it afterwards.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Shows a two-choice dialog. The decline choice only closes it; the accept choice closes it
     * and opens the pay sheet with the same context, anchor and balanceText.
     */
    public void showProposalView(Context context,RelativeLayout all_layout,String balanceText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.include_dialog, null);
        builder.setView(dialogView);
        TextView tvUnwanted = dialogView.findViewById(R.id.tv_unwanted);
        TextView tvNeed = dialogView.findViewById(R.id.tv_need);
        AlertDialog dialog = builder.show();
        tvUnwanted.setOnClickListener(view -> {
            dialog.dismiss();
        });
        tvNeed.setOnClickListener(view -> {
            dialog.dismiss();
            showPayTypeBottomView(context,all_layout,balanceText);
        });
    }

    /**
     * On a background executor, copies <external
     * storage>/Android/data/com.brivazo.aidaniu/proposal/<downloadFileName>.pdf into <external
     * storage>/Download/大牛AI律师/ under the same file name. It then opens the picker; any exception,
     * such as a missing source file, is reported in a main-thread toast instead.
     */
    public void copyFolder(Activity context,String downloadFileName) {
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().execute(new Runnable() {
            @Override
            public void run() {
                String completeFilename = null;
                LogUtil.i("oldPath===============:"+Environment.getExternalStorageState());
                String oldPathString = Environment.getExternalStorageDirectory() +
                        "/Android/data/com.brivazo.aidaniu/proposal/";
                LogUtil.e("fileName:"+oldPathString + downloadFileName+ ".pdf");
                // downloadFileName has no extension; ".pdf" is appended here, so "abc" reads
                // proposal/abc.pdf.
                File oldPath = new File(oldPathString + downloadFileName + ".pdf");
                String newPathString = Environment.getExternalStorageDirectory() + "/Download/";
                File newPath = new File(newPathString, "大牛AI律师");
                if (!newPath.exists()) //判断要保存的文件夹是否存在
                {
                    newPath.mkdirs();    //不存在，则创建这个文件夹
                }

                LogUtil.i("oldPath:" + oldPath + "    newPath:" + newPath);
                // 两个文件流在复制失败时也会关闭
                try (FileInputStream inStream = new FileInputStream(oldPath); //读入原文件
                     FileOutputStream fs = new FileOutputStream(newPath + "/" + oldPath.getName())) { //写入新路径
                    int byteread = 0;
                    BufferedInputStream inBuffered = new BufferedInputStream(inStream);
                    BufferedOutputStream outBuffered = new BufferedOutputStream(fs);
                    // Copies in 1 MiB chunks; read returns -1 only at end of file, and a short
                    // final chunk is written with its real length.
                    byte[] buffer = new byte[1024 * 1024];
                    //写入文件
                    while ((byteread = inBuffered.read(buffer)) != -1) {
                        outBuffered.write(buffer, 0, byteread);
                    }
                    inBuffered.close();
                    outBuffered.flush();
                    outBuffered.close();
                    // completeFilename is used only for the log line.
                    completeFilename = oldPath.getName();

                    LogUtil.i(completeFilename + " 数据传输完成 ");
                    openSystemFile(context);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.i( " 数据传输失败" + e);
                    // The toast is posted to the main-thread executor because this catch runs on
                    // the background thread, and a Toast needs a thread with a Looper.
                    DefaultExecutorSupplier.getInstance().forMainThreadTasks()
                            .execute(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context, "下载失败:" + e, Toast.LENGTH_LONG).show();
                                }
                            });
                }
            }
        });
    }
    //打开意见书所在目录
    public void openSystemFile(Activity activity) {
        // Opens the system document picker for any file type, starting at the Download/大牛AI律师
        // folder of primary storage, and delivers the choice to the activity's onActivityResult
        // under PDF_REQUEST_CUT.
        LogUtil.e("打开文件位置");
        Uri pre = Uri.parse("content://com.android.externalstorage.documents/document/primary:" +
                "Download%2f大牛AI律师");//路径的格式需要对应 document 后面是路径，然后 %2f 分割
        String type = "*/*";
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(type);
        // This key string has the same value as DocumentsContract.EXTRA_INITIAL_URI; the picker
        // takes it as a starting-folder hint.
        intent.putExtra("android.provider.extra.INITIAL_URI",pre);
        activity.startActivityForResult(intent, PDF_REQUEST_CUT);
    }
    /**
     * Request code the activity must match in onActivityResult to recognise the picker's result.
     */
    private static final int PDF_REQUEST_CUT = 6;
}
