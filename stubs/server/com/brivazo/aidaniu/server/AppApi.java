/*
 * Stand-in for the app's backend: the /app/<method> endpoints behind model.ModelAPI (one per IScanningApi method),
 * the region table behind http.BuildApi and the PHP lawyer endpoint behind UrlConfig.
 *
 * Codes: 1 ok; -3 no valid token (never logged in, logged out, or replaced by a newer login of the same account);
 * 3 no such consultation; -10010001 bad phone; -10010003 wrong or expired SMS code; -10010009 WeChat user without
 * a phone; -10010010 unknown WeChat code; -10010011 unknown one-key token; -10010012 wrong card number/password;
 * -10010013 card already bound; -10010014 account logged in on another device (login again with force 1);
 * -10010006 wallet balance too low; -10010018 no DaNiu card with uses; -10010008 card uses used up;
 * -10020003 address not down to a district; -10020005 no mediation in that district; -10030001 already evaluated;
 * -10060003 no lawyer order for the case; -1 other refusals.
 */
package com.brivazo.aidaniu.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;

/**
 * Routes each app request by its method name to one handler. The handlers read and change the
 * shared Store and answer with the code/msg/data envelope built by ok() and fail(). Money is kept
 * as whole integers on users, orders and appeals, and the wallet balance is reported to the client
 * as amountFen. Store.txn logs every wallet or card movement. Consultation flow is handed to the
 * Consultation instance, which shares this Store.
 */
class AppApi {

    /**
     * A code sent at time t is accepted only while now − t is under 600,000 ms. smsValid uses a
     * strict less-than, so at exactly 10 minutes the code is already refused.
     */
    private static final long SMS_VALID_MS = 10 * 60 * 1000L;
    /**
     * Used only for the timeOut flag in caseDetails. An open case (status 1) left untouched for
     * more than 86,400,000 ms reports "1", but its status does not change.
     */
    private static final long CASE_TIMEOUT_MS = 24 * 60 * 60 * 1000L;

    private final Store store;
    private final Consultation consultation;
    /**
     * Draws the six-digit SMS codes. It is not seeded, so the codes differ from run to run.
     */
    private final Random random = new Random();

    /**
     * Consultation gets this same Store instance, so both classes work on one set of users and
     * cases.
     */
    AppApi(Store store) {
        this.store = store;
        this.consultation = new Consultation(store);
    }

    // ---------------------------------------------------------------- envelope

