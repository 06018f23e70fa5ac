// Stand-in for the app's backend: account paths (SMS code, register, logins, WeChat and phone binding,
// profile, privacy flags, passwords, account deletion). Seed accounts: see Store.
package com.talteto.backend;

import com.talteto.backend.BackendServer.Fail;
import com.talteto.backend.BackendServer.Req;

import java.util.LinkedHashMap;
import java.util.Map;

public class AccountApi {

    static void register(BackendServer s) {
        Store st = Store.get();

        s.route("/api/param/sendMessage", r -> {
            st.sendCode(phone(r, "phone"));
            return "验证码已发送";
        });

        s.route("/api/user/register", r -> {
            String phone = phone(r, "phoneNum");
            if (st.userByPhone(phone) != null) throw new Fail("该手机号已注册");
            String password = password(r);
            String invite = r.opt("invitCode");
            if (invite == null || invite.trim().isEmpty()) throw new Fail("请输入邀请码");
            User inviter = st.userByInvite(invite);
            if (inviter == null) throw new Fail("邀请码无效");
            checkCode(r, phone);
            return login(st.createUser(phone, password, inviter.id));
        });

        s.route("/api/user/passwordLogin", r -> {
            User u = existing(phone(r, "phoneNum"));
            if (u.password.isEmpty()) throw new Fail("该账号未设置密码，请使用验证码登录");
            if (!u.password.equals(r.opt("password"))) throw new Fail("密码错误");
            return login(u);
        });

        s.route("/api/user/verifyCodeLogin", r -> {
            User u = existing(phone(r, "phoneNum"));
            checkCode(r, u.phoneNum);
            return login(u);
        });

        // A WeChat code stands for one WeChat account; one not linked to a phone answers no id.
        s.route("/api/user/wechatLogin", r -> {
            String code = r.opt("code");
            if (code == null || code.isEmpty()) throw new Fail("微信授权失败");
            Store.WxAccount wx = st.wxAccount(code);
            User u = st.userByOpenId(wx.openId);
            if (u != null) return login(u);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("openId", wx.openId);
            m.put("nickName", wx.nickName);
            m.put("headImg", wx.headImg);
            return m;
        });

        // BindPhoneActivity: links the WeChat account to the phone's account, or opens one (then
        // invitCode is required), and logs in.
        s.route("/api/user/bindPhone", r -> {
            Store.WxAccount wx = st.wxAccounts.get(r.opt("openId"));
            if (wx == null) throw new Fail("微信授权已失效，请重新登录");
            if (st.userByOpenId(wx.openId) != null) throw new Fail("该微信已绑定手机号");
            String phone = phone(r, "phoneNum");
            User u = st.userByPhone(phone);
            User inviter = null;
            if (u != null && !u.openId.isEmpty()) throw new Fail("该手机号已绑定其他微信");
            if (u == null) {
                inviter = st.userByInvite(r.opt("invitCode"));
                if (inviter == null) throw new Fail("该手机号未注册，请输入有效的邀请码");
            }
            checkCode(r, phone);
            if (u == null) u = st.createUser(phone, "", inviter.id);
            u.openId = wx.openId;
            if (u.nickName.isEmpty()) u.nickName = wx.nickName;
            if (u.headImg.isEmpty()) u.headImg = wx.headImg;
            return login(u);
        });

        s.route("/api/user/userInfo", r -> view(r.user("userId")));

        s.route("/api/user/editUserInfo", r -> {
            User u = r.user("userId");
            String sex = r.opt("sex");
            if (sex != null && !sex.matches("[012]")) throw new Fail("性别参数错误");
            if (sex != null) u.sex = Integer.parseInt(sex);
            if (r.opt("headImg") != null) u.headImg = r.opt("headImg");
            if (r.opt("nickName") != null) u.nickName = r.opt("nickName").trim();
            if (r.opt("address") != null) u.address = r.opt("address");
            if (r.opt("sign") != null) u.sign = r.opt("sign");
            if (r.opt("aliName") != null) u.aliName = r.opt("aliName");
            if (r.opt("aliPhone") != null) u.aliPhone = r.opt("aliPhone");
            return view(u);
        });

        s.route("/api/user/editUserFlag", r -> {
            User u = r.user("userId");
            String[] keys = {"codeAddFlag", "groupAddFlag", "cardAddFlag", "verifyFlag"};
            for (String k : keys) {
                String v = r.opt(k);
                if (v != null && !v.matches("[01]")) throw new Fail("参数" + k + "格式错误");
            }
            if (r.opt(keys[0]) != null) u.codeAddFlag = Integer.parseInt(r.opt(keys[0]));
            if (r.opt(keys[1]) != null) u.groupAddFlag = Integer.parseInt(r.opt(keys[1]));
            if (r.opt(keys[2]) != null) u.cardAddFlag = Integer.parseInt(r.opt(keys[2]));
            if (r.opt(keys[3]) != null) u.verifyFlag = Integer.parseInt(r.opt(keys[3]));
            return "修改成功";
        });

        // A new login password, or a change of a pay password already set, needs the SMS code sent to
        // the account's phone; a first pay password does not.
        s.route("/api/user/editUserPwd", r -> {
            User u = r.user("userId");
            String pwd = password(r);
            checkCode(r, u.phoneNum);
            u.password = pwd;
            return "修改成功";
        });

        s.route("/api/user/editUserPayPwd", r -> {
            User u = r.user("userId");
            String pwd = r.opt("password");
            if (pwd == null || !pwd.matches("\\d{6}")) throw new Fail("支付密码须为6位数字");
            if (!u.payPassword.isEmpty()) checkCode(r, u.phoneNum);
            u.payPassword = pwd;
            return "修改成功";
        });

        // Deletes the account, its IM identity (same record) and its messages.
        s.route("/api/user/logoutAccount", r -> {
            st.deleteUser(r.user("userId"));
            return "注销成功";
        });
    }

