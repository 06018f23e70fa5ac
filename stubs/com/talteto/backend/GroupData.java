// Stand-in for the app's backend: what it keeps about a group beside the IM service's data (Store.im):
// the marketing token, the red-packet credit delay, the members barred from claiming red packets,
// invitations waiting for the owner's review, and the join / leave records. Store.groupData(code).
package com.talteto.backend;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class GroupData {

    /** status 0 waiting, 1 agreed, 2 refused. */
    public static class Invite {
        public int id;
        public String userCode;
        public String inviter;
        public int status;
    }

    /** recordType 1 joined, 2 left. */
    public static class Record {
        public String userCode;
        public int recordType;
        public String recordDesc;
        public String createTime;
    }

    public final String groupCode;
    public String groupToken = newToken();
    /** Minutes before a claimed red packet is credited: 0, 3 or 5. */
    public int delayMinute;
    /** IM user ids barred from claiming red packets. */
    public final Set<String> forbidden = new LinkedHashSet<>();
    public final List<Invite> invites = new ArrayList<>();
    public final List<Record> records = new ArrayList<>();

    GroupData(String groupCode) {
        this.groupCode = groupCode;
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Makes the user a member of the IM group and records it; false when already one. */
    public boolean join(Store st, String userCode, String desc) {
        ImData.Group g = st.im.groups.get(groupCode);
        if (g.role(userCode) != 0) return false;
        ImData.Member m = new ImData.Member();
        m.userID = userCode;
        m.role = 200;
        g.members.add(m);
        record(userCode, 1, desc, Store.now());
        return true;
    }

    /** Takes the user out of the IM group and records it; false when not a member. */
    public boolean leave(Store st, String userCode, String desc) {
        if (!st.im.groups.get(groupCode).members.removeIf(m -> m.userID.equals(userCode))) return false;
        forbidden.remove(userCode);
        record(userCode, 2, desc, Store.now());
        return true;
    }

    void record(String userCode, int type, String desc, String time) {
        Record r = new Record();
        r.userCode = userCode;
        r.recordType = type;
        r.recordDesc = desc;
        r.createTime = time;
        records.add(r);
    }
}
