// Stand-in for the app's backend: the paths the chat screens post to: a group's settings (groupInfo,
// from the IM group; the scanner reads its inviteCheck too) and whether two users are friends (userRelation: data 1 = friends, 0 = not).
package com.talteto.backend;

import com.talteto.backend.BackendServer.Fail;

import java.util.LinkedHashMap;
import java.util.Map;

public class ChatApi {

    static void register(BackendServer s) {
        Store st = Store.get();

        s.route("/api/group/groupInfo", r -> {
            ImData.Group g = st.im.groups.get(r.str("groupCode"));
            if (g == null) throw new Fail("群组不存在");
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("groupCode", g.groupID);
            d.put("groupName", g.groupName);
            d.put("privateChatFlag", g.privateChatFlag);
            d.put("inviteCheck", g.inviteCheck);
            return d;
        });

        s.route("/api/group/userRelation", r ->
                st.im.friendsOf(r.str("otherUserCode")).containsKey(r.str("userCode")) ? 1 : 0);
    }
}
