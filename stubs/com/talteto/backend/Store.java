// Stand-in for the app's backend: the in-memory data of the backend server and of the IM service
// (one store, as a real backend administers its IM accounts). Lock on Store.get() to read or change it.
//
// Seed (see seed()): users, password / pay password / invite code / WeChat code:
//   1 张三 13800000001  123456 / 123456 / LD8888 / "wx_zhangsan"  (Alipay bound, balance 100.00)
//   2 李四 13800000002  123456 / -      / LD6666 / -
//   3 王五 13800000003  123456 / 654321 / LD5555 / -              (balance 20.00)
// Any other WeChat code stands for a WeChat account not yet linked to a phone. Coins: see MoneyData.
package com.talteto.backend;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

public class Store {

    public static class Post {
        public int id;
        public String title;
        public String introduce;
        public String content;
        public String mainImg;
        public String createTime;
    }

    public static class Notice {
        public int id;
        public String noticeTitle;
        public String noticeContent;
        public String createTime;
    }

    public static class UserMsg {
        public int id;
        public int userId;
        public int msgType;
        public String msgTitle;
        /** JSON text {status,time,money,code}. */
        public String msgContent;
        public int readFlag;
        public int deleteFlag;
        public String createTime;
    }

    /** A saved ("collected") message: collectType 1 text, 2 image (collectInfo is its URL). */
    public static class Collect {
        public int id;
        public int userId;
        public int collectType;
        public String collectInfo;
        public String resourceType;
        public String resourceName;
        public String createTime;
    }

    public static class Protocol {
        public int protocolId;
        public String protocolTitle;
        public String protocolContent;
    }

    public static class WxAccount {
        public String openId;
        public String nickName;
        public String headImg;
    }

    public static class StoredFile {
        public final byte[] bytes;
        public final String contentType;

