// 运营商“一键登录”SDK（本机号码认证：取脱敏号码、取登录 token）的替身（stand-in）。
// 替身不连运营商：只有测试或启动流程用 setSimPhoneNumber 交给它本机号码及运营商为该号码签发的 token 时才交出 token，
// 否则一律失败，页面就改走其他登录方式。token 由应用服务端拿去换号码登录。
package cn.carrier.onekey;

public class OneKeyLoginService {

    /** 取 token 的结果 */
    public interface TokenListener {
        void onTokenSuccess(String token);

        void onTokenFailed(String msg);
    }

    private static String simPhoneNumber;
    private static String authToken;

    /** 测试/启动入口：本机 SIM 卡号码及运营商为它签发的 token；传 null 表示本机没有可用号码 */
    public static void setSimPhoneNumber(String phoneNumber, String token) {
        simPhoneNumber = phoneNumber;
        authToken = token;
    }

    /** 脱敏后的本机号码（如 138****0000），取不到号码时为 null */
    public static String getMaskedPhoneNumber() {
        if (simPhoneNumber == null || simPhoneNumber.length() < 7) {
            return null;
        }
        return simPhoneNumber.substring(0, 3) + "****" + simPhoneNumber.substring(simPhoneNumber.length() - 4);
    }

    /** 取本机号码的登录 token */
    public static void getLoginToken(TokenListener listener) {
        if (getMaskedPhoneNumber() == null || authToken == null || authToken.isEmpty()) {
            listener.onTokenFailed("未能获取本机号码，请使用其他方式登录");
        } else {
            listener.onTokenSuccess(authToken);
        }
    }
}
