/*
 * Plain mutable static fields that pages read and write to hand values to one another. Nothing
 * here synchronises or resets them, so each value lasts until the process ends or a page
 * overwrites it.
 */
package com.brivazo.aidaniu.common;

import com.brivazo.aidaniu.bean.RegionAllBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局共享数据（页面之间通过这些静态字段传值）
 */
public class Global {

    //第三方应用 id（占位，发布时填写真实值）
    public static String WX_APP_ID = "WX_APP_ID";
    public static String PARTNER_ID = "WX_PARTNER_ID";
    public static String IFLYTEK_ID = "IFLYTEK_APP_ID";
    //微信授权登录返回的 code
    public static String Code_WXEntry = "";

    //是否已同意用户协议、是否已申请过权限
    public static boolean firstUserAuthorize = false;
    public static boolean firstCheckPermis = false;

    //当前咨询案件 id、名称
    public static long CaseId_Talk = 0L;
    public static String CaseName_Talk = "";
    //要提问的问题及提问方式（0：文字 1：语音）
    public static String selectQuestion = "";
    public static int byVoice = 0;
    //当前对话类型
    public static int Talk_ChatType = 0;
    //当前显示的 fragment 下标
    public static int Talk_Current_fragmet = 0;
    public static int User_Current_fragmet = 0;
    //案件列表点击位置
    public static int caseItemNum = 0;
    //问答分类选中位置
    public static int selectCategoryPosition = 0;
    //是否处于即问即答页面
    public static boolean ASK_PAGE = false;
    //是否是从咨询页跳转到意见书页面
    public static boolean isConsultJumpWeb = false;
    public static boolean isPeekAudioVoice = false;

    //意见书 id、地址
    public static String id = "";
    public static String pdfUrl = "";
    public static String mediatorId = "";
    //意见书所需金额和账户余额（单位：分）
    public static int needPrice_Deduction = 0;
    /**
     * Both amounts are in fen, so 1500 means 15.00 yuan; divide by 100 for display.
     */
    public static int amountFen_Deduction = 0;
    //大牛卡剩余次数
    public static int totalNum = 0;
    //是否可办理业务、是否可获取意见书（0/1），办理业务类型
    public static int isConductBusiness = 0;
    public static int isGetSubmissions = 0;
    public static int typeBusiness = 0;

    //登录返回的分类表 id 和公司认证状态
    public static String categoryId = "";
    public static int status = 0;

    //四级地址数据（省市区街道）
    public static List<RegionAllBean.Children> fourAddressBeans = new ArrayList<>();
}
