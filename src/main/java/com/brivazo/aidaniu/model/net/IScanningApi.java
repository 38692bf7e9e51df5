/*
 * Declares every server call the app makes, grouped by feature, and presenters reach it through
 * the modelAPI field of BasePresenter, which holds a ModelAPI. Every method returns void and
 * reports only through its DataListener<String>, so a caller gets the response body as text and
 * must parse it itself. Paged lists take a page number and a page size as plain ints. Id
 * parameters mix primitive long, boxed Long and String types, so the signature decides whether
 * null or a conversion is possible for each call.
 */
package com.brivazo.aidaniu.model.net;

import java.io.File;

/**
 * 服务端接口。每个方法把服务端返回的原始 JSON（{code, msg, data}）交给 listener。
 */
public interface IScanningApi {

    //---------------- 账号 ----------------
    void getVerificationCodeApi(String phoneNumber, DataListener<String> listener);

    /**
     * clientType is a boxed Byte, so callers may pass null here, while loginType is a primitive
     * int and always carries a value.
     */
    void getUserLoginApi(String loginName, String vc, String password, int loginType, String deviceToken, Byte clientType, DataListener<String> listener);

    void wxLoginApi(String code, int loginType, String deviceToken, DataListener<String> listener);

    /**
     * Unlike wxLoginApi, this call takes a phone number and vc along with unionId, and it repeats
     * the loginType and deviceToken arguments.
     */
    void wxLoginAddPhoneNumApi(String loginName, String vc, String unionId, int loginType, String deviceToken, Byte clientType, DataListener<String> listener);

    /**
     * force is passed as an int rather than a boolean, so the value the server accepts decides
     * what counts as set.
     */
    void getOneKeyLogin(String authToken, int force, DataListener<String> listener);

    void loginOutUserApi(DataListener<String> listener);

    void getUserInfoApi(DataListener<String> listener);

    /**
     * Uploads take a java.io.File directly, so the file must exist on the device before the call.
     */
    void onUploadAvatar(File file, DataListener<String> listener);

    void getUserModifyInfoApi(String nickeName, String phone, String gender, String birthday, String headimgUrl, DataListener<String> listener);

    void getUserModifySettingApi(String type, DataListener<String> listener);

    void yijianFanKuiApi(String content, DataListener<String> listener);

    void getUserSystemMessageApi(DataListener<String> listener);

    //---------------- 钱包 ----------------
    void getWalletBalanceApi(DataListener<String> listener);

    void getWalletDetailsApi(DataListener<String> listener);

    /**
     * money is a boxed Integer, so a null amount compiles here, unlike the primitive amount in
     * createOrderApi.
     */
    void walletCashApi(Integer money, String userId, String userBankCardName, String accountType, String accountNumber, DataListener<String> listener);

    void getDaNiuCardInfo(DataListener<String> listener);

    void bindDaNiuCard(String cardno, String pass, DataListener<String> listener);

    void createOrderApi(int amount, String payType, DataListener<String> listener);

    //---------------- 首页、应用、版本 ----------------
    void versionAppUpdateApi(String device, String current_version, String device_type, DataListener<String> listener);

    void getBannerApi(String oneArea, int upadpgess, DataListener<String> listener);

    void getDirectoryListApi(DataListener<String> listener);

    void getSixCategoriesApi(DataListener<String> listener);

    void getConsultTypePerApi(int id, DataListener<String> listener);

    void getConsultTypePerDetailsApi(String id, DataListener<String> listener);

    void getCaseConsultApi(DataListener<String> listener);

    /**
     * pageNum and pageSize select one slice of the list, and appType filters which apps are
     * returned.
     */
    void getAppaList(int pageNum, int pageSize, int appType, DataListener<String> listener);

    //---------------- 咨询 ----------------
    void sendQuestionApi(long caseId, String question, int byVoice, DataListener<String> listener);

    void sendQuestionAIPlusApi(long caseId, String question, DataListener<String> listener);

    void getCaseDetailsApi(long caseId, DataListener<String> listener);

    /**
     * keyword and typeId both narrow the list, and pageNum and pageSize page through the result.
     */
    void getCaseListApi(String keyword, long typeId, int pageNum, int pageSize, DataListener<String> listener);

