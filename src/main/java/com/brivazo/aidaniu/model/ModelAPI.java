/*
 * Turns every IScanningApi call into one blocking BuildApi.post that runs on a private thread
 * pool. Each public method only names its endpoint and lists field name and value pairs. request
 * sorts those pairs into text fields and file fields and posts to app/ plus the endpoint name. It
 * then returns the response text, or the failure, to the DataListener on the main thread. Nothing
 * is cached or retried, and each call is independent of the others.
 */
package com.brivazo.aidaniu.model;

import android.os.Handler;
import android.os.Looper;

import com.brivazo.aidaniu.http.BuildApi;
import com.brivazo.aidaniu.model.net.DataListener;
import com.brivazo.aidaniu.model.net.IScanningApi;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * IScanningApi 的 HTTP 实现：每个接口 POST 到 BuildApi.BASE_URL + "app/接口名"，参数按调用方的参数名以表单提交
 * （文件以 multipart 提交），请求头带上登录 token；在后台线程请求，结果在主线程交给 DataListener。
 */
public class ModelAPI implements IScanningApi {

    /**
     * Daemon threads in a cached pool: concurrent calls run in parallel, and idle threads are
     * reused instead of created per call.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "ModelAPI");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * keyValues 依次为 参数名, 参数值, 参数名, 参数值 …；File 类型的值作为上传文件。
     */
    private void request(final String api, final DataListener<String> listener, Object... keyValues) {
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, File> files = new LinkedHashMap<>();
        // Pairs are read two at a time, so a trailing key with no value is ignored. A repeated key
        // keeps its first position but takes the later value.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            Object value = keyValues[i + 1];
            // Any File value makes BuildApi.post switch to multipart, so a single file turns the
            // whole request into a multipart one.
            if (value instanceof File) {
                // Keys must be Strings; any other type throws ClassCastException here, on the
                // caller's thread, before anything is queued.
                files.put((String) keyValues[i], (File) value);
            } else {
                // A null value becomes an empty field and other values use String.valueOf. For
                // example, 42L gives 42 and a float 4.5 gives 4.5.
                params.put((String) keyValues[i], value == null ? "" : String.valueOf(value));
            }
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // This runs blocking on the pool thread; post throws for any status other than
                    // 200, and that throw lands in the catch below.
                    final String result = BuildApi.getInstance().post("app/" + api, params, files);
                    // The result is handed to the main Looper so listeners can touch views
                    // directly.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(result);
                        }
                    });
                } catch (final Throwable e) {
                    // Throwable is caught, so even an Error, such as running out of memory on a
                    // large upload, reaches onFailure instead of ending the pool thread's task
                    // silently.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // A null message becomes the text null through String.valueOf.
                            listener.onFailure(e, String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        });
    }

    //---------------- 账号 ----------------

    @Override
    public void getVerificationCodeApi(String phoneNumber, DataListener<String> listener) {
        // The phone number goes out exactly as given; no format check happens here.
        request("getVerificationCodeApi", listener, "phoneNumber", phoneNumber);
    }

    @Override
    public void getUserLoginApi(String loginName, String vc, String password, int loginType, String deviceToken, Byte clientType, DataListener<String> listener) {
        // clientType is a boxed Byte: a null one is sent as an empty field, otherwise as its
        // decimal value, so 2 goes out as 2. loginType is always sent.
        request("getUserLoginApi", listener, "loginName", loginName, "vc", vc, "password", password, "loginType", loginType, "deviceToken", deviceToken, "clientType", clientType);
    }

    @Override
    public void wxLoginApi(String code, int loginType, String deviceToken, DataListener<String> listener) {
        // The WeChat code is sent as given, and a null deviceToken becomes an empty field.
        request("wxLoginApi", listener, "code", code, "loginType", loginType, "deviceToken", deviceToken);
    }

    @Override
    public void wxLoginAddPhoneNumApi(String loginName, String vc, String unionId, int loginType, String deviceToken, Byte clientType, DataListener<String> listener) {
        // This mirrors the fields of getUserLoginApi, with unionId taking the place of password.
        request("wxLoginAddPhoneNumApi", listener, "loginName", loginName, "vc", vc, "unionId", unionId, "loginType", loginType, "deviceToken", deviceToken, "clientType", clientType);
    }

    @Override
    public void getOneKeyLogin(String authToken, int force, DataListener<String> listener) {
        // force is sent as its decimal text, so 1 goes out as 1.
        request("getOneKeyLogin", listener, "authToken", authToken, "force", force);
    }

    @Override
    public void loginOutUserApi(DataListener<String> listener) {
        // There are no fields, so the form body is empty and only the token header goes with the
        // request.
        request("loginOutUserApi", listener);
    }

    @Override
    public void getUserInfoApi(DataListener<String> listener) {
        // This also posts an empty form; like every call here, it sends the token header when one
        // is saved.
        request("getUserInfoApi", listener);
    }

    @Override
    public void onUploadAvatar(File file, DataListener<String> listener) {
        // The single File value makes this a multipart request with one part named file, whose
        // filename is taken from the file itself.
        request("onUploadAvatar", listener, "file", file);
    }

    @Override
    public void getUserModifyInfoApi(String nickeName, String phone, String gender, String birthday, String headimgUrl, DataListener<String> listener) {
        // Field names, including nickeName, are sent exactly as written here, so the server side
        // must use the same spelling.
        request("getUserModifyInfoApi", listener, "nickeName", nickeName, "phone", phone, "gender", gender, "birthday", birthday, "headimgUrl", headimgUrl);
    }

    @Override
    public void getUserModifySettingApi(String type, DataListener<String> listener) {
        // type is a String here and is sent unchanged.
        request("getUserModifySettingApi", listener, "type", type);
    }

    @Override
    public void yijianFanKuiApi(String content, DataListener<String> listener) {
        // The feedback text is posted as one content field; an empty or null text still sends the
        // request.
        request("yijianFanKuiApi", listener, "content", content);
    }

    @Override
    public void getUserSystemMessageApi(DataListener<String> listener) {
        request("getUserSystemMessageApi", listener);
    }

    //---------------- 钱包 ----------------

    @Override
    public void getWalletBalanceApi(DataListener<String> listener) {
        // The balance and detail queries send no fields, only the token header.
        request("getWalletBalanceApi", listener);
    }

    @Override
    public void getWalletDetailsApi(DataListener<String> listener) {
        request("getWalletDetailsApi", listener);
    }

    @Override
    public void walletCashApi(Integer money, String userId, String userBankCardName, String accountType, String accountNumber, DataListener<String> listener) {
        // money is a boxed Integer, so null becomes an empty field rather than 0; the account
        // details go as plain text fields.
        request("walletCashApi", listener, "money", money, "userId", userId, "userBankCardName", userBankCardName, "accountType", accountType, "accountNumber", accountNumber);
    }

    @Override
    public void getDaNiuCardInfo(DataListener<String> listener) {
        request("getDaNiuCardInfo", listener);
    }

    @Override
    public void bindDaNiuCard(String cardno, String pass, DataListener<String> listener) {
        // The card number and pass go as plain form fields over whatever scheme BASE_URL uses.
        request("bindDaNiuCard", listener, "cardno", cardno, "pass", pass);
    }

    @Override
    public void createOrderApi(int amount, String payType, DataListener<String> listener) {
        // amount is a primitive int, so it is always sent, 0 included.
        request("createOrderApi", listener, "amount", amount, "payType", payType);
    }

    //---------------- 首页、应用、版本 ----------------

    @Override
    public void versionAppUpdateApi(String device, String current_version, String device_type, DataListener<String> listener) {
        // Field names keep their underscores, as in current_version.
        request("versionAppUpdateApi", listener, "device", device, "current_version", current_version, "device_type", device_type);
    }

    @Override
    public void getBannerApi(String oneArea, int upadpgess, DataListener<String> listener) {
        // upadpgess is sent as an int under that exact name.
        request("getBannerApi", listener, "oneArea", oneArea, "upadpgess", upadpgess);
    }

    @Override
    public void getDirectoryListApi(DataListener<String> listener) {
        request("getDirectoryListApi", listener);
    }

    @Override
    public void getSixCategoriesApi(DataListener<String> listener) {
        request("getSixCategoriesApi", listener);
    }

    @Override
    public void getConsultTypePerApi(int id, DataListener<String> listener) {
        // This id is an int, while getConsultTypePerDetailsApi takes a String id; both go out as
        // text.
        request("getConsultTypePerApi", listener, "id", id);
    }

    @Override
    public void getConsultTypePerDetailsApi(String id, DataListener<String> listener) {
        request("getConsultTypePerDetailsApi", listener, "id", id);
    }

    @Override
    public void getCaseConsultApi(DataListener<String> listener) {
        request("getCaseConsultApi", listener);
    }

    @Override
    public void getAppaList(int pageNum, int pageSize, int appType, DataListener<String> listener) {
        // Paging values go out as decimal text, so page 1 of size 10 becomes
        // pageNum=1&pageSize=10.
        request("getAppaList", listener, "pageNum", pageNum, "pageSize", pageSize, "appType", appType);
    }

    //---------------- 咨询 ----------------

    @Override
    public void sendQuestionApi(long caseId, String question, int byVoice, DataListener<String> listener) {
        // caseId is a long, so large ids keep every digit, for example 10000000001; byVoice is
        // sent as its int value.
        request("sendQuestionApi", listener, "caseId", caseId, "question", question, "byVoice", byVoice);
    }

    @Override
    public void sendQuestionAIPlusApi(long caseId, String question, DataListener<String> listener) {
        // Same as sendQuestionApi, but without the byVoice field.
        request("sendQuestionAIPlusApi", listener, "caseId", caseId, "question", question);
    }

    @Override
    public void getCaseDetailsApi(long caseId, DataListener<String> listener) {
        request("getCaseDetailsApi", listener, "caseId", caseId);
    }

    @Override
    public void getCaseListApi(String keyword, long typeId, int pageNum, int pageSize, DataListener<String> listener) {
        // A null keyword becomes an empty field, while typeId, pageNum and pageSize are always
        // sent.
        request("getCaseListApi", listener, "keyword", keyword, "typeId", typeId, "pageNum", pageNum, "pageSize", pageSize);
    }

    @Override
    public void onDeleteCaseItem(String caseId, DataListener<String> listener) {
        // Here caseId is a String, unlike the long used by the other case calls, and it is sent
        // unchanged.
        request("onDeleteCaseItem", listener, "caseId", caseId);
    }

    @Override
    public void evaluateOpinionApi(Long consultId, String evaluationn, DataListener<String> listener) {
        // consultId is a boxed Long, so a null one is sent empty; the field name evaluationn is
        // kept as written.
        request("evaluateOpinionApi", listener, "consultId", consultId, "evaluationn", evaluationn);
    }

    @Override
    public void payCaseSpecifyType(long caseId, int payType, DataListener<String> listener) {
        request("payCaseSpecifyType", listener, "caseId", caseId, "payType", payType);
    }

    @Override
    public void payCaseOrderApi(long order_id, DataListener<String> listener) {
        // The field name order_id keeps its underscore.
        request("payCaseOrderApi", listener, "order_id", order_id);
    }

    @Override
    public void sharedNumApi(long caseId, int shareType, DataListener<String> listener) {
        request("sharedNumApi", listener, "caseId", caseId, "shareType", shareType);
    }

    //---------------- 即问即答 ----------------

    @Override
    public void getCategorylist(DataListener<String> listener) {
        request("getCategorylist", listener);
    }

    @Override
    public void getCategorylistDetails(String categoryID, DataListener<String> listener) {
        // The field name categoryID uses a capital ID, unlike categoryId in sendAskQuestion.
        request("getCategorylistDetails", listener, "categoryID", categoryID);
    }

    @Override
    public void sendAskQuestion(long categoryId, String conteng, int method, DataListener<String> listener) {
        // The text goes under the name conteng and the mode under method.
        request("sendAskQuestion", listener, "categoryId", categoryId, "conteng", conteng, "method", method);
    }

    //---------------- 律师 ----------------

    @Override
    public void getLawyerApi(int pageNo, int perPage, int region, int category, DataListener<String> listener) {
        // Paging here uses pageNo and perPage, not pageNum and pageSize as in getAppaList.
        request("getLawyerApi", listener, "pageNo", pageNo, "perPage", perPage, "region", region, "category", category);
    }

    @Override
    public void getMatchingLawyerList(String location, DataListener<String> listener) {
        // location is one string sent unchanged, so its format is set by the caller.
        request("getMatchingLawyerList", listener, "location", location);
    }

    @Override
    public void onOrderToLawyer(String caseId, String LawyerIds, String phone, DataListener<String> listener) {
        // LawyerIds is a single string, so several ids must already be joined by the caller; the
        // capital L stays in the field name.
        request("onOrderToLawyer", listener, "caseId", caseId, "LawyerIds", LawyerIds, "phone", phone);
    }

    @Override
    public void getLawyerDetailApi(long lawyerId, DataListener<String> listener) {
        request("getLawyerDetailApi", listener, "lawyerId", lawyerId);
    }

    @Override
    public void getLawyerEvaluateListApi(long lawyerId, DataListener<String> listener) {
        request("getLawyerEvaluateListApi", listener, "lawyerId", lawyerId);
    }

    @Override
    public void createIMApi(Long userId, Long lawyerId, Long orderId, int type, DataListener<String> listener) {
        // Three boxed Longs: any null one becomes an empty field, while type is always sent.
        request("createIMApi", listener, "userId", userId, "lawyerId", lawyerId, "orderId", orderId, "type", type);
    }

    @Override
    public void getLawyerListApi(int page, String area, String name, DataListener<String> listener) {
        // page is an int and area and name are strings; null strings become empty fields.
        request("getLawyerListApi", listener, "page", page, "area", area, "name", name);
    }

    @Override
    public void getJiuFenTypeApi(DataListener<String> listener) {
        request("getJiuFenTypeApi", listener);
    }

    @Override
    public void getinterviewIMListApi(DataListener<String> listener) {
        request("getinterviewIMListApi", listener);
    }

    @Override
    public void getLawyerConsultImDetailApi(long consultId, DataListener<String> listener) {
        request("getLawyerConsultImDetailApi", listener, "consultId", consultId);
    }

    @Override
    public void getLegalAdviserApi(DataListener<String> listener) {
        request("getLegalAdviserApi", listener);
    }

    @Override
    public void getGwLegalAdviserApi(long lawyerId, Integer type, DataListener<String> listener) {
        // type is a boxed Integer here, so a null one is sent empty.
        request("getGwLegalAdviserApi", listener, "lawyerId", lawyerId, "type", type);
    }

    @Override
    public void getLawyerConsultComplaintApi(String consultId, String content, String type, String contact, DataListener<String> listener) {
        // All four values are strings, consultId included, unlike the long consultId used by other
        // calls.
        request("getLawyerConsultComplaintApi", listener, "consultId", consultId, "content", content, "type", type, "contact", contact);
    }

    @Override
    public void uploadignatureApi(File file, DataListener<String> listener) {
        // This is a multipart request with one part named file, like onUploadAvatar.
        request("uploadignatureApi", listener, "file", file);
    }

    @Override
    public void getLawyerConsultOrderDetail(long orderId, DataListener<String> listener) {
        request("getLawyerConsultOrderDetail", listener, "orderId", orderId);
    }

    //---------------- 调解、诉求 ----------------

    @Override
    public void getMediatorListApi(Integer regionId, DataListener<String> listener) {
        // regionId is a boxed Integer; a null one sends an empty field.
        request("getMediatorListApi", listener, "regionId", regionId);
    }

    @Override
    public void faQiZiXunApi(Long consultId, int money, String from, DataListener<String> listener) {
        // money is an int, so it is always sent; from is free text.
        request("faQiZiXunApi", listener, "consultId", consultId, "money", money, "from", from);
    }

    @Override
    public void addAppealApi(long userId, String address, String appealContent, String appealName, String appealPic, String contactPhone, String contactMale, Integer regionId, DataListener<String> listener) {
        // There are nine fields. appealPic is text, not a File, so this stays a form post, and a
        // null regionId becomes empty.
        request("addAppealApi", listener, "userId", userId, "address", address, "appealContent", appealContent, "appealName", appealName, "appealPic", appealPic, "contactPhone", contactPhone, "contactMale", contactMale, "regionId", regionId);
    }

    @Override
    public void selectMediatorApi(long mediatorId, long appealId, DataListener<String> listener) {
        request("selectMediatorApi", listener, "mediatorId", mediatorId, "appealId", appealId);
    }

    @Override
    public void getAppealContentApi(long addressId, DataListener<String> listener) {
        request("getAppealContentApi", listener, "addressId", addressId);
    }

    @Override
    public void evaluateMediatorApi(long addressId, long mediatorId, long appealId, float score, String content, DataListener<String> listener) {
        // score is a float sent through String.valueOf, so 4.5 goes out as 4.5 and 5 goes out as
        // 5.0.
        request("evaluateMediatorApi", listener, "addressId", addressId, "mediatorId", mediatorId, "appealId", appealId, "score", score, "content", content);
    }

    @Override
    public void evaluateCaseApi(long addressId, String content, DataListener<String> listener) {
        request("evaluateCaseApi", listener, "addressId", addressId, "content", content);
    }

    @Override
    public void getMediatorDetailApi(long mediatorId, DataListener<String> listener) {
        request("getMediatorDetailApi", listener, "mediatorId", mediatorId);
    }

    @Override
    public void appealOverApi(long appealId, DataListener<String> listener) {
        request("appealOverApi", listener, "appealId", appealId);
    }

    @Override
    public void addMoneyApi(Long appealId, int money, DataListener<String> listener) {
        // appealId is a boxed Long and money an int, so only appealId can go out empty.
        request("addMoneyApi", listener, "appealId", appealId, "money", money);
    }

    @Override
    public void cancelStartZiXunApi(Long appealId, DataListener<String> listener) {
        // Only appealId is sent, and a null one sends an empty field.
        request("cancelStartZiXunApi", listener, "appealId", appealId);
    }

    @Override
    public void changeLawyerApi(Long appealId, String lawyerId, DataListener<String> listener) {
        // lawyerId is a String here, although other calls pass it as a long.
        request("changeLawyerApi", listener, "appealId", appealId, "lawyerId", lawyerId);
    }

    @Override
    public void appealStopReasonApi(DataListener<String> listener) {
        request("appealStopReasonApi", listener);
    }

    @Override
    public void appealStopApi(long appealId, String msg, DataListener<String> listener) {
        // msg is sent as text, and a null msg becomes an empty field.
        request("appealStopApi", listener, "appealId", appealId, "msg", msg);
    }

}
