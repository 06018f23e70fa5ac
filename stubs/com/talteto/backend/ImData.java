// Stand-in for the IM service's server side: friends, friend requests, blacklists, groups and their
// members and join requests, messages (text, custom, image or merged record), how far each user has
// read each conversation, drafts, and offline-push tokens. Part of Store (Store.get().im); lock on Store.get().
// Seed: 张三 ld100001 is friends with 李四 ld100002 and 王五 ld100003; groups "乐度交流群" (all three)
// and "周末徒步群" (王五 owns it, 张三; anyone may join it at once); 张三 has 1 unread message from
// 李四 and 2 unread in 乐度交流群; in 乐度交流群 only the owner and admins may open a member's profile
// (privateChatFlag 1).
package com.talteto.backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

public class ImData {

    public static class Group {
        public String groupID;
        public String groupName;
        public String groupType = "Public";
        public String faceUrl = "";
        public String owner;
        /** 1 = only the owner and admins may open a member's profile. */
        public int privateChatFlag;
        /** How one joins: 0 not at all, 1 with the owner's approval, 2 at once. */
        public int addOpt = 1;
        /** The backend's setting: 1 = joining by the group's QR code is closed. */
        public int inviteCheck;
        public final List<Member> members = new ArrayList<>();
        public final List<Application> applications = new ArrayList<>();

        /** 0 when not a member. */
        public int role(String userID) {
            for (Member m : members) if (m.userID.equals(userID)) return m.role;
            return 0;
        }
    }

    /** A request to join a group. */
    public static class Application {
        public String userID;
        public String requestMsg = "";
        /** 0 pending, 1 accepted, 2 refused. */
        public int status;
    }

    /** A friend request that waits for the receiver's approval. */
    public static class FriendRequest {
        public String from;
        public String to;
        /** Seconds. */
        public long time;
        /** Seen by the receiver. */
        public boolean read;
    }

    public static class Member {
        public String userID;
        /** 200 member, 300 admin, 400 owner. */
        public int role;
        /** The member's name in this group ("" = none). */
        public String nameCard = "";
        /** Seconds; muted while it is later than now. */
        public long muteUntil;

        public boolean muted() {
            return muteUntil > System.currentTimeMillis() / 1000;
        }
    }

    public static class Msg {
        public int seq;
        public String sender;
        /** The receiver of a one-to-one message, null in a group. */
        public String userID;
        public String groupID;
        public String text;
        /** A custom message's data (JSON), null for a text message. */
        public String data;
        /** An image message's URL. */
        public String image;
        /** A merged record's title and the lines that sum it up. */
        public String title;
        public List<String> abstracts;
        public boolean revoked;
        /** The users who deleted it for themselves. */
        public final Set<String> deletedFor = new HashSet<>();
        /** Seconds. */
        public long timestamp;

        public String conversationID(String me) {
            return groupID != null ? "group_" + groupID : "c2c_" + (sender.equals(me) ? userID : sender);
        }
    }

    /** userID -> (friend's userID -> remark). */
    public final Map<String, Map<String, String>> friends = new HashMap<>();
    public final Map<String, Group> groups = new LinkedHashMap<>();
    public final List<Msg> msgs = new ArrayList<>();
    public final List<FriendRequest> requests = new ArrayList<>();
    /** userID -> the users they blocked. */
    public final Map<String, Set<String>> blocked = new HashMap<>();
    /** userID + "|" + conversationID -> the last seq read. */
    public final Map<String, Integer> read = new HashMap<>();
    /** userID + "|" + conversationID -> the draft. */
    public final Map<String, String> drafts = new HashMap<>();
    /** userID -> businessID + ":" + token of the offline push. */
    public final Map<String, String> pushTokens = new HashMap<>();
    /** The IM connections, told of each new or revoked message (not part of the data: kept over a reset). */
    private final List<Consumer<Msg>> listeners = new ArrayList<>();
    private int seq;

    public void addListener(Consumer<Msg> listener) {
        listeners.add(listener);
    }

    public Map<String, String> friendsOf(String userID) {
        return friends.computeIfAbsent(userID, k -> new LinkedHashMap<>());
    }

    public void befriend(String a, String b) {
        friendsOf(a).put(b, "");
        friendsOf(b).put(a, "");
    }

    public Set<String> blockedBy(String userID) {
        return blocked.computeIfAbsent(userID, k -> new LinkedHashSet<>());
    }

    public Member member(Group g, String userID) {
        for (Member m : g.members) if (m.userID.equals(userID)) return m;
        return null;
    }