    /** The profile the app reads as LoginUserInfoBean (the pay password only as set / not set). */
    public static Map<String, Object> view(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("userCode", u.userCode);
        m.put("phoneNum", u.phoneNum);
        m.put("nickName", u.nickName);
        m.put("headImg", u.headImg);
        m.put("sex", u.sex);
        m.put("address", u.address);
        m.put("sign", u.sign);
        m.put("openId", u.openId);
        m.put("inviteCode", u.inviteCode);
        m.put("payPassword", u.payPassword.isEmpty() ? "" : "******");
        m.put("codeAddFlag", u.codeAddFlag);
        m.put("groupAddFlag", u.groupAddFlag);
        m.put("cardAddFlag", u.cardAddFlag);
        m.put("verifyFlag", u.verifyFlag);
        m.put("aliFlag", u.aliFlag);
        m.put("aliName", u.aliName);
        m.put("aliPhone", u.aliPhone);
        m.put("balance", u.balance);
        m.put("createTime", u.createTime);
        return m;
    }

    /** view() plus a new token and the IM user sig. */
    static Map<String, Object> login(User u) {
        Map<String, Object> m = view(u);
        m.put("token", Store.get().issueToken(u));
        m.put("userSign", u.userSign);
        return m;
    }

    private static String phone(Req r, String key) throws Fail {
        String p = r.opt(key);
        if (p == null || p.trim().isEmpty()) throw new Fail("请输入手机号码");
        if (!p.trim().matches("1\\d{10}")) throw new Fail("请输入正确的手机号码");
        return p.trim();
    }

    private static String password(Req r) throws Fail {
        String p = r.opt("password");
        if (p == null || p.isEmpty()) throw new Fail("请输入密码");
        if (p.length() < 6 || p.length() > 20) throw new Fail("密码长度为6-20位");
        return p;
    }

    private static User existing(String phone) throws Fail {
        User u = Store.get().userByPhone(phone);
        if (u == null) throw new Fail("用户不存在");
        return u;
    }

    private static void checkCode(Req r, String phone) throws Fail {
        String code = r.opt("verifyCode");
        if (code == null || code.trim().isEmpty()) throw new Fail("请输入验证码");
        String err = Store.get().useCode(phone, code.trim());
        if (err != null) throw new Fail(err);
    }
}
