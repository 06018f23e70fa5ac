/*
 * Maps a few IM SDK error codes to fixed Chinese messages for display; every other code falls back
 * to the description the SDK gave.
 */
package com.talteto.tuicore.util;

/**
 * Words the IM service's error codes for the user.
 */
public class ErrorMessageConverter {

    public static String convertIMError(int code, String desc) {
        switch (code) {
            case 6014:
                return "当前未登录";
            case 6017:
                return "参数无效";
            case 6206:
                return "登录签名无效";
            case 10007:
                return "没有权限";
            case 10010:
                return "群组不存在";
            case 10017:
                return "您已被禁言";
            case 20016:
                return "消息发出已超过2分钟，不能撤回";
            // Any unlisted code returns desc unchanged.
            default:
                return desc;
        }
    }
}