    public List<Group> groupsOf(String userID) {
        List<Group> list = new ArrayList<>();
        for (Group g : groups.values()) {
            for (Member m : g.members) if (m.userID.equals(userID)) list.add(g);
        }
        return list;
    }

    /** A text message to a user (toGroup null) or a group, now; the connections are told. */
    public Msg send(String sender, String toUser, String toGroup, String text) {
        return send(sender, toUser, toGroup, m -> m.text = text);
    }

    /** A custom message carrying data (JSON), as send. */
    public Msg sendCustom(String sender, String toUser, String toGroup, String data) {
        return send(sender, toUser, toGroup, m -> m.data = data);
    }

    /** A message whose content (text, data, image or merged record) content sets, as send. */
    public Msg send(String sender, String toUser, String toGroup, Consumer<Msg> content) {
        synchronized (Store.get()) {
            Msg m = add(sender, toUser, toGroup, null, System.currentTimeMillis() / 1000);
            content.accept(m);
            tell(m);
            return m;
        }
    }

    public void revoke(Msg m) {
        synchronized (Store.get()) {
            m.revoked = true;
            tell(m);
        }
    }

    private void tell(Msg m) {
        for (Consumer<Msg> l : new ArrayList<>(listeners)) l.accept(m);
    }

    public Msg msg(String msgID) {
        for (Msg m : msgs) if (String.valueOf(m.seq).equals(msgID)) return m;
        return null;
    }

    public int unread(String me, String conversationID) {
        int last = read.getOrDefault(me + "|" + conversationID, 0);
        int n = 0;
        for (Msg m : msgs) {
            if (m.seq > last && !m.sender.equals(me) && visibleTo(m, me) && m.conversationID(me).equals(conversationID)) n++;
        }
        return n;
    }

    public boolean visibleTo(Msg m, String me) {
        if (m.deletedFor.contains(me)) return false;
        if (m.groupID == null) return m.sender.equals(me) || me.equals(m.userID);
        Group g = groups.get(m.groupID);
        return g != null && member(g, me) != null;
    }

    /** Removes a deleted account from friends and groups. */
    public void forget(String userID) {
        friends.remove(userID);
        for (Map<String, String> f : friends.values()) f.remove(userID);
        for (Group g : groups.values()) g.members.removeIf(m -> m.userID.equals(userID));
        requests.removeIf(r -> r.from.equals(userID) || r.to.equals(userID));
        blocked.remove(userID);
        for (Set<String> b : blocked.values()) b.remove(userID);
    }

    private Msg add(String sender, String toUser, String toGroup, String text, long timestamp) {
        Msg m = new Msg();
        m.seq = ++seq;
        m.sender = sender;
        m.userID = toGroup == null ? toUser : null;
        m.groupID = toGroup;
        m.text = text;
        m.timestamp = timestamp;
        msgs.add(m);
        return m;
    }

    void seed(Store st) {
        friends.clear();
        groups.clear();
        msgs.clear();
        read.clear();
        requests.clear();
        blocked.clear();
        drafts.clear();
        pushTokens.clear();
        seq = 0;
        String a = st.userByPhone("13800000001").userCode;
        String b = st.userByPhone("13800000002").userCode;
        String c = st.userByPhone("13800000003").userCode;
        befriend(a, b);
        befriend(a, c);
        group(st, "@TGS#1LD0001", "乐度交流群", 0xFFB300, a, b, c).privateChatFlag = 1;
        group(st, "@TGS#1LD0002", "周末徒步群", 0x26A69A, c, a).addOpt = 2;
        add(a, c, null, "明天见", time("2024-05-05 21:00:00"));
        Msg last = add(c, a, null, "好的，明天见", time("2024-05-05 21:05:00"));
        read.put(a + "|" + last.conversationID(a), last.seq);
        add(b, a, null, "晚上一起吃饭吗？", time("2024-05-06 19:30:00"));
        add(c, null, "@TGS#1LD0001", "大家好，我是王五", time("2024-05-06 20:10:00"));
        add(b, null, "@TGS#1LD0001", "欢迎欢迎", time("2024-05-06 20:12:00"));
    }

    private Group group(Store st, String id, String name, int rgb, String owner, String... others) {
        Group g = new Group();
        g.groupID = id;
        g.groupName = name;
        g.owner = owner;
        g.faceUrl = st.putPng("group_" + id.substring(id.length() - 4) + ".png", rgb, 96, 96);
        Member o = new Member();
        o.userID = owner;
        o.role = 400;
        g.members.add(o);
        for (String u : others) {
            Member m = new Member();
            m.userID = u;
            m.role = 200;
            g.members.add(m);
        }
        groups.put(id, g);
        return g;
    }

    private static long time(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s).getTime() / 1000;
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }
}
