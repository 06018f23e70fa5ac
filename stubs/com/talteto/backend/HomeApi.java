// Stand-in for the app's backend: home paths (agreements, feed posts, notices, user messages,
// customer service, version check) and the file upload.
package com.talteto.backend;

import com.talteto.backend.BackendServer.Fail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HomeApi {

    static void register(BackendServer s) {
        Store st = Store.get();

        s.route("/api/param/protocolInfo", r -> {
            Store.Protocol p = st.protocols.get(r.integer("protocolId"));
            if (p == null) throw new Fail("协议不存在");
            return p;
        });

        s.route("/api/param/lifeCircleList", r -> {
            List<Store.Post> list = new ArrayList<>(st.posts);
            list.sort((a, b) -> b.createTime.compareTo(a.createTime));
            return list;
        });

        s.route("/api/param/lifeCircleInfo", r -> {
            int id = r.integer("lifeCircleId");
            for (Store.Post p : st.posts) if (p.id == id) return p;
            throw new Fail("动态不存在");
        });

        s.route("/api/param/noticList", r -> st.notices);

        // Two shapes (the app's two callers differ): asked by numeric id (MessageActivity) data is
        // the list, newest first; asked by userCode (MessageInfoActivity) data is a page
        // {total, code, msg, rows} oldest first. Listing marks the messages read.
        s.route("/api/user/userMsgList", r -> {
            String asked = r.opt("userId");
            User u = r.user("userId");
            List<Store.UserMsg> rows = new ArrayList<>();
            for (Store.UserMsg m : st.msgs) {
                if (m.userId == u.id && m.deleteFlag == 0) rows.add(copy(m));
            }
            for (Store.UserMsg m : st.msgs) if (m.userId == u.id) m.readFlag = 1;
            if (asked.trim().matches("\\d+")) {
                Collections.reverse(rows);
                return rows;
            }
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("total", rows.size());
            page.put("code", 0);
            page.put("msg", "查询成功");
            page.put("rows", rows);
            return page;
        });

        // {msgNum, msg}: the unread count and the latest unread message.
        s.route("/api/user/unReadMsgNum", r -> {
            User u = r.user("userId");
            int num = 0;
            Store.UserMsg latest = null;
            for (Store.UserMsg m : st.msgs) {
                if (m.userId == u.id && m.deleteFlag == 0 && m.readFlag == 0) {
                    num++;
                    latest = m;
                }
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("msgNum", num);
            if (latest != null) d.put("msg", copy(latest));
            return d;
        });

        s.route("/api/param/customerInfo", r -> Collections.singletonMap("phone", st.customerPhone));

        s.route("/api/appversion/versionCheck", r -> {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("appVersion", st.appVersion);
            d.put("appMsg", st.appMsg);
            return d;
        });

        // Stores the multipart "file" and answers its URL on this server, as data and as "url".
        s.route("/common/upload", r -> {
            BackendServer.Upload f = r.files.get("file");
            if (f == null || f.bytes.length == 0) throw new Fail("请选择要上传的文件");
            String ext = "";
            int dot = f.fileName.lastIndexOf('.');
            if (dot >= 0) ext = f.fileName.substring(dot).toLowerCase().replaceAll("[^.a-z0-9]", "");
            String type = f.contentType;
            if (type == null || type.isEmpty() || type.equals("application/octet-stream")) type = guessType(ext);
            String url = st.putFile("up_" + st.nextId() + ext, f.bytes, type);
            return new BackendServer.Reply("操作成功", url).put("url", url);
        });
    }

    private static Store.UserMsg copy(Store.UserMsg m) {
        Store.UserMsg c = new Store.UserMsg();
        c.id = m.id;
        c.userId = m.userId;
        c.msgType = m.msgType;
        c.msgTitle = m.msgTitle;
        c.msgContent = m.msgContent;
        c.readFlag = m.readFlag;
        c.deleteFlag = m.deleteFlag;
        c.createTime = m.createTime;
        return c;
    }

    private static String guessType(String ext) {
        switch (ext) {
            case ".png":
                return "image/png";
            case ".jpg":
            case ".jpeg":
                return "image/jpeg";
            case ".gif":
                return "image/gif";
            case ".webp":
                return "image/webp";
            default:
                return "application/octet-stream";
        }
    }
}
