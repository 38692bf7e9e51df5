/*
 * Presenter for the appeal, mediation and consultation flow. Each request method returns early
 * when noNetWork() is true. Otherwise it calls one modelAPI endpoint with a DataListener, and that
 * listener's onSuccess parses the JSON reply and branches on its code field. Code 1 passes either
 * a Gson-parsed bean or a plain signal to the IBusinessView from getView(). Code -3 logs msg and
 * calls singleLogin(). Other codes lead to a toast, a method-specific callback, or nothing,
 * depending on the method. Every onFailure logs and shows an error toast. The public fields hold
 * state shared with the view, such as the appeal id written by addAppealPresenter and the address
 * chosen in the picker. initAddress must run before showAddressDialogvillage, because it builds
 * the picker and installs the callback that fills those fields.
 */
package com.brivazo.aidaniu.presenter;

import android.content.Context;
import android.content.res.AssetManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.brivazo.aidaniu.R;
import com.brivazo.aidaniu.bean.AddAppealBean;
import com.brivazo.aidaniu.bean.CreateIMBean;
import com.brivazo.aidaniu.bean.FaQiZiXunBean;
import com.brivazo.aidaniu.bean.GetAppealContentBean;
import com.brivazo.aidaniu.bean.GetMediatorListBean;
import com.brivazo.aidaniu.bean.GetWalletBalanceBean;
import com.brivazo.aidaniu.bean.MediatorDetailBean;
import com.brivazo.aidaniu.bean.OrderDetailBean;
import com.brivazo.aidaniu.model.ReplaceLawyerBean;
import com.brivazo.aidaniu.model.net.DataListener;
import com.brivazo.aidaniu.ui.interfaces.IBusinessView;
import com.brivazo.aidaniu.ui.view.address.AddressAreaPickerView;
import com.brivazo.aidaniu.ui.view.address.AddressBean;
import com.brivazo.aidaniu.utils.LogUtil;
import com.brivazo.aidaniu.utils.XToastUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * desc   :业务流程的p层, 与数据仓库交互，返回数据
 */

public class BusinessPresenter extends BasePresenter<IBusinessView> {

    /**
     * Created in initAddress and null until then, so showAddressDialogvillage depends on
     * initAddress having run first.
     */
    public AddressAreaPickerView areaPickerView;
    /**
     * Region tree parsed from region.json. Each entry's getChildren() holds the next level down,
     * and the four picker indices address into it in province, city, district, village order.
     */
    public List<AddressBean> addressBeans;

    /**
     * Set to 2 here and never read or written elsewhere in this class.
     */
    public int fragmetType = 2;//节点标识

    //地址维度维护的接口字段
    public String addressAppeal = "";//地址从前台传入，如 北京市-北京市-东城区-东华门街道
    /**
     * Kept as a String with the value "0"; this class never changes it.
     */
    public String sexAppeal = "0";
    public long appealId = 0;//当前选中的诉求Id
    public long mediatorId = 0;//当前选中的调解员Id


    /**
     * These rating and review defaults are only initialized here. This class never passes them to
     * evaluateMediatorPresenter or evaluateCasePresenter itself, so callers must supply score and
     * content explicitly.
     */
    public float scoreCase = 3f;//默认评分3分
    public float scoreMediator = 3f;//默认评分3分
    public String selectTableCase = "满意";//案件评分默认状态
    public String selectTableMediator = "特别专业";//调解员评分默认状态
    public String contentEditCase = "";//默认评价内容
    public String contentEditMediator = "";//默认评价内容

    /**
     * Starts empty and is not changed anywhere in this class.
     */
    public String tv_title_mediator_nameS = "";//调解员名称S
    /**
     * String and Integer forms of the same village value. The picker callback always sets both
     * together from the chosen village's getValue().
     */
    public String addressId = "";//村的Id
    public Integer addressID = 0;//村的Id
    /**
     * Null until the first picker callback. It then holds exactly what the picker reported, which
     * may have fewer than four entries.
     */
    public int[] addressIndexes;//上次选择的省市区村下标

