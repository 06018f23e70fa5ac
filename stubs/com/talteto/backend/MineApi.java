// Stand-in for the app's backend: the Mine tab's paths beyond the account ones: favourites (saved
// messages, 10 a page, newest first; pageSize is the page number, as the app sends it).
// Seed: 12 favourites of 张三 (texts and images, from 李四 and from 乐度交流群).
package com.talteto.backend;

import com.talteto.backend.BackendServer.Fail;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MineApi {
    static final int PAGE = 10;

    static void register(BackendServer s) {
        Store st = Store.get();

        s.route("/api/user/collectMsgList", r -> {
            User u = r.user("userId");
            int page = Math.max(1, r.opt("pageSize") == null ? 1 : r.integer("pageSize"));
            List<Store.Collect> mine = new ArrayList<>();
            for (Store.Collect c : st.collects) if (c.userId == u.id) mine.add(0, c);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("total", mine.size());
            d.put("rows", mine.subList(Math.min(mine.size(), (page - 1) * PAGE), Math.min(mine.size(), page * PAGE)));
            return d;
        });

        s.route("/api/user/delCollectMsg", r -> {
            User u = r.user("userId");
            int id = r.integer("collectId");
            if (!st.collects.removeIf(c -> c.id == id && c.userId == u.id)) throw new Fail("收藏不存在");
            return "删除成功";
        });
    }

    static void seed(Store st, User owner) {
        for (int i = 1; i <= 12; i++) {
            Store.Collect c = new Store.Collect();
            c.id = st.nextId();
            c.userId = owner.id;
            boolean image = i % 4 == 0;
            c.collectType = image ? 2 : 1;
            c.collectInfo = image ? st.putPng("collect_" + i + ".png", 0x7986CB, 160, 120) : "收藏的消息 " + i;
            boolean group = i % 2 == 0;
            c.resourceType = group ? "@TGS#1LD0001" : "ld100002";
            c.resourceName = group ? "乐度交流群" : "李四";
            c.createTime = String.format("2024-05-%02d 12:00:00", i);
            st.collects.add(c);
        }
    }
}
