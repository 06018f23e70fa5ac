/*
 * Holds the full request addresses for the app's server calls: each static field is the base from
 * getBaseApi followed directly by a fixed endpoint path. The fields are set once, in declaration
 * order, the first time HttpConfig is used. Any override of the base must be in place before that
 * first use, because changing it afterwards leaves every field as it was.
 */
package com.talteto.tuicore.net;

/**
 * The fields here are built from a method call, so they are not compile-time constants. Other
 * classes read them from this class at run time instead of copying the text into their own code,
 * which is what lets a base chosen at start-up reach every caller.
 */
public class HttpConfig {

    /**
     * Looks the property up on every call with no caching, and falls back to the default only when
     * the property is not set. The result is used as it stands: callers append paths that start
     * with a slash, and nothing here adds, removes or checks a separator. A direct call after
     * start-up can see a new value, even though the fields below keep the one read during class
     * initialisation.
     */
    public static String getBaseApi() {
        // The setting "socialapp.baseApi" (a system property) points the app at another server.
        return System.getProperty("socialapp.baseApi", "https://api.example/letu/");
    }


    /**
     * This is the only field that is not final, so other code can reassign it at run time, while
     * the rest stay fixed once set. Each field is plain concatenation: with a base of B, this one
     * becomes B/common/upload and LOGIN becomes B/api/user/passwordLogin.
     */
    public static String UPLOAD = getBaseApi()+"/common/upload";

    //发送验证码
    public static final String GET_CODE = getBaseApi() + "/api/param/sendMessage";
    //账号登录
    public static final String LOGIN = getBaseApi() + "/api/user/passwordLogin";
    //验证码登录
    public static final String LOGIN_CODE = getBaseApi() + "/api/user/verifyCodeLogin";
    //微信登录
    public static final String LOGIN_WX = getBaseApi() + "/api/user/wechatLogin";
    //注册
    public static final String REGISTER = getBaseApi() + "/api/user/register";
    //重置密码
    public static final String RESET_PWD = getBaseApi() + "/api/user/editUserPwd";
    //重置支付密码
    public static final String RESET_PAY_PWD = getBaseApi() + "/api/user/editUserPayPwd";
    //协议
    public static final String PROTOCOL = getBaseApi() + "/api/param/protocolInfo";

    /**
     * 用户信息接口
     */
    public static final String USER_INFO = getBaseApi() + "/api/user/userInfo";
    //修改用户信息
    public static final String UPDATE_USER_INFO = getBaseApi() + "/api/user/editUserInfo";
    //客服信息
    public static final String CUSTOM_INFO = getBaseApi() + "/api/param/customerInfo";
    //未读信息数量
    public static final String UNREAD_NUM = getBaseApi() + "/api/user/unReadMsgNum";
    //消息列表
    public static final String MESSAGE_LIST = getBaseApi() + "/api/user/userMsgList";
    //修改消息状态
    public static final String MODIFY_USER_PRI = getBaseApi() + "/api/user/editUserFlag";
    //朋友圈列表
    public static final String LIFE_LIST = getBaseApi() + "/api/param/lifeCircleList";
    //朋友圈详情
    public static final String LIFE_DETAILS = getBaseApi() + "/api/param/lifeCircleInfo";
    //搜索好友
    public static final String SEARCH_FRIEND = getBaseApi() + "/api/user/searchUser";
    //申请建群
    public static final String APPLY_GROUP = getBaseApi() + "/api/group/applyGroup";
    /**
     * 用户群金币
     */
    public static final String USER_GROUP_COIN = getBaseApi() + "/api/group/userGroupCoin";
    //申请提交
    public static final String USER_APPLY_COIN =  getBaseApi() + "/api/group/askForCoin";
    //兑换提交
    public static final String USER_EXCHANGE_COIN =  getBaseApi() + "/api/group/exchangeCoin";
    /**
     * 群主兑换列表接口
     */
    public static final String OWER_EXCHANGE_COIN_LIST =  getBaseApi() + "/api/group/exchangeList";
    //处理兑换
    public static final String OWER_EXCHANGE_COIN_HANDLE = getBaseApi() + "/api/group/handleExchange";
    //兑换记录
    public static final String COIN_RECORD_LIST = getBaseApi() + "/api/group/coinRecordList";
    //设置为群成员
    public static final String ADD_GROUP_USER = getBaseApi() + "/api/group/addGroupMember";
    //取消群成员
    public static final String REMOVE_GROUP_USER = getBaseApi() + "/api/group/removeGroupMember";
    //发送金币红包
    public static final String SEND_COIN = getBaseApi() + "/api/coin/sendCoinPacket";
    //领取金币
    public static final String RECEIVE_PACK = getBaseApi() + "/api/coin/receivePacket";
    //领取列表
    public static final String RECEIVE_PACK_LIST = getBaseApi() + "/api/coin/packetReceiveList";
    //群成员金币列表
    public static final String GROUP_COIN_LIST = getBaseApi() + "/api/group/groupMemberCoin";
    //未领取列表
    public static final String GROUP_UN_RECIEVE_LIST = getBaseApi() + "/api/coin/unReceivePacketList";
    //禁领列表
    public static final String GROUP_FORBIND_LIST = getBaseApi() + "/api/coin/forbidUserList";
    //禁领-添加
    public static final String GROUP_FORBIND_LIST_ADD = getBaseApi() + "/api/coin/addForbidUser";
    //禁领-解除
    public static final String GROUP_FORBIND_LIST_REMOVE = getBaseApi() + "/api/coin/removeForbidUser";
    //充值记录
    public static final String RECHARGE_LIST = getBaseApi() + "/api/user/rechargeList";
    //充值
    public static final String RECHARGE = getBaseApi() + "/api/pay/recharge";
    //提现记录
    public static final String WITHDRAW_LIST = getBaseApi() + "/api/user/cashOutList";
    //礼包列表
    public static final String PACK_LIST = getBaseApi() + "/api/coin/moneyRecordList";
    //提现
    public static final String WITHDRAW = getBaseApi() + "/api/user/cashOut";

    //群信息
    public static final String GROUP_INFO = getBaseApi() + "/api/group/groupInfo";
    //修改群信息
    public static final String MODIFY_GROUP_INFO = getBaseApi() + "/api/group/editGroup";
    //版本更新
    public static final String VERSION_UP = getBaseApi() + "/api/appversion/versionCheck";

    //打包延时
    public static final String MODIFY_DELAY = getBaseApi() + "/api/group/packet/delay";
    //红包未入账单
    public static final String MODIFY_NO_ENTRY = getBaseApi() + "/api/coin/unentryPacketList";
    //撤销红包
    public static final String MODIFY_RECALL = getBaseApi() + "/api/coin/recallPacket";
    //入账
    public static final String MODIFY_ENTRY = getBaseApi() + "/api/coin/entryPacket";

    //绑定支付宝
    public static final String ZFB_URL =getBaseApi() + "/api/user/getBingAliPayUrl";
    //通过认证码设置
    public static final String ZFB_URL_TOKEN =getBaseApi() + "/api/user/authorizeBindAliPay";
    //解绑支付宝
    public static final String ZFB_URL_TOKEN_NO =getBaseApi() + "/api/user/authorizeUnBindAliPay";
    //提现信息
    public static final String withdrawalInfo = getBaseApi() + "/api/user/withdrawalInfo";
    //id校验接口
    public static final String inviteCheck = getBaseApi() + "/api/group/inviteCheck";



}
