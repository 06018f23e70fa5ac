// Stand-in for the app's backend: the path the chat screens post to beside a group's settings (GroupApi):
// whether two users are friends (userRelation: data 1 = friends, 0 = not).
package com.talteto.backend;

public class ChatApi {

    static void register(BackendServer s) {
        Store st = Store.get();

        s.route("/api/group/userRelation", r ->
                st.im.friendsOf(r.str("otherUserCode")).containsKey(r.str("userCode")) ? 1 : 0);
    }
}