    static JsonObject ok(String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.addProperty("msg", msg);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    /**
     * Default message for successful replies that need no wording of their own.
     */
    static JsonObject ok(JsonElement data) {
        return ok("成功", data);
    }

    /**
     * Failure envelope without data. lawyerOrderDetail adds data to one of these afterwards for
     * its -10060003 reply.
     */
    static JsonObject fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    /**
     * The same -3 reply is returned by the token check in call and by the oneArea check in
     * banners.
     */
    private static JsonObject notLoggedIn() {
        return fail(-3, "登录已失效，请重新登录");
    }

    /**
     * Looks the request token up in sessions and then the user by id. A null token, a token no
     * longer in sessions (after logout or a newer login), or a session id with no user all give
     * null.
     */
    private Store.User user(StandInServer.Req r) {
        Long id = r.token == null ? null : store.sessions.get(r.token);
        return id == null ? null : store.users.get(id);
    }

    /**
     * Turns a stored file reference into a URL. null, an empty ref and anything starting with
     * "http" pass through unchanged. Any other ref gets base + "files/" in front, so with base B
     * the ref "upload/7_31.png" becomes B + "files/upload/7_31.png".
     */
    private static String url(String ref, String base) {
        return ref == null || ref.isEmpty() || ref.startsWith("http") ? ref : base + "files/" + ref;
    }

    // ---------------------------------------------------------------- dispatch

    JsonObject call(String method, StandInServer.Req r) {
        switch (method) {
            case "getVerificationCodeApi": return verificationCode(r.str("phoneNumber"));
            case "getUserLoginApi": return phoneLogin(r);
            case "wxLoginApi": return wxLogin(r);
            case "wxLoginAddPhoneNumApi": return wxBindPhone(r);
            case "getOneKeyLogin": return oneKeyLogin(r);
            case "versionAppUpdateApi": return version(r);
            case "getBannerApi": return banners(r);
            case "getDirectoryListApi": return directory();
            case "getSixCategoriesApi": return sixCategories(r);
            // Both category endpoints share one handler and look up the tree node by the same id
            // parameter.
            case "getConsultTypePerApi":
            case "getConsultTypePerDetailsApi": return consultType(r.str("id"), r);
            case "getCaseConsultApi": return caseConsultTypes(r);
            case "getAppaList": return apps(r);
            case "getCategorylist": return qaCategories();
            case "getCategorylistDetails": return qaCategory(r.str("categoryID"));
            case "getLawyerApi": return lawyers(r);
            case "getLawyerDetailApi": return lawyerDetail(r.str("lawyerId"), r);
            case "getLawyerEvaluateListApi": return lawyerEvaluations(r.str("lawyerId"));
            case "getLawyerListApi": return lawyerSearch(r);
            case "getJiuFenTypeApi": return ok(store.seed.getAsJsonArray("jiuFenTypes"));
            // Region ids are read as text here, because mediatorsIn matches them by string prefix.
            case "getMediatorListApi": return mediators(r.str("regionId"));
            case "getMediatorDetailApi": return mediatorDetail(r.num("mediatorId"));
            case "appealStopReasonApi": return ok(store.seed.getAsJsonArray("appealStopReasons"));
            default:
                break;
        }
        // Every handler in the second switch gets the logged-in user. Most of them then use
        // ownCase or ownAppeal to check that the record they touch belongs to that user.
        Store.User u = user(r);
        if (u == null) {
            return notLoggedIn();
        }
        switch (method) {
            case "loginOutUserApi": return logout(u);
            case "getUserInfoApi": return ok(userInfo(u, r.base));
            case "onUploadAvatar": return uploadAvatar(u, r);
            case "getUserModifyInfoApi": return modifyInfo(u, r);
            // The setting is stored exactly as sent, with no check of its value, and the reply
            // carries no data.
            case "getUserModifySettingApi": u.setting = r.str("type"); return ok("设置成功", null);
            case "yijianFanKuiApi": return feedback(u, r.str("content"));
            case "getUserSystemMessageApi": return messages(u);
            case "getWalletBalanceApi": return balance(u);
            case "getWalletDetailsApi": return ok(StandInServer.array(u.txns));
            // The money parameter is cut to an int here. amount, payType and the other money
            // values below are cut the same way.
            case "walletCashApi": return withdraw(u, (int) r.num("money"));
            case "getDaNiuCardInfo": return cards(u, r.base);
            case "bindDaNiuCard": return bindCard(u, r.str("cardno"), r.str("pass"));
            case "createOrderApi": return rechargeOrder(u, (int) r.num("amount"), r.str("payType"));
            // Both question endpoints go to the same handler, so the AI Plus variant behaves
            // identically.
            case "sendQuestionApi":
            case "sendQuestionAIPlusApi": return question(u, r.num("caseId"), r.str("question"), r.base);
            case "getCaseDetailsApi": return caseDetails(u, r.num("caseId"), r.base);
            case "getCaseListApi": return caseList(u, r);
            case "onDeleteCaseItem": return deleteCases(u, r.str("caseId"));
            case "evaluateOpinionApi": return evaluateOpinion(u, r.num("consultId"), r.str("evaluationn"));
            case "payCaseSpecifyType": return payCase(u, r.num("caseId"), (int) r.num("payType"), r.base);
            // The order_id parameter is passed to opinionUrl, which looks it up as a case id.
            case "payCaseOrderApi": return opinionUrl(u, r.num("order_id"), r.base);
            case "sharedNumApi": return share(u, r.num("caseId"));
            // Needs a login but does not use the user; any logged-in user reaches the same
            // matching.
            case "sendAskQuestion": return ask(r.num("categoryId"), r.str("conteng"));
            case "getMatchingLawyerList": return matchingLawyers(u, r.str("location"), r.base);
            case "onOrderToLawyer": return bookLawyers(u, r);
            case "createIMApi": return createIM(u, r);
            case "getinterviewIMListApi": return lawyerOrders(u, r.base);
            case "getLawyerConsultImDetailApi": return imOpinion(u, r.num("consultId"), r.base);
            case "getLegalAdviserApi": return advisers(u, r.base);
            case "getGwLegalAdviserApi": return hireAdviser(u, r.str("lawyerId"));
            case "getLawyerConsultComplaintApi": return complaint(u, r);
            // The signature upload uses the generic upload handler with the form field "file".
            case "uploadignatureApi": return upload(u, r, "file", r.base);
            case "getLawyerConsultOrderDetail": return lawyerOrderDetail(u, r.num("orderId"), r.base);
            case "faQiZiXunApi": return startLawyerOrder(u, r);
            case "addAppealApi": return addAppeal(u, r);
            case "selectMediatorApi": return selectMediator(u, r.num("mediatorId"), r.num("appealId"));
            case "getAppealContentApi": return appealContent(u, r.num("addressId"));
            case "evaluateMediatorApi": return evaluateMediator(u, r);
            case "evaluateCaseApi": return evaluateAppeal(u, r.num("addressId"), r.str("content"));
            case "appealOverApi": return appealOver(u, r.num("appealId"));
            case "addMoneyApi": return addOrderMoney(u, r.num("appealId"), (int) r.num("money"));
            case "cancelStartZiXunApi": return cancelLawyerOrder(u, r.num("appealId"));
            case "changeLawyerApi": return changeLawyer(u, r.num("appealId"), r.str("lawyerId"));
            case "appealStopApi": return stopAppeal(u, r.num("appealId"), r.str("msg"));
            // Reached only with a valid token, because unknown names without one were already
            // refused with -3 above.
            default:
                return fail(-1, "接口不存在：" + method);
        }
    }

    // ---------------------------------------------------------------- login

    private JsonObject verificationCode(String phone) {
        // Accepts only 11-digit numbers that start with 1. The same pattern guards phoneLogin,
        // wxBindPhone and bookLawyers.
        if (!phone.matches("1\\d{10}")) {
            return fail(-10010001, "请输入正确的手机号");
        }
        // %06d keeps leading zeros, so nextInt returning 4213 gives the code "004213".
        String code = String.format("%06d", random.nextInt(1000000));
        // Stored as [code, send time in ms as text], replacing any earlier code for the phone, so
        // a new request restarts the 10-minute window. smsValid parses index 1 back into a long.
        store.smsCodes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis())});
        JsonObject o = ok("验证码已发送", null);
        // Puts the plain code string into data, which ok() left out because it was given null.
        o.addProperty("data", code);
        return o;
    }

    /**
     * True only when a stored code equals the given one and was sent less than SMS_VALID_MS ago.
     * It does not use the code up. The login handlers remove the code only after a successful
     * login, so a refused login such as -10010014 leaves the code valid for a forced retry.
     */
    private boolean smsValid(String phone, String code) {
        String[] sent = store.smsCodes.get(phone);
        return sent != null && sent[0].equals(code)
                && System.currentTimeMillis() - Long.parseLong(sent[1]) < SMS_VALID_MS;
    }

    /** Single login: a second device is refused unless forced; the newer login replaces the older token. */
    private JsonObject login(Store.User u, String deviceToken, boolean force, String base) {
        // Refusing needs all three: an active token, no force, and a different device token. The
        // same device token logs in again without force. Two nulls also count as the same, and
        // oneKeyLogin passes null.
        if (u.token != null && !force && !Objects.equals(u.deviceToken, deviceToken)) {
            return fail(-10010014, "该账号已在其他设备登录");
        }
        // The old token leaves sessions before the new one is issued, so from now on the earlier
        // device's requests get -3.
        if (u.token != null) {
            store.sessions.remove(u.token);
        }
        // A 32-character hex token: a random UUID with its dashes removed.
        u.token = UUID.randomUUID().toString().replace("-", "");
        u.deviceToken = deviceToken;
        store.sessions.put(u.token, u.id);
        JsonObject data = new JsonObject();
        data.addProperty("companyId", u.companyId);
        data.addProperty("headImage", url(u.headImage, base));
        data.addProperty("id", String.valueOf(u.id));
        data.addProperty("status", 1);
        data.addProperty("phoneNum", u.phone);
        // Always sent empty, because the account keeps no password.
        data.addProperty("passwordMd5", "");
        data.addProperty("realname", u.realname);
        // Chat credentials are derived from the user id. For id 42 the username is hx_42 and the
        // password is md5("hx42"). createIM uses the same hx_ name for the user's side.
        data.addProperty("hxUsername", "hx_" + u.id);
        data.addProperty("hxPassword", md5("hx" + u.id));
        data.addProperty("currentTokenId", u.token);
        data.addProperty("isNew", u.isNew);
        JsonObject activity = new JsonObject();
        // Copies every entry of the seed's welfare object, turning each string value into a URL
        // through url().
        for (java.util.Map.Entry<String, JsonElement> e : store.seed.getAsJsonObject("welfare").entrySet()) {
            activity.addProperty(e.getKey(), url(e.getValue().getAsString(), base));
        }
        data.add("activityDetail", activity);
        // isNew is reported with the value it had before this login and is then set to "0", so any
        // later login reports "0".
        u.isNew = "0";
        return ok("登录成功", data);
    }

    private JsonObject phoneLogin(StandInServer.Req r) {
        String phone = r.str("loginName");
        if (!phone.matches("1\\d{10}")) {
            return fail(-10010001, "请输入正确的手机号");
        }
        if (!smsValid(phone, r.str("vc"))) {
            return fail(-10010003, "验证码错误或已过期");
        }
        // A phone number with no account is registered here, before login() runs.
        Store.User u = store.userByPhone(phone);
        if (u == null) {
            u = store.newUser(phone);
        }
        // loginType 1 means force, which overrides the other-device refusal.
        JsonObject result = login(u, r.str("deviceToken"), r.num("loginType") == 1, r.base);
        // The SMS code is used up only on success, so after a -10010014 refusal the user can retry
        // with force using the same code.
        if (result.get("code").getAsInt() == 1) {
            store.smsCodes.remove(phone);
        }
        return result;
    }

    private JsonObject wxLogin(StandInServer.Req r) {
        // The WeChat code maps to a unionId. A known code whose unionId has no account yet answers
        // -10010009 and keeps the code, so wxBindPhone can use it next.
        String unionId = store.wxCodes.get(r.str("code"));
        if (unionId == null) {
            return fail(-10010010, "微信授权已失效，请重新授权");
        }
        Store.User u = store.userByUnionId(unionId);
        if (u == null) {
            return fail(-10010009, "请绑定手机号");
        }
        JsonObject result = login(u, r.str("deviceToken"), r.num("loginType") == 1, r.base);
        if (result.get("code").getAsInt() == 1) {
            store.wxCodes.remove(r.str("code"));
        }
        return result;
    }

    /** LandActivity passes (WeChat code, phone, SMS code) into (loginName, vc, unionId). */
    private JsonObject wxBindPhone(StandInServer.Req r) {
        // Reads the values from the swapped parameter names described above. Reading them by their
        // own names would mix up the code, the phone and the SMS code.
        String wxCode = r.str("loginName");
        String phone = r.str("vc");
        String sms = r.str("unionId");
        String unionId = store.wxCodes.get(wxCode);
        if (unionId == null) {
            return fail(-10010010, "微信授权已失效，请重新授权");
        }
        if (!phone.matches("1\\d{10}")) {
            return fail(-10010001, "请输入正确的手机号");
        }
        if (!smsValid(phone, sms)) {
            return fail(-10010003, "验证码错误或已过期");
        }
        // The phone's account, existing or new, is linked to the WeChat unionId only after login
        // succeeds. An account already linked to another unionId is relinked, and both the WeChat
        // code and the SMS code are then used up.
        Store.User u = store.userByPhone(phone);
        if (u == null) {
            u = store.newUser(phone);
        }
        JsonObject result = login(u, r.str("deviceToken"), r.num("loginType") == 1, r.base);
        if (result.get("code").getAsInt() == 1) {
            u.unionId = unionId;
            store.wxCodes.remove(wxCode);
            store.smsCodes.remove(phone);
        }
        return result;
    }

    private JsonObject oneKeyLogin(StandInServer.Req r) {
        // The one-key auth token maps to a phone. Unlike the other logins, force comes from the
        // "force" parameter and the device token is null.
        String phone = store.oneKeyTokens.get(r.str("authToken"));
        if (phone == null) {
            return fail(-10010011, "一键登录认证失败，请使用其他方式登录");
        }
        Store.User u = store.userByPhone(phone);
        if (u == null) {
            u = store.newUser(phone);
        }
        JsonObject result = login(u, null, r.num("force") == 1, r.base);
        if (result.get("code").getAsInt() == 1) {
            store.oneKeyTokens.remove(r.str("authToken"));
        }
        return result;
    }

    /**
     * Clears both the token and the device token, so the next login from any device passes the
     * single-login check without force.
     */
    private JsonObject logout(Store.User u) {
        store.sessions.remove(u.token);
        u.token = null;
        u.deviceToken = null;
        return ok("已退出登录", null);
    }

    /**
     * Lowercase 32-character hex MD5 of the UTF-8 bytes, e.g. one byte 0x0a becomes "0a". Every
     * Java platform must support MD5 and UTF-8, so the checked exceptions cannot happen and are
     * rethrown unchecked.
     */
    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- user

    private JsonObject userInfo(Store.User u, String base) {
        // totalNum is the user's remaining card uses as Store computes them, the same figure
        // balance() reports under two keys.
        JsonObject data = new JsonObject();
        data.addProperty("companyId", u.companyId);
        data.addProperty("headImage", url(u.headImage, base));
        data.addProperty("realname", u.realname);
        data.addProperty("companyName", u.companyName);
        data.addProperty("totalNum", store.cardTimesLeft(u));
        data.addProperty("phoneNum", u.phone);
        return data;
    }

    private String saveUpload(Store.User u, StandInServer.Req r, String field) {
        // A missing or empty upload field gives null, and the callers turn that into a -1 reply.
        byte[] data = r.files.get(field);
        if (data == null || data.length == 0) {
            return null;
        }
        // The original file name comes from the companion field "<field>.filename". Only its last
        // extension is kept, so "a.b.png" keeps ".png" and a name with no dot gets no extension.
        String filename = r.str(field + ".filename");
        String ext = filename.contains(".") ? filename.substring(filename.lastIndexOf('.')) : "";
        // The stored name is "<userId>_<newId><ext>", e.g. user 7 and new id 31 give "7_31.png".
        // The ref "upload/7_31.png" is returned, and url() later puts base + "files/" in front of
        // it.
        String name = u.id + "_" + store.newId() + ext;
        store.uploads.put(name, data);
        return "upload/" + name;
    }

    private JsonObject uploadAvatar(Store.User u, StandInServer.Req r) {
        String ref = saveUpload(u, r, "file");
        if (ref == null) {
            return fail(-1, "请选择图片");
        }
        u.headImage = ref;
        // Replies with the refreshed user info, so the new headImage URL is visible at once.
        return ok("头像已更新", userInfo(u, r.base));
    }

    private JsonObject upload(Store.User u, StandInServer.Req r, String field, String base) {
        String ref = saveUpload(u, r, field);
        if (ref == null) {
            return fail(-1, "请选择文件");
        }
        JsonObject data = new JsonObject();
        data.addProperty("filePath", url(ref, base));
        return ok("上传成功", data);
    }

    private JsonObject modifyInfo(Store.User u, StandInServer.Req r) {
        // Only non-empty fields overwrite, so a field cannot be cleared through this endpoint. The
        // nickname also replaces realname, which login and userInfo report.
        if (!r.str("nickeName").isEmpty()) {
            u.nickName = r.str("nickeName");
            u.realname = u.nickName;
        }
        if (!r.str("gender").isEmpty()) {
            u.gender = r.str("gender");
        }
        if (!r.str("birthday").isEmpty()) {
            u.birthday = r.str("birthday");
        }
        if (!r.str("headimgUrl").isEmpty()) {
            // The head image is stored as sent. A full http URL is later passed through url()
            // unchanged, while a relative ref gets the files/ prefix.
            u.headImage = r.str("headimgUrl");
        }
        return ok("修改成功", null);
    }

    private JsonObject feedback(Store.User u, String content) {
        // Blank or whitespace-only content is refused. Stored content is trimmed, and the user
        // also gets a type-2 system message as confirmation.
        if (content.trim().isEmpty()) {
            return fail(-1, "请输入您的意见");
        }
        JsonObject f = new JsonObject();
        f.addProperty("userId", u.id);
        f.addProperty("content", content.trim());
        f.addProperty("cTime", Store.now());
        store.feedbacks.add(f);
        store.message(u, "意见反馈", "感谢您的反馈，我们会尽快处理。", 2);
        return ok("反馈成功", null);
    }

    private JsonObject messages(Store.User u) {
        // The user's own messages come first, followed by the seed's shared messages.
        JsonArray list = StandInServer.array(u.messages);
        list.addAll(store.seed.getAsJsonArray("messages"));
        return ok(list);
    }

    // ---------------------------------------------------------------- wallet

    private JsonObject balance(Store.User u) {
        JsonObject data = new JsonObject();
        data.addProperty("totalNum", store.cardTimesLeft(u));
        // money and total both carry the wallet balance, and totalNum and daniubi both carry the
        // remaining card uses, so clients reading any of these keys get the same figures.
        data.addProperty("money", u.balance);
        data.addProperty("daniubi", store.cardTimesLeft(u));
        data.addProperty("total", u.balance);
        return ok(data);
    }

    private JsonObject withdraw(Store.User u, int money) {
        // Zero or negative amounts are refused before the balance check. A valid amount is
        // deducted at once, with no pending state.
        if (money <= 0) {
            return fail(-1, "提现金额不正确");
        }
        if (u.balance < money) {
            return fail(-10010006, "余额不足");
        }
        u.balance -= money;
        // As used in this file, txn's second argument is 3 for the wallet, 4 for cards, or 1/2 for
        // the payment channel. The third is 1 for money in, 2 for money out and 3 for a refund,
        // followed by the money and the card uses.
        store.txn(u, 3, 2, money, 0);
        return ok("提现申请已提交", null);
    }

    private JsonObject cards(Store.User u, String base) {
        JsonArray list = new JsonArray();
        // Expiry is compared as text with the first 10 characters of Store.now(), so expiresDate
        // must use the same date format. A card that expires today still counts as valid.
        String today = Store.now().substring(0, 10);
        for (Store.Card c : store.cards.values()) {
            // Cards with no owner (null userId) and cards of other users are skipped.
            if (c.userId == null || c.userId != u.id) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("name", c.name);
            o.addProperty("cardNum", c.cardNum);
            o.addProperty("img", url("img/card_daniu.png", base));
            // remainedTimes is times − used, e.g. 10 uses with 3 used gives 7. For an unlimited
            // card (times 0) it shows a negative number once uses are counted.
            o.addProperty("remainedTimes", c.times - c.used);
            o.addProperty("usedTimes", c.used);
            o.addProperty("cardTotalTimes", c.times);
            // Integer division, so a card money of 9990 shows as 99.
            o.addProperty("showMoney", c.money / 100);
            o.addProperty("expiresDate", c.expiresDate);
            o.addProperty("bindDate", c.bindDate);
            // A card is usable while it is not past expiry and is either unlimited (times 0) or
            // has uses left. Times 5 with used 5 gives 0.
            boolean valid = c.expiresDate.compareTo(today) >= 0 && (c.times == 0 || c.used < c.times);
            o.addProperty("isAvalible", valid ? 1 : 0);
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("myCardList", list);
        return ok(data);
    }

    private JsonObject bindCard(Store.User u, String cardNum, String password) {
        // The card number is trimmed, but the password must match exactly. Unknown card and wrong
        // password give the same -10010012, so the reply does not say which was wrong.
        Store.Card c = store.cards.get(cardNum.trim());
        if (c == null || !c.password.equals(password)) {
            return fail(-10010012, "卡号或密码错误");
        }
        // A card that is already bound is refused even when this same user holds it, so binding
        // twice never credits twice.
        if (c.userId != null) {
            return fail(-10010013, "该卡已被绑定");
        }
        c.userId = u.id;
        c.bindDate = Store.now().substring(0, 10);
        // Binding logs the card's uses and its money as two separate transactions. The money also
        // goes into the wallet at once.
        if (c.times > 0) {
            store.txn(u, 4, 1, 0, c.times);
        }
        if (c.money > 0) {
            u.balance += c.money;
            store.txn(u, 3, 1, c.money, 0);
        }
        return ok("绑定成功", null);
    }

    private Store.Order order(Store.User u, String kind, int amount, long caseId, int payType) {
        // Creates and registers an unpaid order keyed by "DN" + a new id. caseId is 0 for
        // recharges, and payOrder looks the case up only for non-recharge orders.
        Store.Order o = new Store.Order();
        o.orderNo = "DN" + store.newId();
        o.userId = u.id;
        o.kind = kind;
        o.amount = amount;
        o.caseId = caseId;
        o.payType = payType;
        store.orders.put(o.orderNo, o);
        return o;
    }

    /** What the Alipay (secretKey) and WeChat (order) SDK calls need; the order stays unpaid until payOrder. */
    private JsonObject orderData(Store.Order o) {
        JsonObject data = new JsonObject();
        data.addProperty("orderNo", o.orderNo);
        // Alipay gets a query-string secretKey signed with md5(orderNo + amount), e.g. order DN5
        // with amount 100 is signed with md5("DN5100").
        data.addProperty("secretKey", "out_trade_no=" + o.orderNo + "&total_fee=" + o.amount + "&sign=" + md5(o.orderNo + o.amount));
        JsonObject wx = new JsonObject();
        wx.addProperty("prepayid", "wx" + o.orderNo);
        // noncestr is the first 16 hex characters of md5(orderNo). The WeChat sign is the
        // uppercase MD5 of "wx" + orderNo + amount, and the timestamp is in seconds.
        wx.addProperty("noncestr", md5(o.orderNo).substring(0, 16));
        wx.addProperty("sign", md5("wx" + o.orderNo + o.amount).toUpperCase());
        wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        data.add("order", wx);
        return data;
    }

    private JsonObject rechargeOrder(Store.User u, int amount, String payType) {
        if (amount <= 0) {
            return fail(-1, "充值金额不正确");
        }
        // payType must be the text "1" or "2" and is parsed only after this check, so
        // Integer.parseInt below cannot throw.
        if (!"1".equals(payType) && !"2".equals(payType)) {
            return fail(-1, "支付方式不正确");
        }
        return ok("下单成功", orderData(order(u, "recharge", amount, 0, Integer.parseInt(payType))));
    }

    /** The payment platform's notice for an order (test hook). */
    boolean payOrder(String orderNo) {
        Store.Order o = store.orders.get(orderNo);
        // Unknown or already paid orders return false, so a repeated payment notice never credits
        // twice.
        if (o == null || o.paid) {
            return false;
        }
        o.paid = true;
        Store.User u = store.users.get(o.userId);
        // Pay types 1 and 4 are logged as channel 1 and every other type as channel 2, matching
        // the Alipay/WeChat grouping in payCase.
        int payType = o.payType == 1 || o.payType == 4 ? 1 : 2;
        // A recharge credits the wallet. A case order only logs the outgoing payment and leaves
        // the balance alone, because the money went through the external channel.
        if ("recharge".equals(o.kind)) {
            u.balance += o.amount;
            store.txn(u, payType, 1, o.amount, 0);
        } else {
            Store.Case c = store.cases.get(o.caseId);
            // A case deleted in the meantime, or one no longer at status 2, is left as it is, but
            // the payment is still logged and announced.
            if (c != null && c.status == 2) {
                c.status = 3;
            }
            store.txn(u, payType, 2, o.amount, 0);
        }
        store.message(u, "支付成功", "订单" + o.orderNo + "已支付。", 1);
        return true;
    }

    // ---------------------------------------------------------------- home, apps, version

    private JsonObject version(StandInServer.Req r) {
        JsonObject data = new JsonObject();
        // needUpdate is true only when the server version is numerically newer than
        // current_version. An equal or newer client version gives false.
        data.addProperty("needUpdate", compareVersions(store.latestVersion, r.str("current_version")) > 0);
        data.addProperty("forceUpdate", store.forceUpdate);
        data.addProperty("updateLog", store.updateLog);
        data.addProperty("version", store.latestVersion);
        // The download link is built from the request's base and the latest version, so it points
        // at this server's files path.
        data.addProperty("downloadUrl", r.base + "files/app/AIDaniu_" + store.latestVersion + ".apk");
        return ok(data);
    }

    /**
     * Compares the dot-separated parts as numbers and pads the shorter version with zeros. So
     * "1.10" beats "1.9", "2.0" equals "2", and "1.2.1" beats "1.2".
     */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            // Non-digits are removed first, so "3-beta" reads as 3. A part with no digits, or one
            // too large for an int, reads as 0.
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** oneArea is the caller's token (AdvisoryHomeFragmment passes TokenEntity.getToken()); upadpgess the banner position. */
    private JsonObject banners(StandInServer.Req r) {
        String token = r.str("oneArea");
        // An empty token is allowed. A non-empty token that is no longer in sessions answers -3,
        // the same as the endpoints behind the login check.
        if (!token.isEmpty() && !store.sessions.containsKey(token)) {
            return notLoggedIn();
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : store.seed.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            // Lists only the banners whose seed position equals the upadpgess number. Each one
            // links to "pages/<page>.html" by the same page name that page() looks up.
            if (b.get("position").getAsLong() == r.num("upadpgess")) {
                JsonObject o = new JsonObject();
                o.addProperty("imageUrl", url(b.get("image").getAsString(), r.base));
                o.addProperty("h5Url", r.base + "pages/" + b.get("page").getAsString() + ".html");
                list.add(o);
            }
        }
        return ok(list);
    }

    /** An H5 page named by a banner or an app of the seed. */
    Object[] page(String name) {
        // Searches banners first, then apps, and the first entry with a matching page wins. It
        // returns {content type, html} built by ServedFiles.html from that entry's title and two
        // lines of text, or null when nothing matches.
        for (String section : new String[]{"banners", "apps"}) {
            for (JsonElement e : store.seed.getAsJsonArray(section)) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("page") && o.get("page").getAsString().equals(name)) {
                    String title = o.get("title").getAsString();
                    return new Object[]{"text/html; charset=utf-8",
                            ServedFiles.html(title, Arrays.asList(title, "大牛AI律师为您提供" + title + "服务。"))};
                }
            }
        }
        return null;
    }

    private JsonObject directory() {
        JsonArray list = new JsonArray();
        for (JsonElement e : store.seed.getAsJsonArray("directory")) {
            JsonObject o = new JsonObject();
            // Each seed directory string is wrapped in an object under eSquestion. ask also uses
            // these same strings as its fallback suggestions.
            o.addProperty("eSquestion", e.getAsString());
            list.add(o);
        }
        return ok(list);
    }

    private JsonObject sixCategories(StandInServer.Req r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : store.seed.getAsJsonArray("sixCategories")) {
            // Works on a deep copy, so the seed keeps its relative icon refs and each request gets
            // URLs for its own base.
            JsonObject group = e.getAsJsonObject().deepCopy();
            for (JsonElement child : group.getAsJsonArray("children")) {
                JsonObject c = child.getAsJsonObject();
                c.addProperty("icon", url(c.get("icon").getAsString(), r.base));
            }
            list.add(group);
        }
        return ok(list);
    }

    /** A node of the consultation category tree; its 3rd level and below are "childrenx" as the beans read them. */
    private JsonObject consultType(String id, StandInServer.Req r) {
        // Searches the whole tree from the seed root, so any node can be asked for by id. An
        // unknown id answers -1.
        JsonObject node = findConsultType(store.seed.getAsJsonObject("consultTypes"), id);
        if (node == null) {
            return fail(-1, "分类不存在");
        }
        return ok(copyConsultType(node, 1, r.base));
    }

    private JsonObject findConsultType(JsonObject node, String id) {
        // Depth-first, and the root itself can match. Every node must have an id and a children
        // array, even if the array is empty.
        if (node.get("id").getAsString().equals(id)) {
            return node;
        }
        for (JsonElement e : node.getAsJsonArray("children")) {
            JsonObject found = findConsultType(e.getAsJsonObject(), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Copies id, name and question, turns both icons into URLs, sets sceneQaType to 0 and
     * recurses. depth counts from the requested node, not from the tree root. Asking for node A
     * gives A.children = [B] and B.children = [C], and then C (depth 3) holds its own list as
     * childrenx.
     */
    private JsonObject copyConsultType(JsonObject node, int depth, String base) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"id", "name", "question"}) {
            o.add(key, node.get(key));
        }
        o.addProperty("icon", url(node.get("icon").getAsString(), base));
        o.addProperty("iconFocus", url(node.get("iconFocus").getAsString(), base));
        o.addProperty("sceneQaType", 0);
        JsonArray children = new JsonArray();
        for (JsonElement e : node.getAsJsonArray("children")) {
            children.add(copyConsultType(e.getAsJsonObject(), depth + 1, base));
        }
        o.add(depth >= 3 ? "childrenx" : "children", children);
        return o;
    }

    private JsonObject caseConsultTypes(StandInServer.Req r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : store.seed.getAsJsonArray("caseConsultTypes")) {
            // Deep copy for the same reason as in sixCategories: the seed keeps its relative icon
            // ref.
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("icon", url(o.get("icon").getAsString(), r.base));
            list.add(o);
        }
        return ok(list);
    }

    private JsonObject apps(StandInServer.Req r) {
        // A pageNum below 1 becomes 1, and a pageSize below 1 becomes 10.
        int pageNum = Math.max(1, (int) r.num("pageNum"));
        int pageSize = r.num("pageSize") < 1 ? 10 : (int) r.num("pageSize");
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : store.seed.getAsJsonArray("apps")) {
            JsonObject a = e.getAsJsonObject();
            // appType filters only when it is positive, so 0 or a missing value lists every app.
            if (r.num("appType") > 0 && a.get("appType").getAsLong() != r.num("appType")) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("title", a.get("title").getAsString());
            o.addProperty("image", url(a.get("image").getAsString(), r.base));
            o.addProperty("categorys", a.get("categorys").getAsString());
            // An app with a seed page links to the H5 page that page() serves. Otherwise its
            // outlink is used as given.
            o.addProperty("outlink", a.has("page") ? r.base + "pages/" + a.get("page").getAsString() + ".html"
                    : a.get("outlink").getAsString());
            all.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("archivesList", StandInServer.array(page(all, pageNum, pageSize)));
        // total is the filtered count before paging, so the client can tell how many pages exist.
        data.addProperty("total", all.size());
        return ok(data);
    }

    private static <T> List<T> page(List<T> all, int pageNum, int pageSize) {
        // Paging is 1-based: from = (pageNum − 1) × pageSize. With 25 items and pageSize 10, page
        // 3 gives items 20–24 and page 4 gives an empty list. Every caller clamps pageNum and
        // pageSize to at least 1 first, because a negative from would make subList throw.
        int from = (pageNum - 1) * pageSize;
        return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + pageSize));
    }

    // ---------------------------------------------------------------- Q&A

    private JsonObject qaCategories() {
        JsonArray list = new JsonArray();
        // Lists only the top-level categories by id and name. Subcategories and questions come
        // from qaCategory.
        for (JsonElement e : store.seed.getAsJsonArray("qa")) {
            list.add(qaRef(e.getAsJsonObject()));
        }
        JsonObject data = new JsonObject();
        data.add("qaCategoryList", list);
        return ok(data);
    }

    private static JsonObject qaRef(JsonObject category) {
        JsonObject o = new JsonObject();
        o.add("qcSid", category.get("qcSid"));
        o.add("qcSname", category.get("qcSname"));
        return o;
    }

    private JsonObject findQa(JsonArray list, String id) {
        // Depth-first search by qcSid compared as text. ask converts its numeric id with
        // String.valueOf, so a seed id such as "07" would not match 7.
        for (JsonElement e : list) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("qcSid").getAsString().equals(id)) {
                return c;
            }
            JsonObject found = findQa(c.getAsJsonArray("children"), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private JsonObject qaCategory(String id) {
        JsonObject category = findQa(store.seed.getAsJsonArray("qa"), id);
        if (category == null) {
            return fail(-1, "分类不存在");
        }
        JsonArray subs = new JsonArray();
        // Returns only the category's direct subcategories and its own questions, without answers.
        // Questions held by subcategories are left out.
        for (JsonElement e : category.getAsJsonArray("children")) {
            subs.add(qaRef(e.getAsJsonObject()));
        }
        JsonArray questions = new JsonArray();
        for (JsonElement e : category.getAsJsonArray("qaList")) {
            JsonObject q = new JsonObject();
            q.add("qaSid", e.getAsJsonObject().get("qaSid"));
            q.add("qaSquestion", e.getAsJsonObject().get("qaSquestion"));
            questions.add(q);
        }
        JsonObject data = new JsonObject();
        data.add("qaCategoryList", subs);
        data.add("qaList", questions);
        return ok(data);
    }

    /**
     * Collects each question of the category and of all its descendants, each paired with the
     * category that holds it directly, so ask can list the siblings of the best match.
     */
    private void collectQa(JsonObject category, List<JsonObject[]> into) {
        for (JsonElement e : category.getAsJsonArray("qaList")) {
            into.add(new JsonObject[]{e.getAsJsonObject(), category});
        }
        for (JsonElement e : category.getAsJsonArray("children")) {
            collectQa(e.getAsJsonObject(), into);
        }
    }

    private static String normal(String s) {
        // Removes whitespace, ASCII punctuation and the listed full-width marks before comparing,
        // so "工资，拖欠？" becomes "工资拖欠".
        return s.replaceAll("[\\s\\p{Punct}？，。！、：；“”（）]", "");
    }

    /** Share of the asked text's character pairs found in the question. */
    private static double likeness(String asked, String question) {
        if (asked.isEmpty()) {
            return 0;
        }
        // Either text containing the other scores 1. An empty normalized question is contained in
        // any asked text and so also scores 1.
        if (question.contains(asked) || asked.contains(question)) {
            return 1;
        }
        int pairs = 0;
        int hits = 0;
        // Counts the adjacent character pairs of asked. "拖欠工资" has the pairs 拖欠, 欠工 and 工资, so a
        // question holding 拖欠 and 工资 scores 2/3. A single-character asked text that the question
        // does not contain has no pairs and scores 0.
        for (int i = 0; i + 1 < asked.length(); i++) {
            pairs++;
            if (question.contains(asked.substring(i, i + 2))) {
                hits++;
            }
        }
        return pairs == 0 ? 0 : (double) hits / pairs;
    }

    private JsonObject ask(long categoryId, String content) {
        // The raw text is logged before matching, so even unmatched questions are kept in
        // store.questions.
        store.questions.add(content);
        List<JsonObject[]> all = new ArrayList<>();
        // Id 0 searches every category. Any other id searches that category and its subcategories,
        // and an unknown id gives no candidates, which ends in the fallback reply.
        if (categoryId == 0) {
            for (JsonElement e : store.seed.getAsJsonArray("qa")) {
                collectQa(e.getAsJsonObject(), all);
            }
        } else {
            JsonObject category = findQa(store.seed.getAsJsonArray("qa"), String.valueOf(categoryId));
            if (category != null) {
                collectQa(category, all);
            }
        }
        String asked = normal(content);
        JsonObject[] best = null;
        double bestScore = 0.5;
        for (JsonObject[] qa : all) {
            double score = likeness(asked, normal(qa[0].get("qaSquestion").getAsString()));
            // The threshold is 0.5. The first candidate that reaches exactly 0.5 is taken, and
            // after that a candidate must beat the best score strictly. So on a tie the question
            // earlier in seed order wins.
            if (score > bestScore || (best == null && score >= bestScore)) {
                bestScore = score;
                best = qa;
            }
        }
        JsonObject data = new JsonObject();
        JsonArray others = new JsonArray();
        // With no match, the reply suggests the directory questions. Otherwise it returns the
        // answer plus the other questions of the match's own category. The match itself is left
        // out by comparing references, not text.
        if (best == null) {
            data.addProperty("answer", "抱歉，大牛没听明白您的问题");
            data.addProperty("content", "抱歉，大牛没听明白您的问题，请换一种说法，或者直接描述您遇到的事情。");
            for (JsonElement e : store.seed.getAsJsonArray("directory")) {
                others.add(e.getAsString());
            }
        } else {
            data.addProperty("question", best[0].get("qaSquestion").getAsString());
            data.addProperty("answer", best[0].get("answer").getAsString());
            data.addProperty("content", best[0].get("answer").getAsString());
            for (JsonElement e : best[1].getAsJsonArray("qaList")) {
                if (e.getAsJsonObject() != best[0]) {
                    others.add(e.getAsJsonObject().get("qaSquestion").getAsString());
                }
            }
        }
        data.add("otherQa", others);
        return ok(data);
    }

    // ---------------------------------------------------------------- consultation and cases

    private Store.Case ownCase(Store.User u, long id) {
        Store.Case c = store.cases.get(id);
        // Unknown ids and other users' cases both give null, so callers answer the same way in
        // both cases.
        return c != null && c.userId == u.id ? c : null;
    }

    private JsonObject question(Store.User u, long caseId, String question, String base) {
        // caseId 0 starts a new consultation with the trimmed text, and a blank text gets code 3.
        // Any other id must be one of the user's own cases, which consultation.answer continues.
        if (caseId == 0) {
            if (question.trim().isEmpty()) {
                return fail(3, "没有数据");
            }
            return ok(consultation.reply(consultation.start(u, question.trim())));
        }
        Store.Case c = ownCase(u, caseId);
        if (c == null) {
            return fail(3, "没有数据");
        }
        return ok(consultation.answer(c, question.trim(), base));
    }

    private JsonObject caseDetails(Store.User u, long caseId, String base) {
        Store.Case c = ownCase(u, caseId);
        if (c == null) {
            return fail(-1, "咨询不存在");
        }
        // Reading an open case whose last record has reporting 1 finishes it through Consultation
        // first, so this read can change the status it then reports. An open case is expected to
        // have at least one record.
        if (c.status == 1 && c.records.get(c.records.size() - 1).reporting == 1) {
            consultation.finish(c);
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", String.valueOf(c.id));
        data.addProperty("conversation", Consultation.conversation(c).toString());
        data.addProperty("status", c.status);
        data.addProperty("entranceQuestion", c.entranceQuestion);
        data.addProperty("name", c.entranceQuestion);
        // The status decides what is shown. The HTML opinion appears from 3 (paid) and the PDF
        // from 2, and needPrice drops to 0 once the case is paid.
        data.addProperty("opinionUrl", c.status >= 3 ? base + "opinion/" + c.id + ".html" : "");
        data.addProperty("pdfUrl", c.status >= 2 ? base + "files/opinion/" + c.id + ".pdf" : "");
        data.addProperty("mediatorId", "");
        data.addProperty("needPrice", c.status >= 3 ? 0 : c.needPrice);
        // amountFen carries the wallet balance, so the client can compare it with needPrice to
        // choose a payment.
        data.addProperty("amountFen", u.balance);
        data.addProperty("opinionFormat", 1);
        // timeOut is "1" only for a case still at status 1 whose last update is more than 24 hours
        // old.
        data.addProperty("timeOut", c.status == 1 && System.currentTimeMillis() - c.updated > CASE_TIMEOUT_MS ? "1" : "0");
        data.addProperty("totalNum", store.cardTimesLeft(u));
        data.addProperty("evaluateContent", c.evaluation == null ? "" : c.evaluation);
        return ok(data);
    }

    private JsonObject caseList(Store.User u, StandInServer.Req r) {
        List<JsonObject> all = new ArrayList<>();
        List<Store.Case> own = new ArrayList<>();
        for (Store.Case c : store.cases.values()) {
            // An empty keyword matches every case, because String.contains("") is true. Each match
            // is put at the front, so the list comes out in the reverse of store.cases' iteration
            // order.
            if (c.userId == u.id && c.entranceQuestion.contains(r.str("keyword"))) {
                own.add(0, c);
            }
        }
        for (Store.Case c : own) {
            JsonObject o = new JsonObject();
            o.addProperty("id", c.id);
            o.addProperty("entranceQuestion", c.entranceQuestion);
            o.addProperty("cTime", c.cTime);
            o.addProperty("status", c.status);
            all.add(o);
        }
        int pageNum = Math.max(1, (int) r.num("pageNum"));
        // The page size defaults to 15 here, not the 10 used by the other lists.
        int pageSize = r.num("pageSize") < 1 ? 15 : (int) r.num("pageSize");
        return ok(StandInServer.array(page(all, pageNum, pageSize)));
    }

    private JsonObject deleteCases(Store.User u, String ids) {
        int deleted = 0;
        // ids are separated by | or commas. Entries that are not numbers, or not the user's cases,
        // are skipped, and the reply fails only when nothing was deleted. For example "5|x|9",
        // with case 5 owned and 9 foreign, deletes one case.
        for (String id : ids.split("[|,]")) {
            try {
                Store.Case c = ownCase(u, Long.parseLong(id.trim()));
                if (c != null) {
                    store.cases.remove(c.id);
                    deleted++;
                }
            } catch (NumberFormatException ignored) {
                // not a case id
            }
        }
        return deleted == 0 ? fail(-1, "咨询不存在") : ok("已删除" + deleted + "条咨询", null);
    }

    private JsonObject evaluateOpinion(Store.User u, long caseId, String evaluation) {
        Store.Case c = ownCase(u, caseId);
        if (c == null) {
            return fail(-1, "咨询不存在");
        }
        // Each case can be evaluated only once. A second attempt answers -10030001 and keeps the
        // first text.
        if (c.evaluation != null) {
            return fail(-10030001, "您已评价过本次咨询");
        }
        c.evaluation = evaluation;
        return ok("评价成功", null);
    }

    /** 3 pays with one use of a DaNiu card; 1/4 (Alipay) and 2/5 (WeChat) open an order that stays unpaid. */
    private JsonObject payCase(Store.User u, long caseId, int payType, String base) {
        Store.Case c = ownCase(u, caseId);
        if (c == null) {
            return fail(-1, "咨询不存在");
        }
        // Payment needs an opinion, meaning status 2 or higher. A case that is already paid
        // succeeds with no charge, whatever payType is.
        if (c.status < 2) {
            return fail(-1, "咨询意见书尚未生成");
        }
        JsonObject data;
        if (c.status >= 3) {
            data = new JsonObject();
        } else if (payType == 3) {
            // Two card checks run in turn. No card with uses left gives -10010018, and a use that
            // Store then refuses gives -10010008.
            if (!store.hasCardWithTimes(u)) {
                return fail(-10010018, "大牛卡余额不足，请先充值");
            }
            if (!store.useCardTime(u)) {
                return fail(-10010008, "大牛卡次数不足，请先充值");
            }
            // A card payment marks the case paid at once and logs one used card time. No money
            // moves.
            c.status = 3;
            store.txn(u, 4, 2, 0, 1);
            data = new JsonObject();
        } else if (payType >= 1 && payType <= 5) {
            // Non-card types open an order for needPrice and leave the case unchanged. payOrder
            // later moves it to status 3.
            data = orderData(order(u, "case", c.needPrice, c.id, payType));
        } else {
            return fail(-1, "支付方式不正确");
        }
        // status and needPrice are read after any change above, so a card payment already reports
        // status 3 and price 0.
        data.addProperty("id", String.valueOf(c.id));
        data.addProperty("status", c.status);
        data.addProperty("needPrice", c.status >= 3 ? 0 : c.needPrice);
        data.addProperty("opinionUrl", base + "opinion/" + c.id + ".html");
        return ok(data);
    }

    private JsonObject opinionUrl(Store.User u, long caseId, String base) {
        Store.Case c = ownCase(u, caseId);
        // Cases that do not exist and cases without an opinion yet get the same reply.
        if (c == null || c.status < 2) {
            return fail(-1, "咨询意见书尚未生成");
        }
        // Cases already paid, and unpaid cases whose price is 0, are neither charged nor moved to
        // status 3. The URL is returned either way.
        if (c.status < 3 && c.needPrice > 0) {
            // An unpaid opinion is paid from the wallet balance.
            if (u.balance < c.needPrice) {
                return fail(-10010006, "余额不足，请先充值");
            }
            u.balance -= c.needPrice;
            store.txn(u, 3, 2, c.needPrice, 0);
            c.status = 3;
        }
        JsonObject data = new JsonObject();
        data.addProperty("opinionUrl", base + "opinion/" + c.id + ".html");
        return ok(data);
    }

    private JsonObject share(Store.User u, long caseId) {
        Store.Case c = ownCase(u, caseId);
        if (c == null) {
            return fail(-1, "咨询不存在");
        }
        // Only counts shares. No reward or message is tied to it.
        c.shareCount++;
        return ok("分享成功", null);
    }

    // ---------------------------------------------------------------- lawyers

    private JsonObject lawyerJson(JsonObject l, String base) {
        // Returns a deep copy of the seed lawyer without the trees list, which only
        // matchingLawyers reads. headImage becomes a URL, and replyNum is always sent as a string,
        // even if the seed holds a number.
        JsonObject o = l.deepCopy();
        o.remove("trees");
        o.addProperty("headImage", url(l.get("headImage").getAsString(), base));
        o.addProperty("replyNum", l.get("replyNum").getAsString());
        return o;
    }

    private List<JsonObject> allLawyers() {
        // Returns the seed's lawyer objects themselves. The callers here only read them or copy
        // them through lawyerJson.
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.seed.getAsJsonArray("lawyers")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private JsonObject lawyers(StandInServer.Req r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject l : allLawyers()) {
            // Region and category filter only when positive. Page number and page size come from
            // pageNo and perPage, with defaults of 1 and 10.
            if (r.num("region") > 0 && l.get("regionId").getAsLong() != r.num("region")) {
                continue;
            }
            if (r.num("category") > 0 && l.get("category").getAsLong() != r.num("category")) {
                continue;
            }
            found.add(lawyerJson(l, r.base));
        }
        int pageNo = Math.max(1, (int) r.num("pageNo"));
        int perPage = r.num("perPage") < 1 ? 10 : (int) r.num("perPage");
        return ok(StandInServer.array(page(found, pageNo, perPage)));
    }

    private JsonObject lawyerDetail(String id, StandInServer.Req r) {
        JsonObject l = store.lawyer(id);
        return l == null ? fail(-1, "律师不存在") : ok(lawyerJson(l, r.base));
    }

    private JsonObject lawyerEvaluations(String id) {
        JsonArray list = new JsonArray();
        for (JsonElement e : store.seed.getAsJsonArray("lawyerEvaluations")) {
            JsonObject ev = e.getAsJsonObject();
            if (ev.get("lawyerId").getAsString().equals(id)) {
                JsonObject content = new JsonObject();
                content.add("content", ev.get("content"));
                JsonObject o = new JsonObject();
                // The evaluation text is wrapped in a serialized JSON object, so the client gets a
                // string such as {"content":"…"}, not the plain text.
                o.addProperty("content", content.toString());
                o.add("years", ev.get("years"));
                o.add("cTime", ev.get("cTime"));
                list.add(o);
            }
        }
        return ok(list);
    }

    private JsonObject lawyerSearch(StandInServer.Req r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject l : allLawyers()) {
            String area = r.str("area");
            // area matches as a substring of either practiceArea or labels, and name matches as a
            // substring of realname. Empty values do not filter, and the page size is fixed at 10.
            if (!area.isEmpty() && !l.get("practiceArea").getAsString().contains(area)
                    && !l.get("labels").getAsString().contains(area)) {
                continue;
            }
            if (!r.str("name").isEmpty() && !l.get("realname").getAsString().contains(r.str("name"))) {
                continue;
            }
            found.add(lawyerJson(l, r.base));
        }
        return ok(StandInServer.array(page(found, Math.max(1, (int) r.num("page")), 10)));
    }

    /** location is Global.id: a record id "<caseId>_<n>" of the consultation (or the case id itself). */
    private Store.Case caseOfRecord(Store.User u, String recordId) {
        try {
            // Only the part before the first underscore is used, so "12_3" gives case 12. A value
            // that is not a number gives null instead of throwing.
            String id = recordId.contains("_") ? recordId.substring(0, recordId.indexOf('_')) : recordId;
            return ownCase(u, Long.parseLong(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private JsonObject matchingLawyers(Store.User u, String location, String base) {
        Store.Case c = caseOfRecord(u, location);
        if (c == null) {
            return fail(-1, "未找到咨询记录");
        }
        JsonArray list = new JsonArray();
        for (JsonObject l : allLawyers()) {
            boolean match = false;
            // A lawyer matches when any entry of its trees list equals the case's treeId. A lawyer
            // with an empty list never matches.
            for (JsonElement t : l.getAsJsonArray("trees")) {
                match |= t.getAsString().equals(c.treeId);
            }
            if (match) {
                JsonObject o = new JsonObject();
                o.addProperty("title", l.get("title").getAsString());
                // The seed's |-separated labels are sent comma-separated.
                o.addProperty("description", l.get("labels").getAsString().replace("|", ","));
                o.addProperty("image", url(l.get("headImage").getAsString(), base));
                o.addProperty("lawname", l.get("realname").getAsString());
                o.addProperty("user_id", l.get("id").getAsString());
                list.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("lawyer", list);
        return ok(data);
    }

    private JsonObject bookLawyers(Store.User u, StandInServer.Req r) {
        Store.Case c = caseOfRecord(u, r.str("caseId"));
        if (c == null) {
            return fail(-1, "未找到咨询记录");
        }
        String ids;
        try {
            // LawyerIds arrives URL-encoded and is decoded once, e.g. "3%7C5" becomes "3|5". UTF-8
            // is always supported, so the exception cannot happen.
            ids = URLDecoder.decode(r.str("LawyerIds"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        List<String> names = new ArrayList<>();
        // Every id must exist before the phone is checked, so an unknown lawyer is reported ahead
        // of a bad phone number, and nothing is stored unless both checks pass.
        for (String id : ids.split("\\|")) {
            JsonObject l = store.lawyer(id.trim());
            if (l == null) {
                return fail(-1, "律师不存在：" + id);
            }
            names.add(l.get("realname").getAsString());
        }
        if (!r.str("phone").matches("1\\d{10}")) {
            return fail(-10010001, "请输入正确的手机号");
        }
        JsonObject b = new JsonObject();
        b.addProperty("caseId", c.id);
        b.addProperty("lawyerIds", ids);
        b.addProperty("phone", r.str("phone"));
        store.bookings.add(b);
        // The confirmation message names the lawyers joined with "、", in the order they were
        // requested.
        store.message(u, "预约律师", "已为您预约律师" + String.join("、", names) + "，律师会尽快与您联系。", 1);
        return ok("预约成功", null);
    }

    private JsonObject createIM(Store.User u, StandInServer.Req r) {
        JsonObject l = store.lawyer(r.str("lawyerId"));
        if (l == null) {
            return fail(-1, "律师不存在");
        }
        // Stores nothing. It only returns a fresh id, the lawyer's and the user's chat names, and
        // echoes orderId and type.
        JsonObject data = new JsonObject();
        data.addProperty("id", String.valueOf(store.newId()));
        data.addProperty("toUserId", l.get("id").getAsString());
        data.addProperty("toUserHxUsername", "hx_lawyer_" + l.get("id").getAsString());
        data.addProperty("cUserHxUsername", "hx_" + u.id);
        data.addProperty("orderId", r.str("orderId"));
        data.addProperty("type", r.num("type"));
        return ok(data);
    }

    private JsonObject lawyerOrderJson(Store.Appeal a, String base) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(a.id));
        o.addProperty("caseId", String.valueOf(a.caseId));
        o.addProperty("status", a.status);
        o.addProperty("totalMoney", a.totalMoney);
        o.addProperty("cTime", a.cTime);
        Store.Case c = store.cases.get(a.caseId);
        // A deleted case leaves the question empty instead of failing. Lawyer details are added
        // only once the order has a lawyer.
        o.addProperty("entranceQuestion", c == null ? "" : c.entranceQuestion);
        if (a.lawyerId != null) {
            o.addProperty("lawyerId", a.lawyerId);
            o.add("lawyerInfo", lawyerJson(store.lawyer(a.lawyerId), base));
        }
        return o;
    }

    private JsonObject lawyerOrders(Store.User u, String base) {
        JsonArray list = new JsonArray();
        for (Store.Appeal a : store.appeals.values()) {
            // Lists only lawyer orders. Mediation appeals, kept in the same map, are left out.
            if (a.userId == u.id && "lawyer".equals(a.kind)) {
                list.add(lawyerOrderJson(a, base));
            }
        }
        return ok(list);
    }

    private JsonObject imOpinion(Store.User u, long caseId, String base) {
        Store.Case c = ownCase(u, caseId);
        if (c == null) {
            return fail(-1, "咨询不存在");
        }
        JsonObject data = new JsonObject();
        // Uses the same status rules as caseDetails: the HTML opinion from 3, the PDF from 2.
        data.addProperty("opinionUrl", c.status >= 3 ? base + "opinion/" + c.id + ".html" : "");
        data.addProperty("pdfUrl", c.status >= 2 ? base + "files/opinion/" + c.id + ".pdf" : "");
        return ok(data);
    }

    private JsonObject advisers(Store.User u, String base) {
        JsonArray list = new JsonArray();
        // Lists the lawyers the user has hired, in the order hireAdviser added them.
        for (Long id : u.advisers) {
            list.add(lawyerJson(store.lawyer(String.valueOf(id)), base));
        }
        return ok(list);
    }

    private JsonObject hireAdviser(Store.User u, String lawyerId) {
        JsonObject l = store.lawyer(lawyerId);
        if (l == null) {
            return fail(-1, "律师不存在");
        }
        // The price comes from the seed's legalAdviserFen and is charged from the wallet before
        // the lawyer is added. A short balance adds nothing.
        int price = store.seed.getAsJsonObject("price").get("legalAdviserFen").getAsInt();
        if (u.balance < price) {
            return fail(-10010006, "余额不足，请先充值");
        }
        u.balance -= price;
        store.txn(u, 3, 2, price, 0);
        // The id is parsed from the text that store.lawyer just found, so it must be numeric.
        u.advisers.add(Long.parseLong(lawyerId));
        return ok("聘请成功", null);
    }

    private JsonObject complaint(Store.User u, StandInServer.Req r) {
        if (r.str("content").trim().isEmpty()) {
            return fail(-1, "请填写投诉内容");
        }
        // Complaints are stored with the feedback entries, all fields as text, and the user gets
        // no message.
        JsonObject f = new JsonObject();
        f.addProperty("userId", u.id);
        f.addProperty("consultId", r.str("consultId"));
        f.addProperty("type", r.str("type"));
        f.addProperty("content", r.str("content"));
        f.addProperty("contact", r.str("contact"));
        store.feedbacks.add(f);
        return ok("投诉已提交", null);
    }

    /** orderId is a lawyer order id, or (TalkAdvisoryPresenter) the case id: then the case's newest order. */
    private JsonObject lawyerOrderDetail(Store.User u, long orderId, String base) {
        Store.Appeal order = null;
        // The loop does not stop at a match, so the last matching order in store.appeals'
        // iteration order wins. An id equal to both an order id and a case id can match either
        // way.
        for (Store.Appeal a : store.appeals.values()) {
            if (a.userId == u.id && "lawyer".equals(a.kind) && (a.id == orderId || a.caseId == orderId)) {
                order = a;
            }
        }
        if (order != null) {
            return ok(lawyerOrderJson(order, base));
        }
        Store.Case c = ownCase(u, orderId);
        if (c == null) {
            return fail(-1, "订单不存在");
        }
        // No order, but an owned case: the failure code still carries data, so the client can show
        // the case's question.
        JsonObject o = fail(-10060003, "暂无律师接单");
        JsonObject data = new JsonObject();
        data.addProperty("caseId", String.valueOf(c.id));
        data.addProperty("entranceQuestion", c.entranceQuestion);
        o.add("data", data);
        return o;
    }

    // ---------------------------------------------------------------- mediation and lawyer orders

    private Store.Appeal ownAppeal(Store.User u, long id, String kind) {
        Store.Appeal a = store.appeals.get(id);
        // The kind must match, so a lawyer order id cannot be used with the mediation endpoints,
        // and the reverse.
        return a != null && a.userId == u.id && kind.equals(a.kind) ? a : null;
    }

    private List<JsonObject> mediatorsIn(String regionValue) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.seed.getAsJsonArray("mediators")) {
            // Prefix match on the region value as text. A mediator with regionId "12" serves "12",
            // "1234" and every other value that starts with "12".
            if (regionValue.startsWith(e.getAsJsonObject().get("regionId").getAsString())) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private JsonObject mediators(String regionId) {
        Object[] region = store.region(regionId.trim());
        // store.region gives the level at index 1. Anything above level 3, or an unknown id,
        // answers -10020003.
        if (region == null || (Integer) region[1] < 3) {
            return fail(-10020003, "请选择到区县一级的地址");
        }
        return ok(StandInServer.array(mediatorsIn(regionId.trim())));
    }

    private JsonObject mediatorDetail(long id) {
        JsonObject m = store.mediator(id);
        if (m == null) {
            return fail(-1, "调解员不存在");
        }
        //附上用户对该调解员的评价
        JsonArray evaluates = new JsonArray();
        for (JsonObject ev : store.evaluations) {
            if (ev.get("mediatorId").getAsLong() == id) {
                JsonObject e = new JsonObject();
                e.add("cTime", ev.get("cTime"));
                e.add("realName", ev.get("realName"));
                e.add("content", ev.get("content"));
                evaluates.add(e);
            }
        }
        // Works on a deep copy, so the evaluations never collect in the seed mediator and each
        // call builds them fresh.
        JsonObject data = m.deepCopy();
        data.add("evaluates", evaluates);
        return ok(data);
    }

    private JsonObject startLawyerOrder(Store.User u, StandInServer.Req r) {
        // The consultId parameter names one of the user's cases. The money is taken from the
        // wallet up front and logged as spent.
        Store.Case c = ownCase(u, r.num("consultId"));
        if (c == null) {
            return fail(-1, "咨询不存在");
        }
        int money = (int) r.num("money");
        if (money <= 0) {
            return fail(-1, "金额不正确");
        }
        if (u.balance < money) {
            return fail(-10010006, "余额不足，请先充值");
        }
        u.balance -= money;
        store.txn(u, 3, 2, money, 0);
        // status is not set here. cancelLawyerOrder allows cancelling only at status 1 and while
        // no lawyer is set.
        Store.Appeal a = new Store.Appeal();
        a.id = store.newId();
        a.userId = u.id;
        a.caseId = c.id;
        a.kind = "lawyer";
        a.totalMoney = money;
        a.cTime = Store.now();
        store.appeals.put(a.id, a);
        JsonObject data = new JsonObject();
        data.addProperty("orderId", String.valueOf(a.id));
        data.addProperty("caseId", String.valueOf(c.id));
        return ok("发起成功", data);
    }

    private JsonObject addAppeal(Store.User u, StandInServer.Req r) {
        // The region must be at district level and must have at least one mediator. Only then is
        // the appeal created, with its regionId stored as an int through r.num.
        Object[] region = store.region(r.str("regionId"));
        if (region == null || (Integer) region[1] < 3) {
            return fail(-10020003, "请选择到区县一级的地址");
        }
        if (mediatorsIn(r.str("regionId")).isEmpty()) {
            return fail(-10020005, "该地区暂未开通调解服务");
        }
        Store.Appeal a = new Store.Appeal();
        a.id = store.newId();
        a.userId = u.id;
        a.kind = "mediation";
        a.regionId = (int) r.num("regionId");
        a.address = r.str("address");
        a.content = r.str("appealContent");
        a.name = r.str("appealName");
        a.pic = r.str("appealPic");
        a.contactPhone = r.str("contactPhone");
        a.contactMale = r.str("contactMale");
        a.cTime = Store.now();
        store.appeals.put(a.id, a);
        JsonObject data = new JsonObject();
        data.addProperty("id", a.id);
        data.addProperty("address", a.address);
        data.addProperty("regionId", a.regionId);
        return ok("诉求已提交", data);
    }

    private JsonObject selectMediator(Store.User u, long mediatorId, long appealId) {
        Store.Appeal a = ownAppeal(u, appealId, "mediation");
        if (a == null) {
            return fail(-1, "诉求不存在");
        }
        if (store.mediator(mediatorId) == null) {
            return fail(-1, "调解员不存在");
        }
        a.mediatorId = mediatorId;
        // Choosing a mediator sets status 4. Choosing again replaces the mediator.
        a.status = 4;
        return ok("已选择调解员", null);
    }

    private JsonObject appealContent(Store.User u, long id) {
        // The addressId parameter is looked up as a mediation appeal id.
        Store.Appeal a = ownAppeal(u, id, "mediation");
        if (a == null) {
            return fail(-1, "诉求不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", a.id);
        data.addProperty("address", a.address);
        data.addProperty("regionId", a.regionId);
        data.addProperty("appealContent", a.content);
        data.addProperty("appealName", a.name);
        data.addProperty("appealPic", a.pic);
        data.addProperty("contactPhone", a.contactPhone);
        data.addProperty("contactMale", a.contactMale);
        data.addProperty("status", a.status);
        data.addProperty("mediatorId", a.mediatorId == null ? "" : String.valueOf(a.mediatorId));
        data.addProperty("cTime", a.cTime);
        return ok(data);
    }

    private JsonObject evaluateMediator(Store.User u, StandInServer.Req r) {
        Store.Appeal a = ownAppeal(u, r.num("appealId"), "mediation");
        // Only the mediator chosen for this appeal can be evaluated. Repeated evaluations are all
        // kept, and mediatorDetail shows them.
        if (a == null || a.mediatorId == null || a.mediatorId != r.num("mediatorId")) {
            return fail(-1, "诉求不存在");
        }
        JsonObject ev = new JsonObject();
        ev.addProperty("appealId", a.id);
        ev.addProperty("mediatorId", a.mediatorId);
        ev.addProperty("score", r.decimal("score"));
        ev.addProperty("content", r.str("content"));
        ev.addProperty("realName", u.realname);
        ev.addProperty("cTime", Store.now());
        store.evaluations.add(ev);
        return ok("评价成功", null);
    }

    private JsonObject evaluateAppeal(Store.User u, long id, String content) {
        Store.Appeal a = ownAppeal(u, id, "mediation");
        if (a == null) {
            return fail(-1, "诉求不存在");
        }
        // Each appeal can be evaluated only once, like case opinions.
        if (a.evaluation != null) {
            return fail(-10030001, "您已评价过");
        }
        a.evaluation = content;
        return ok("评价成功", null);
    }

    private JsonObject appealOver(Store.User u, long id) {
        Store.Appeal a = ownAppeal(u, id, "mediation");
        if (a == null) {
            return fail(-1, "诉求不存在");
        }
        // Sets status 5 whatever the current status is, including an appeal already stopped at 6.
        a.status = 5;
        return ok("调解已结束", null);
    }

    private JsonObject stopAppeal(Store.User u, long id, String reason) {
        Store.Appeal a = ownAppeal(u, id, "mediation");
        if (a == null) {
            return fail(-1, "诉求不存在");
        }
        // Refused once the appeal is over (5) or stopped (6). The reason is kept with the appeal.
        if (a.status >= 5) {
            return fail(-1, "诉求已结束");
        }
        a.stopReason = reason;
        a.status = 6;
        return ok("已终止诉求", null);
    }

    private JsonObject addOrderMoney(Store.User u, long id, int money) {
        Store.Appeal a = ownAppeal(u, id, "lawyer");
        if (a == null) {
            return fail(-1, "订单不存在");
        }
        // The amount is taken from the wallet and added to the order's total, which a later cancel
        // refunds in full.
        if (money <= 0) {
            return fail(-1, "金额不正确");
        }
        if (u.balance < money) {
            return fail(-10010006, "余额不足，请先充值");
        }
        u.balance -= money;
        a.totalMoney += money;
        store.txn(u, 3, 2, money, 0);
        return ok("加价成功", null);
    }

    private JsonObject cancelLawyerOrder(Store.User u, long id) {
        Store.Appeal a = ownAppeal(u, id, "lawyer");
        if (a == null) {
            return fail(-1, "订单不存在");
        }
        // Cancelling works only at status 1 and before a lawyer is set. It refunds the whole
        // totalMoney, including money added later, and logs it as a refund.
        if (a.status != 1 || a.lawyerId != null) {
            return fail(-1, "律师已接单，无法取消");
        }
        a.status = 6;
        u.balance += a.totalMoney;
        store.txn(u, 3, 3, a.totalMoney, 0);
        return ok("已取消，费用已退回余额", null);
    }

    private JsonObject changeLawyer(Store.User u, long id, String lawyerId) {
        Store.Appeal a = ownAppeal(u, id, "lawyer");
        if (a == null) {
            return fail(-1, "订单不存在");
        }
        JsonObject l = store.lawyer(lawyerId);
        if (l == null) {
            return fail(-1, "律师不存在");
        }
        // Any existing lawyer is replaced and the status becomes 7, whatever the order's current
        // status.
        a.lawyerId = lawyerId;
        a.status = 7;
        JsonObject data = new JsonObject();
        data.addProperty("lawyerId", lawyerId);
        data.addProperty("realname", l.get("realname").getAsString());
        return ok("已更换律师", data);
    }

    // ---------------------------------------------------------------- regions and the PHP host

    JsonObject regions(StandInServer.Req r) {
        // A level below 1 becomes 4. Level 2, for example, returns the top two levels of the seed
        // tree.
        int level = r.num("level") < 1 ? 4 : (int) r.num("level");
        return ok(regionLevels(store.seed.getAsJsonArray("regions"), level));
    }

    /**
     * Copies value and label down to the given depth. The last level kept gets empty children
     * arrays, so levels 1 returns the top list with every children array empty.
     */
    private JsonArray regionLevels(JsonArray list, int levels) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            JsonObject r = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("value", r.get("value"));
            o.add("label", r.get("label"));
            o.add("children", levels > 1 ? regionLevels(r.getAsJsonArray("children"), levels - 1) : new JsonArray());
            out.add(o);
        }
        return out;
    }

    JsonObject phpLawyer(StandInServer.Req r) {
        // user_id is looked up as a lawyer id. Only the listed seed fields are copied, and the
        // head image is turned into a URL.
        JsonObject l = store.lawyer(r.str("user_id"));
        if (l == null) {
            return fail(-1, "律师不存在");
        }
        JsonObject data = new JsonObject();
        for (String key : new String[]{"realname", "practiceArea", "companyName", "practiceCardId", "labels",
                "phoneNum", "introduce", "startDate"}) {
            data.add(key, l.get(key));
        }
        data.addProperty("headImage", url(l.get("headImage").getAsString(), r.base));
        return ok(data);
    }
}