    /**
     * caseId is a String here, while the other case methods take a primitive long, so callers
     * holding a long must convert it.
     */
    void onDeleteCaseItem(String caseId, DataListener<String> listener);

    /**
     * consultId is a boxed Long, so null compiles here.
     */
    void evaluateOpinionApi(Long consultId, String evaluationn, DataListener<String> listener);

    void payCaseSpecifyType(long caseId, int payType, DataListener<String> listener);

    /**
     * order_id is the only id taken, so the order must already exist, for example one created
     * through payCaseSpecifyType.
     */
    void payCaseOrderApi(long order_id, DataListener<String> listener);

    void sharedNumApi(long caseId, int shareType, DataListener<String> listener);

    //---------------- 即问即答 ----------------
    void getCategorylist(DataListener<String> listener);

    void getCategorylistDetails(String categoryID, DataListener<String> listener);

    void sendAskQuestion(long categoryId, String conteng, int method, DataListener<String> listener);

    //---------------- 律师 ----------------
    void getLawyerApi(int pageNo, int perPage, int region, int category, DataListener<String> listener);

    void getMatchingLawyerList(String location, DataListener<String> listener);

    /**
     * LawyerIds is a single String even though the name is plural, so any list of ids must be
     * packed into one value by the caller.
     */
    void onOrderToLawyer(String caseId, String LawyerIds, String phone, DataListener<String> listener);

    void getLawyerDetailApi(long lawyerId, DataListener<String> listener);

    void getLawyerEvaluateListApi(long lawyerId, DataListener<String> listener);

    /**
     * All three ids are boxed Long values, so any of them may be null at compile time, while type
     * stays a primitive int.
     */
    void createIMApi(Long userId, Long lawyerId, Long orderId, int type, DataListener<String> listener);

    void getLawyerListApi(int page, String area, String name, DataListener<String> listener);

    void getJiuFenTypeApi(DataListener<String> listener);

    void getinterviewIMListApi(DataListener<String> listener);

    void getLawyerConsultImDetailApi(long consultId, DataListener<String> listener);

    void getLegalAdviserApi(DataListener<String> listener);

    /**
     * type is a boxed Integer, so null compiles for it, while lawyerId stays a primitive long.
     */
    void getGwLegalAdviserApi(long lawyerId, Integer type, DataListener<String> listener);

    void getLawyerConsultComplaintApi(String consultId, String content, String type, String contact, DataListener<String> listener);

    void uploadignatureApi(File file, DataListener<String> listener);

    void getLawyerConsultOrderDetail(long orderId, DataListener<String> listener);

    //---------------- 调解、诉求 ----------------
    void getMediatorListApi(Integer regionId, DataListener<String> listener);

    void faQiZiXunApi(Long consultId, int money, String from, DataListener<String> listener);

    /**
     * Takes every field of a new appeal in one call, with regionId boxed so it may be null and the
     * remaining ids and texts passed as given.
     */
    void addAppealApi(long userId, String address, String appealContent, String appealName, String appealPic, String contactPhone, String contactMale, Integer regionId, DataListener<String> listener);

    void selectMediatorApi(long mediatorId, long appealId, DataListener<String> listener);

    void getAppealContentApi(long addressId, DataListener<String> listener);

    /**
     * score is a float, while the three ids are primitive longs that must all be supplied.
     */
    void evaluateMediatorApi(long addressId, long mediatorId, long appealId, float score, String content, DataListener<String> listener);

    void evaluateCaseApi(long addressId, String content, DataListener<String> listener);

    void getMediatorDetailApi(long mediatorId, DataListener<String> listener);

    void appealOverApi(long appealId, DataListener<String> listener);

    /**
     * appealId is a boxed Long here and in the next two methods, while appealOverApi and
     * appealStopApi take a primitive long.
     */
    void addMoneyApi(Long appealId, int money, DataListener<String> listener);

    void cancelStartZiXunApi(Long appealId, DataListener<String> listener);

    void changeLawyerApi(Long appealId, String lawyerId, DataListener<String> listener);

    void appealStopReasonApi(DataListener<String> listener);

    void appealStopApi(long appealId, String msg, DataListener<String> listener);
}
