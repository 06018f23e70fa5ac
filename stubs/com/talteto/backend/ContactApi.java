// Stand-in for the app's backend: contacts paths (find a user by account code or phone, apply to
// create a group).
package com.talteto.backend;

import com.talteto.backend.BackendServer.Fail;

import java.util.LinkedHashMap;
import java.util.Map;

public class ContactApi {

    /** An application to create a group, kept for the operators (status 0 = not yet handled). */
    public static class GroupApply {
        public int id;
        public int userId;
        public String applyUserPhone;
        public String applyPurpose;
        /** The IM user ids of the members asked for, comma-separated. */
        public String membersCode;
        public int status;
        public String createTime;
    }

    static void register(BackendServer s) {
        Store st = Store.get();

        s.route("/api/user/searchUser", r -> {
            String key = r.str("keyWord");
            User u = key.matches("1\\d{10}") ? st.userByPhone(key) : st.userByCode(key);
            if (u == null) throw new Fail("用户不存在");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userCode", u.userCode);
            m.put("nickName", u.nickName);
            m.put("headImg", u.headImg);
            m.put("sign", u.sign);
            return m;
        });

        s.route("/api/group/applyGroup", r -> {
            User u = r.user("userId");
            String phone = r.str("applyUserPhone");
            if (!phone.matches("1\\d{10}")) throw new Fail("请输入正确的手机号码");
            GroupApply a = new GroupApply();
            a.id = st.nextId();
            a.userId = u.id;
            a.applyUserPhone = phone;
            a.applyPurpose = r.str("applyPurpose");
            a.membersCode = r.str("membersCode");
            for (String code : a.membersCode.split(",")) {
                if (st.userByCode(code.trim()) == null) throw new Fail("成员" + code + "不存在");
            }
            a.createTime = Store.now();
            st.groupApplies.add(a);
            return "申请已提交";
        });
    }
}