        StoredFile(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    private static final Store INSTANCE = new Store();
    private static final long CODE_TTL_MS = 5 * 60 * 1000L;

    private String baseUrl = "http://127.0.0.1/letu/";
    private final Random random = new Random();

    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final Map<String, Integer> tokens = new HashMap<>();
    public final Map<String, WxAccount> wxAccounts = new HashMap<>();
    public final Map<String, StoredFile> files = new HashMap<>();
    public final List<Post> posts = new ArrayList<>();
    public final List<Notice> notices = new ArrayList<>();
    public final List<UserMsg> msgs = new ArrayList<>();
    public final List<Collect> collects = new ArrayList<>();
    public final Map<Integer, Protocol> protocols = new HashMap<>();
    /** Coins, red packets, recharge orders and bills. */
    public final MoneyData money = new MoneyData();
    public final List<ContactApi.GroupApply> groupApplies = new ArrayList<>();
    public String customerPhone;
    public String appVersion;
    public String appMsg;
    /** The IM user logged in on this device (the IM service's connection), null when logged out. */
    public String imLoginUser;
    /** The IM service's friends, groups and messages. */
    public final ImData im = new ImData();
    /** The backend's own data about each group, by group code. */
    public final Map<String, GroupData> groupData = new HashMap<>();

    private final Map<String, String[]> smsCodes = new HashMap<>();
    private int nextId;

    private Store() {
        seed();
    }

    public static Store get() {
        return INSTANCE;
    }

    /** Back to the seed state (also ends the IM session). */
    public static void reset() {
        synchronized (INSTANCE) {
            INSTANCE.users.clear();
            INSTANCE.tokens.clear();
            INSTANCE.wxAccounts.clear();
            INSTANCE.files.clear();
            INSTANCE.posts.clear();
            INSTANCE.notices.clear();
            INSTANCE.msgs.clear();
            INSTANCE.collects.clear();
            INSTANCE.protocols.clear();
            INSTANCE.groupApplies.clear();
            INSTANCE.smsCodes.clear();
            INSTANCE.groupData.clear();
            INSTANCE.imLoginUser = null;
            INSTANCE.seed();
        }
    }

    static void setBaseUrl(String base) {
        synchronized (INSTANCE) {
            INSTANCE.baseUrl = base;
        }
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public int nextId() {
        return ++nextId;
    }

    // ---- files

    public String fileUrl(String name) {
        return baseUrl + "files/" + name;
    }

    public String putFile(String name, byte[] bytes, String contentType) {
        files.put(name, new StoredFile(bytes, contentType));
        return fileUrl(name);
    }

    /** A solid-colour PNG, stored under name; returns its URL. */
    public String putPng(String name, int rgb, int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return putFile(name, out.toByteArray(), "image/png");
    }

    // ---- users

    /** By numeric id or by userCode (the app sends either as "userId"). */
    public User user(String idOrCode) {
        if (idOrCode == null || idOrCode.isEmpty()) return null;
        if (idOrCode.matches("\\d{1,9}")) return users.get(Integer.parseInt(idOrCode));
        return userByCode(idOrCode);
    }

    public User userByCode(String userCode) {
        for (User u : users.values()) if (u.userCode.equals(userCode)) return u;
        return null;
    }

    public User userByPhone(String phone) {
        for (User u : users.values()) if (u.phoneNum.equals(phone)) return u;
        return null;
    }

    public User userByOpenId(String openId) {
        if (openId == null || openId.isEmpty()) return null;
        for (User u : users.values()) if (u.openId.equals(openId)) return u;
        return null;
    }

    public User userByInvite(String inviteCode) {
        if (inviteCode == null) return null;
        for (User u : users.values()) if (u.inviteCode.equalsIgnoreCase(inviteCode.trim())) return u;
        return null;
    }

    /** A new account with its IM identity (userCode + userSign) and its own invite code. */
    public User createUser(String phone, String password, int inviterId) {
        User u = new User();
        u.id = nextId();
        u.userCode = "ld" + (100000 + u.id);
        u.userSign = UUID.randomUUID().toString().replace("-", "");
        u.phoneNum = phone;
        u.password = password == null ? "" : password;
        u.inviterId = inviterId;
        do {
            u.inviteCode = "LD" + (1000 + random.nextInt(9000));
        } while (userByInvite(u.inviteCode) != null);
        u.createTime = now();
        users.put(u.id, u);
        return u;
    }

    public void deleteUser(User u) {
        users.remove(u.id);
        tokens.values().removeIf(id -> id == u.id);
        msgs.removeIf(m -> m.userId == u.id);
        collects.removeIf(c -> c.userId == u.id);
        im.forget(u.userCode);
    }

    public String issueToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        return token;
    }

    /** The backend's data about an IM group, made on first use; null when there is no such group. */
    public GroupData groupData(String groupCode) {
        if (groupCode == null || !im.groups.containsKey(groupCode)) return null;
        return groupData.computeIfAbsent(groupCode, GroupData::new);
    }

    // ---- SMS codes (the "phone" is System.out)

    public void sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_TTL_MS)});
        System.out.println("SMS to " + phone + ": " + code);
    }

    /** Checks a code and uses it up; returns null when valid, otherwise the error message. */
    public String useCode(String phone, String code) {
        String[] sent = smsCodes.get(phone);
        if (sent == null) return "请先获取验证码";
        if (System.currentTimeMillis() > Long.parseLong(sent[1])) {
            smsCodes.remove(phone);
            return "验证码已过期，请重新获取";
        }
        if (!sent[0].equals(code)) return "验证码错误";
        smsCodes.remove(phone);
        return null;
    }

    // ---- WeChat: a code stands for one WeChat account

    public WxAccount wxAccount(String code) {
        // Here any code, used any number of times, gives the same openId, derived from the code
        // itself; a WeChat login code is single-use, expires within minutes, and yields the openId
        // only when exchanged through WeChat's sns/oauth2/access_token API.
        String openId = "oWx" + Integer.toHexString(code.hashCode());
        WxAccount wx = wxAccounts.get(openId);
        if (wx == null) {
            wx = new WxAccount();
            wx.openId = openId;
            wx.nickName = "微信用户" + openId.substring(openId.length() - 4);
            wx.headImg = putPng("wx_" + openId + ".png", 0x07C160, 96, 96);
            wxAccounts.put(openId, wx);
        }
        return wx;
    }

    // ---- user messages

    public UserMsg addMsg(int userId, int msgType, String title, String status, String time, String money, String code) {
        UserMsg m = new UserMsg();
        m.id = nextId();
        m.userId = userId;
        m.msgType = msgType;
        m.msgTitle = title;
        Map<String, String> content = new LinkedHashMap<>();
        content.put("status", status);
        content.put("time", time);
        content.put("money", money);
        content.put("code", code);
        m.msgContent = new com.google.gson.Gson().toJson(content);
        m.createTime = time;
        msgs.add(m);
        return m;
    }

    // ---- seed

    private void seed() {
        nextId = 0;
        User a = seedUser("13800000001", "张三", "LD8888", 0xE57373, 1);
        a.payPassword = "123456";
        a.aliFlag = 1;
        a.aliName = "张三";
        a.aliPhone = "13800000001";
        a.balance = 100.00;
        a.address = "上海";
        a.sign = "今天也要开心";
        a.openId = wxAccount("wx_zhangsan").openId;
        User b = seedUser("13800000002", "李四", "LD6666", 0x64B5F6, 2);
        b.inviterId = a.id;
        User c = seedUser("13800000003", "王五", "LD5555", 0x81C784, 1);
        c.inviterId = a.id;
        c.payPassword = "654321";
        c.balance = 20.00;
        c.verifyFlag = 1;
        nextId = 100;

        addMsg(a.id, 1, "提现成功通知", "已到账", "2024-05-02 09:30:00", "50.00", "TX20240502093000001");
        addMsg(a.id, 2, "红包退还通知", "已退还", "2024-05-03 20:15:00", "8.88", "HB20240503201500001");

        int[][] colors = {{0xFFB74D, 0x4DB6AC, 0x9575CD}, {0xF06292}, {0x4FC3F7, 0xAED581}};
        String[] titles = {"周末徒步活动回顾", "新功能上线：群红包", "城市夜景摄影分享"};
        String[] intros = {"上周末我们一起走完了十公里山路，风景很美。", "群红包支持普通、拼手气和专属三种玩法。", "几张在江边拍的夜景，欢迎交流。"};
        String[] times = {"2024-05-01 18:00:00", "2024-05-04 10:00:00", "2024-05-06 21:30:00"};
        for (int i = 0; i < titles.length; i++) {
            Post p = new Post();
            p.id = i + 1;
            p.title = titles[i];
            p.introduce = intros[i];
            p.content = "<h3>" + titles[i] + "</h3><p>" + intros[i] + "</p><p>感谢大家的参与和支持。</p>";
            StringBuilder imgs = new StringBuilder();
            for (int j = 0; j < colors[i].length; j++) {
                if (j > 0) imgs.append(',');
                imgs.append(putPng("post_" + p.id + "_" + (j + 1) + ".png", colors[i][j], 240, 160));
            }
            p.mainImg = imgs.toString();
            p.createTime = times[i];
            posts.add(p);
        }

        String[] noticeTitles = {"欢迎使用乐度，畅聊从这里开始", "提现将在10分钟内到账", "请勿向陌生人透露验证码"};
        for (int i = 0; i < noticeTitles.length; i++) {
            Notice n = new Notice();
            n.id = i + 1;
            n.noticeTitle = noticeTitles[i];
            n.noticeContent = noticeTitles[i];
            n.createTime = "2024-05-0" + (i + 1) + " 08:00:00";
            notices.add(n);
        }

        protocols.put(1, protocol(1, "用户协议", "<h3>用户协议</h3><p>欢迎使用乐度。注册或使用本应用即表示您同意遵守本协议。</p>"
                + "<p>1. 您应妥善保管账号、密码和支付密码，因保管不善造成的损失由您自行承担。</p>"
                + "<p>2. 不得利用本应用发布违法、骚扰或欺诈信息。</p>"
                + "<p>3. 红包与金币仅限群内娱乐互动，不得用于赌博等违法用途。</p>"));
        protocols.put(2, protocol(2, "隐私协议", "<h3>隐私协议</h3><p>我们重视您的隐私。</p>"
                + "<p>1. 我们收集手机号、昵称和头像用于账号服务。</p>"
                + "<p>2. 聊天内容仅用于消息投递，不会向第三方提供。</p>"
                + "<p>3. 您可以在设置中注销账号，注销后您的数据将被删除。</p>"));
        customerPhone = "400-800-8888";
        appVersion = "1.0.6";
        appMsg = "<p>1. 优化红包领取体验</p><p>2. 修复已知问题</p>";
        money.seed();
        im.seed(this);
        MineApi.seed(this, a);
        GroupApi.seed(this, a, b, c);
    }

    private User seedUser(String phone, String nick, String invite, int rgb, int sex) {
        User u = createUser(phone, "123456", 0);
        u.inviteCode = invite;
        u.nickName = nick;
        u.sex = sex;
        u.headImg = putPng("avatar_" + u.id + ".png", rgb, 96, 96);
        u.createTime = "2024-05-01 08:00:00";
        return u;
    }

    private static Protocol protocol(int id, String title, String html) {
        Protocol p = new Protocol();
        p.protocolId = id;
        p.protocolTitle = title;
        p.protocolContent = html;
        return p;
    }
}