    //获取调解员列表
    public void getMediatorListPresenter(Integer regionId) {
        // Returning here means no request is sent and neither listener method runs, so the view
        // receives no reply of any kind.
        if (noNetWork()) return;

        modelAPI.getMediatorListApi(regionId, new DataListener<String>() {
            @Override
            public void onSuccess(String data) {
                LogUtil.e("获取调解员列表" + data);
                // The reply must be a JSON object with an integer code field. Only the code is
                // read at this point, and the full bean is deserialized just for the success
                // branch.
                JsonObject jsonObject = new JsonParser().parse(data).getAsJsonObject();
                int code = jsonObject.get("code").getAsInt();

                //详细地址
                if (code == -10020003) {
                    // This code sends the view a prompt string through getResult() instead of a
                    // mediator list.
                    LogUtil.e("请输入更详细的地址");
                    getView().getResult("请在诉求页面输入更详细的地址");
                } else if (1 == code) {
                    // Code 1 is the only case that builds GetMediatorListBean. Any code other than
                    // 1, -3 or -10020003 produces neither a view callback nor a toast.
                    GetMediatorListBean bean = new Gson().fromJson(data, GetMediatorListBean.class);
                    getView().getMediatorListView(bean);
                } else if (-3 == code) {
                    LogUtil.e(jsonObject.get("msg").getAsString());
                    getView().singleLogin();
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                // The error is logged and shown as a toast, but no view callback runs, so a screen
                // waiting on a result is not notified.
                LogUtil.e("error,throwable:" + e.getMessage() + ",msg:" + errorMsg);
                XToastUtils.error("服务端数据异常：" + errorMsg);
            }
        });
    }


    //获取钱包余额
    public void getWalletBalancePresenter() {
        if (noNetWork()) return;

        modelAPI.getWalletBalanceApi(new DataListener<String>() {
            @Override
            public void onSuccess(String data) {
                LogUtil.e("获取钱包余额：" + data);

                // Unlike the other methods, this one deserializes the whole reply before checking
                // the code and reads the code from the bean. Codes other than 1 and -3 are dropped
                // without a toast.
                GetWalletBalanceBean bean = new Gson().fromJson(data, GetWalletBalanceBean.class);
                if (1 == bean.getCode()) {
                    getView().getWalletBalanceView(bean);
                } else if (-3 == bean.getCode()) {
                    LogUtil.e(bean.getMsg());
                    getView().singleLogin();
                }

            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                LogUtil.e("error,throwable:" + e.getMessage() + ",msg:" + errorMsg);
                XToastUtils.error("服务端数据异常：" + errorMsg);
            }
        });
    }


    //发起咨询
    public void faQiZiXunPresent(Long consultId, int money, String from) {
        if (noNetWork()) return;

        modelAPI.faQiZiXunApi(consultId, money, from, new DataListener<String>() {
            @Override
            public void onSuccess(String data) {
                LogUtil.e("发起咨询结果=" + data);
                JsonObject jsonObject = new JsonParser().parse(data).getAsJsonObject();
                // toString() returns the JSON text of the element, so a numeric code 1 becomes "1"
                // and every comparison below is done on that text.
                String code = jsonObject.get("code").toString();

                if (code.equals("1")) {
                    FaQiZiXunBean bean = new Gson().fromJson(data, FaQiZiXunBean.class);
                    getView().faQiZiXunView(bean);


                } else if ("-3".equals(code)) {
                    LogUtil.e(jsonObject.get("msg").getAsString());
                    getView().singleLogin();
                } else if ("-10010006".equals(code)) {
                    // This code triggers both a toast of the server's msg and recharge() on the
                    // view. Every other non-success code only shows the toast.
                    XToastUtils.toast(jsonObject.get("msg").getAsString());
                    getView().recharge();
                } else {
                    XToastUtils.toast(jsonObject.get("msg").getAsString());
                }

            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                LogUtil.e("error,throwable:" + e.getMessage() + ",msg:" + errorMsg);
                XToastUtils.error("服务端数据异常：" + errorMsg);
            }
        });
    }


    //发起添加诉求
    public void addAppealPresenter(long userId, String address, String appealContent, String appealName, String appealPic, String contactPhone, String contactMale, Integer regionId) {
        if (noNetWork()) return;

        // All eight values go to the server unchanged, and regionId is passed through as given.
        modelAPI.addAppealApi(userId, address, appealContent, appealName, appealPic, contactPhone, contactMale, regionId, new DataListener<String>() {
            @Override
            public void onSuccess(String data) {
                LogUtil.e("添加诉求成功" + data);
                JsonObject jsonObject = new JsonParser().parse(data).getAsJsonObject();
                // Same text-based code comparison as in faQiZiXunPresent. msg is read before
                // branching, so the reply must carry a msg field even on success.
                String code = jsonObject.get("code").toString();
                String msg = jsonObject.get("msg").getAsString();

                if (code.equals("1")) {
                    // Deserializes from the JsonObject already parsed above rather than from the
                    // raw string. It then overwrites the appealId field with the new appeal's id,
                    // so later calls can read the current appeal from this presenter.
                    AddAppealBean bean = new Gson().fromJson(jsonObject, AddAppealBean.class);
                    appealId = bean.getData().getId();//当前诉求
                    // The view receives the code together with the address and region id returned
                    // by the server for the created appeal.
                    getView().addAppealView(code, bean.getData().getAddress(), bean.getData().getRegionId());
                } else if (code.equals("-10020005")) {
                    // For this code, msg travels in the address slot and 0 in the region slot, so
                    // addAppealView has to branch on code to tell the two uses apart. Codes other
                    // than 1, -10020005 and -3 produce no callback.
                    getView().addAppealView(code, msg, 0);
                } else if ("-3".equals(code)) {
                    LogUtil.e(jsonObject.get("msg").getAsString());
                    getView().singleLogin();
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                LogUtil.e("error,throwable:" + e.getMessage() + ",msg:" + errorMsg);
                XToastUtils.error("服务端数据异常：" + errorMsg);
            }
        });
    }


    //确认选择调解员
    public void selectMediatorPresenter(long mediatorId, long appealId, int item) {
        if (noNetWork()) return;

        // The mediatorId and appealId parameters shadow the fields of the same name, so the stored
        // selection is not updated here. item is never sent to the server; it is handed back to
        // the view on success.
        modelAPI.selectMediatorApi(mediatorId, appealId, new DataListener<String>() {
            @Override
            public void onSuccess(String data) {
                JsonObject jsonObject = new JsonParser().parse(data).getAsJsonObject();
                String code = jsonObject.get("code").toString();

                if (code.equals("1")) {
                    getView().selectMediatorView(item);
                } else if ("-3".equals(code)) {
                    LogUtil.e(jsonObject.get("msg").getAsString());
                    getView().singleLogin();
                } else {
                    XToastUtils.toast(jsonObject.get("msg").getAsString());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                LogUtil.e("error,throwable:" + e.getMessage() + ",msg:" + errorMsg);
                XToastUtils.error("服务端数据异常：" + errorMsg);
            }
        });
    }


    //获取内容诉求
    public void getAppealContentPresenter(long addressId) {
        if (noNetWork()) return;

        // addressId here is the long parameter, which is distinct from the String field of the
        // same name.
        modelAPI.getAppealContentApi(addressId, new DataListener<String>() {
            @Override
            public void onSuccess(String data) {
                LogUtil.e("获取内容诉求成功" + data);
                JsonObject jsonObject = new JsonParser().parse(data).getAsJsonObject();
                String code = jsonObject.get("code").toString();

                if (code.equals("1")) {
                    // Code 1 builds the bean from the raw string. Codes other than 1 and -3 are
                    // ignored without a toast.
                    GetAppealContentBean bean = new Gson().fromJson(data, GetAppealContentBean.class);
                    getView().getAppealContentView(bean);

                } else if ("-3".equals(code)) {
                    LogUtil.e(jsonObject.get("msg").getAsString());
                    getView().singleLogin();
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                LogUtil.e("error,throwable:" + e.getMessage() + ",msg:" + errorMsg);
                XToastUtils.error("服务端数据异常：" + errorMsg);
            }
        });
    }


    //评价调解员
    public void evaluateMediatorPresenter(long addressId, long mediatorId, long appealId, float score, String content) {
        if (noNetWork()) return;

        // score is sent as the float given; the scoreMediator field defaults to 3f but is not used
        // automatically.
        modelAPI.evaluateMediatorApi(addressId, mediatorId, appealId, score, content, new DataListener<String>() {
            @Override
            public void onSuccess(String data) {
                LogUtil.e("评价调解员成功" + data);
                JsonObject jsonObject = new JsonParser().parse(data).getAsJsonObject();
                int code = jsonObject.get("code").getAsInt();

                // A success code is reported through evaluateMediatorView(); -3 and the other
                // failure codes have their own visible effects.
                if (1 == code) {
                    getView().evaluateMediatorView();
                } else if (-3 == code) {
                    LogUtil.e(jsonObject.get("msg").getAsString());
                    getView().singleLogin();
                } else {
                    XToastUtils.toast(jsonObject.get("msg").getAsString());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                LogUtil.e("error,throwable:" + e.getMessage() + ",msg:" + errorMsg);
                XToastUtils.error("服务端数据异常：" + errorMsg);
            }
        });
    }

    //评价案件
    public void evaluateCasePresenter(long addressId, String content) {
        if (noNetWork()) return;

        modelAPI.evaluateCaseApi(addressId, content, new DataListener<String>() {
            @Override
            public void onSuccess(String data) {
                LogUtil.e("评价案件成功" + data);
                JsonObject jsonObject = new JsonParser().parse(data).getAsJsonObject();
                int code = jsonObject.get("code").getAsInt();

                // Here -3 is tested before 1, but the branches are exclusive, so the order does
                // not change the outcome.
                if (-3 == code) {
                    LogUtil.e(jsonObject.get("msg").getAsString());
                    getView().singleLogin();
                } else if (1 == code) {
                    // A successful case evaluation reports through evaluateMediatorView(), the
                    // same callback used after evaluating a mediator.
                    getView().evaluateMediatorView();
                } else {
                    XToastUtils.toast(jsonObject.get("msg").getAsString());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                LogUtil.e("error,throwable:" + e.getMessage() + ",msg:" + errorMsg);
                XToastUtils.error("服务端数据异常：" + errorMsg);
            }
        });
    }

    //添加地址
    public void initAddress(Context context, TextView tv_select_address) {
        // Reads the asset synchronously on the calling thread before the picker is built, so the
        // data is ready when the picker opens.
        String data = getJsonFromAssets(context);

        // The anonymous TypeToken subclass keeps the List<AddressBean> element type, so Gson
        // builds AddressBean objects instead of generic maps.
        addressBeans = new Gson().fromJson(data, new TypeToken<List<AddressBean>>() {
        }.getType());


        // Each call to initAddress replaces any earlier picker and callback. The callback keeps a
        // reference to tv_select_address for later label updates.
        areaPickerView = new AddressAreaPickerView(context, R.style.Dialog, addressBeans);

        areaPickerView.setAreaPickerViewCallback(new AddressAreaPickerView.AreaPickerViewCallback() {
            @Override
            public void callback(int... index) {
                /**
                 * 先省后市再区最后是村
                 */
                addressIndexes = index;
                // Only a full four-level pick (province, city, district, village) updates the
                // label, addressAppeal and the ids. A shorter pick still lands in addressIndexes but leaves
                // those fields as they were.
                if (index.length == 4) {
                    // Each label walks the tree from the root again. For index {0,1,2,3} the path
                    // is province 0, its child 1, that city's child 2, and that district's child
                    // 3. An index out of range at any level throws IndexOutOfBoundsException.
                    tv_select_address.setText(addressBeans.get(index[0]).getLabel()
                            + "/" + addressBeans.get(index[0]).getChildren().get(index[1]).getLabel()
                            + "/" + addressBeans.get(index[0]).getChildren().get(index[1]).getChildren().get(index[2]).getLabel()
                            + "/" + addressBeans.get(index[0]).getChildren().get(index[1]).getChildren().get(index[2]).getChildren().get(index[3]).getLabel());

                    //接口的参数格式
                    addressAppeal = addressBeans.get(index[0]).getLabel()
                            + "-" + addressBeans.get(index[0]).getChildren().get(index[1]).getLabel()
                            + "-" + addressBeans.get(index[0]).getChildren().get(index[1]).getChildren().get(index[2]).getLabel()
                            + "-" + addressBeans.get(index[0]).getChildren().get(index[1]).getChildren().get(index[2]).getChildren().get(index[3]).getLabel();

                    // The village's getValue() is stored as the String addressId and parsed into
                    // addressID. Integer.valueOf throws NumberFormatException if the value is not
                    // a decimal integer that fits in an int.
                    addressId = addressBeans.get(index[0]).getChildren().get(index[1]).getChildren().get(index[2]).getChildren().get(index[3]).getValue();
                    addressID = Integer.valueOf(addressId);

                }
            }

            @Override
            public void cancelClick() {
            }
        });
    }


    //显示  选择地址弹框
    public void showAddressDialogvillage() {
        // This reopens the picker at the indices from the last callback. addressIndexes stays null until the
        // user has made a first selection.
        areaPickerView.setSelect(addressIndexes);
        // setSelect is called before show() so the picker opens already positioned on the earlier
        // choice.
        areaPickerView.show();
    }

    /**
     * 获取json文件
     */
    public static String getJsonFromAssets(Context context) {
        StringBuilder builder = new StringBuilder();
        // Opens the asset by the fixed name region.json from the app's bundled assets.
        AssetManager assManager = context.getAssets();

        // readLine() drops line breaks, which is harmless for JSON because newlines there are
        // only whitespace. The reader uses the platform default charset, which is UTF-8 on
        // Android. The reader and the asset stream are closed on success and on a read error.
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(assManager.open("region.json")))) {
            String line;
            while ((line = bf.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            // A missing or unreadable asset is not rethrown. The stack trace is printed and the
            // method returns whatever text was read, which is empty if open itself failed.
            e.printStackTrace();
        }
        return builder.toString();
    }


    //获取调解员信息
    public void getMediatorDetaiPresenter(long mediatorId) {
        if (noNetWork()) return;

        modelAPI.getMediatorDetailApi(mediatorId, new DataListener<String>() {
            @Override
            public void onSuccess(String data) {
                LogUtil.e("获取调解员信息" + data);
                JsonObject jsonObject = new JsonParser().parse(data).getAsJsonObject();
                int code = jsonObject.get("code").getAsInt();

                // Code 1 builds MediatorDetailBean. Codes other than 1 and -3 are ignored without
                // a toast.
                if (1 == code) {
                    MediatorDetailBean bean = new Gson().fromJson(data, MediatorDetailBean.class);
                    getView().setMediatorDetail(bean);
                } else if (-3 == code) {
                    LogUtil.e(jsonObject.get("msg").getAsString());
                    getView().singleLogin();
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                LogUtil.e("error,throwable:" + e.getMessage() + ",msg:" + errorMsg);
                XToastUtils.error("服务端数据异常：" + errorMsg);
            }
        });
    }

    //结束调解
    public void forAppealOver(long appealId) {
        if (noNetWork()) return;

        modelAPI.appealOverApi(appealId, new DataListener<String>() {
            @Override
            public void onSuccess(String data) {
                LogUtil.e("结束调解成功" + data);
                JsonObject jsonObject = new JsonParser().parse(data).getAsJsonObject();
                int code = jsonObject.get("code").getAsInt();
                // msg is read for every reply and shared by the -3 log line and the failure toast,
                // so replies without msg throw before any branch runs.
                String msg = jsonObject.get("msg").getAsString();

                if (1 == code) {
                    // Success carries no data; the view only learns that the appeal was closed.
                    getView().getAppealOverSuccess();
                } else if (-3 == code) {
                    LogUtil.e(msg);
                    getView().singleLogin();
                } else {
                    XToastUtils.toast(msg);
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                LogUtil.e("error,throwable:" + e.getMessage() + ",msg:" + errorMsg);
                XToastUtils.error("服务端数据异常：" + errorMsg);
            }
        });
    }

    //追加红包
    public void addMoneyPresenter(Long appealId, int money) {
        if (noNetWork()) return;

        // appealId is a boxed Long here, while forAppealOver takes a primitive long, so a null
        // argument to this method would fail when it is unboxed.
        modelAPI.addMoneyApi(appealId, money, new DataListener<String>() {
            @Override
            public void onSuccess(String data) {
                LogUtil.e("追加红包成功" + data);
                JsonObject jsonObject = new JsonParser().parse(data).getAsJsonObject();
                int code = jsonObject.get("code").getAsInt();
                String msg = jsonObject.get("msg").getAsString();

                if (1 == code) {
                    getView().addMoneyView();
                } else if (-3 == code) {
                    LogUtil.e(msg);
                    getView().singleLogin();
                } else if (-10010006 == code) {
                    XToastUtils.toast(msg);
                    getView().recharge();
                } else {
                    XToastUtils.toast(msg);
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                LogUtil.e("error,throwable:" + e.getMessage() + ",msg:" + errorMsg);
                XToastUtils.error("服务端数据异常：" + errorMsg);
            }
        });
    }

    //取消发起的咨询订单
    public void cancelStartZiXunPresenter(Long appealId) {
        if (noNetWork()) return;

        modelAPI.cancelStartZiXunApi(appealId, new DataListener<String>() {
            @Override
            public void onSuccess(String data) {
                LogUtil.e("取消发起咨询订单" + data);
                JsonObject jsonObject = new JsonParser().parse(data).getAsJsonObject();
                int code = jsonObject.get("code").getAsInt();
                String msg = jsonObject.get("msg").getAsString();

                if (1 == code) {
                    // On success the view gets a plain signal with no payload. Every other code
                    // except -3 shows the server's msg.
                    getView().cancelStartZiXunView();
                } else if (-3 == code) {
                    LogUtil.e(msg);
                    getView().singleLogin();
                } else {
                    XToastUtils.toast(msg);
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                LogUtil.e("error,throwable:" + e.getMessage() + ",msg:" + errorMsg);
                XToastUtils.error("服务端数据异常：" + errorMsg);
            }
        });
    }

    //更换律师
    public void changeLawyerPresenter(Long appealId, String lawyerId) {
        if (noNetWork()) return;

        // lawyerId is a String here, while createIMPresenter takes the lawyer id as a Long.
        modelAPI.changeLawyerApi(appealId, lawyerId, new DataListener<String>() {
            @Override
            public void onSuccess(String data) {
                LogUtil.e("更换律师" + data);
                JsonObject jsonObject = new JsonParser().parse(data).getAsJsonObject();
                int code = jsonObject.get("code").getAsInt();
                String msg = jsonObject.get("msg").getAsString();

                if (1 == code) {
                    // Only code 1 builds ReplaceLawyerBean and passes it to changeLawyerView.
                    ReplaceLawyerBean bean = new Gson().fromJson(data, ReplaceLawyerBean.class);
                    getView().changeLawyerView(bean);
                } else if (-3 == code) {
                    LogUtil.e(msg);
                    getView().singleLogin();
                } else {
                    XToastUtils.toast(msg);
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                LogUtil.e("error,throwable:" + e.getMessage() + ",msg:" + errorMsg);
                XToastUtils.error("服务端数据异常：" + errorMsg);
            }
        });
    }


    //获取律师订单详情
    public void getLawyerConsultOrderDetail(long orderId) {
        if (noNetWork()) return;

        modelAPI.getLawyerConsultOrderDetail(orderId, new DataListener<String>() {
            @Override
            public void onSuccess(String data) {
                LogUtil.e("获取抢单状态" + data);
                JsonObject jsonObject = new JsonParser().parse(data).getAsJsonObject();
                int code = jsonObject.get("code").getAsInt();
                String msg = jsonObject.get("msg").getAsString();

                if (1 == code) {
                    // Code 1 builds OrderDetailBean for getOrderDetail. Codes other than 1 and -3
                    // are ignored silently, so the view gets no notification for them.
                    OrderDetailBean bean = new Gson().fromJson(data, OrderDetailBean.class);
                    getView().getOrderDetail(bean);
                } else if (-3 == code) {
                    LogUtil.e(msg);
                    getView().singleLogin();
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                LogUtil.e("error,throwable:" + e.getMessage() + ",msg:" + errorMsg);
                XToastUtils.error("服务端数据异常：" + errorMsg);
            }
        });
    }


    //创建IM
    public void createIMPresenter(Long userId, Long lawyerId, Long orderId) {
        if (noNetWork()) return;

        // The user, lawyer and order ids are sent to the server, followed by the fixed type 1.
        modelAPI.createIMApi(userId, lawyerId, orderId, 1, new DataListener<String>() {
            @Override
            public void onSuccess(String data) {
                LogUtil.e("创建IM成功=" + data);
                JsonObject jsonObject = new JsonParser().parse(data).getAsJsonObject();
                // msg is read before code here, so a reply without msg throws before the code is
                // examined.
                String msg = jsonObject.get("msg").getAsString();
                int code = jsonObject.get("code").getAsInt();

                if (code == 1) {
                    // Code 1 builds CreateIMBean and passes it to createIMView. All codes except
                    // -3 otherwise show the server's msg as a toast.
                    CreateIMBean bean = new Gson().fromJson(data, CreateIMBean.class);
                    getView().createIMView(bean);
                } else if (-3 == code) {
                    LogUtil.e(msg);
                    getView().singleLogin();
                } else {
                    XToastUtils.toast(msg);
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                LogUtil.e("error,throwable:" + e.getMessage() + ",msg:" + errorMsg);
                XToastUtils.error("服务端数据异常：" + errorMsg);
            }
        });
    }


}
