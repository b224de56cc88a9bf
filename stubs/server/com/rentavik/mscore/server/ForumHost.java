package com.rentavik.mscore.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.rentavik.mscore.server.Store.Pm;
import com.rentavik.mscore.server.Store.Post;
import com.rentavik.mscore.server.Store.Topic;
import com.rentavik.mscore.server.Store.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static com.rentavik.mscore.server.Store.num;
import static com.rentavik.mscore.server.Store.o;

/**
 * The forum host's answers (paths under forum/): categories, threads, posts, follows, read
 * markers, reports, private messages and the forum profile.
 */
class ForumHost {
    static final int PAGE = 10;
    private final Store s;

    ForumHost(Store s) {
        this.s = s;
    }

    /** Null for an unknown path. */
    Object answer(String path, Map<String, String> q, User me) {
        Topic t = s.threads.stream().filter(x -> x.id == num(q.get("tid"))).findFirst().orElse(null);
        switch (path) {
            case "home/mscore": return o("category", categories(), "hot", s.threads.stream()
                    .sorted(Comparator.comparingInt((Topic x) -> -x.posts.size()).thenComparingLong(x -> -last(x)))
                    .limit(5).map(x -> item(x, me)).collect(Collectors.toList()));
            case "thread/list": return Store.page("list", s.threads.stream().filter(x -> x.cat == num(q.get("catid")))
                    .sorted(Comparator.comparing((Topic x) -> !x.sticky).thenComparingLong(x -> -last(x)))
                    .collect(Collectors.toList()), num(q.get("page")), PAGE, x -> item(x, me));
            case "thread/detail":
                if (t == null) return o("err_msg", "Thread not found");
                markRead(t, me);
                Map<String, Object> r = post(t, t.posts.get(0));
                r.putAll(o("title", t.title, "lock", t.lock, "sticky", t.sticky, "cat", categories().stream()
                        .filter(c -> c.get("catId").equals(t.cat)).findFirst().orElse(null)));
                return r;
            case "post/list":
                if (t == null) return o("err_msg", "Thread not found");
                markRead(t, me);
                return Store.page("list", t.posts.subList(1, t.posts.size()), num(q.get("page")), PAGE, p -> post(t, p));
        }
        if (!path.matches("thread/(mylist|followlist|follow|add|edit)|post/(report|add|edit)|pm/(send|detail|received)"
                + "|profile/(my|edit_avatar)")) return null;
        if (me == null) return o("err_msg", "need_auth");
        switch (path) {
            case "thread/mylist": return list(s.threads.stream().filter(x -> x.user == me.id), me);
            case "thread/followlist": return list(s.threads.stream().filter(x -> s.follows.contains(me.id + ":" + x.id)), me);
            case "profile/my": return s.profile(me);
            case "profile/edit_avatar":
                if (q.getOrDefault("avatar", "").isEmpty()) return o("err_msg", "No avatar given");
                me.avatar = q.get("avatar");
                return s.profile(me);
            case "thread/add": {
                String title = q.getOrDefault("title", "").trim();
                int cat = num(q.get("catid"));
                if (s.categories.stream().noneMatch(c -> c.id == cat)) return o("err_msg", "Unknown category");
                if (title.isEmpty()) return o("err_msg", "Title is empty");
                Topic n = new Topic();
                n.id = s.threads.stream().mapToInt(x -> x.id).max().orElse(900) + 1;
                n.cat = cat;
                n.user = me.id;
                n.title = title;
                n.at = s.now();
                n.posts = new ArrayList<>();
                s.threads.add(n);
                add(n, me, q.get("content"));
                me.extra += 5;
                return o("ok", 1, "tid", n.id, "attach", "+5");
            }
            case "pm/send": {
                User to = s.user(num(q.get("to")));
                String message = q.getOrDefault("message", "").trim();
                if (to == null) return o("err_msg", "Unknown user");
                if (message.isEmpty()) return o("err_msg", "Message is empty");
                Pm pm = new Pm();
                pm.id = ++s.seq;
                pm.from = me.id;
                pm.to = to.id;
                pm.message = message;
                pm.at = s.now();
                s.pms.add(pm);
                return o("ok", 1, "id", pm.id);
            }
            case "pm/detail": {
                int other = num(q.get("to"));
                return o("list", s.pms.stream().filter(p -> p.from == me.id && p.to == other || p.from == other && p.to == me.id)
                        .sorted(Comparator.comparingInt((Pm p) -> -p.id)) // newest first
                        .map(p -> o("id", p.id, "userId", p.from, "status", p.status, "message", p.message))
                        .collect(Collectors.toList()));
            }
            case "pm/received": {
                List<String> ids = Arrays.asList(q.getOrDefault("ids", "").split(","));
                int n = 0;
                for (Pm p : s.pms) {
                    if (p.to == me.id && ids.contains(String.valueOf(p.id)) && p.status == 0) {
                        p.status = 1;
                        n++;
                    }
                }
                return o("ok", 1, "count", n);
            }
            case "post/edit": {
                for (Topic x : s.threads) {
                    for (Post p : x.posts) {
                        if (p.id != num(q.get("id"))) continue;
                        if (p.user != me.id) return o("err_msg", "You can only edit your own post");
                        p.content = content(q.get("content"));
                        p.edited = s.now();
                        return o("ok", 1, "id", p.id);
                    }
                }
                return o("err_msg", "Post not found");
            }
        }
        if (t == null) return o("err_msg", "Thread not found");
        switch (path) {
            case "thread/follow":
                s.follows.add(me.id + ":" + t.id);
                return o("ok", 1);
            case "post/report":
                s.reports.add(o("reporter", me.id, "post", num(q.get("id")), "author", num(q.get("to")), "tid", t.id,
                        "at", s.now()));
                return o("ok", 1);
            case "thread/edit":
                if (t.user != me.id) return o("err_msg", "You can only edit your own thread");
                if (!q.getOrDefault("title", "").trim().isEmpty()) t.title = q.get("title").trim();
                t.posts.get(0).content = content(q.get("content"));
                t.posts.get(0).edited = s.now();
                return o("ok", 1, "tid", t.id);
            default: // post/add
                if (t.lock) return o("err_msg", "This thread is locked");
                return o("ok", 1, "id", add(t, me, q.get("content")).id);
        }
    }

    private List<Map<String, Object>> categories() {
        return s.categories.stream().map(c -> o("catId", c.id, "title", c.title)).collect(Collectors.toList());
    }

    private Map<String, Object> list(Stream<Topic> topics, User me) {
        List<Object> list = topics.sorted(Comparator.comparingLong((Topic x) -> -last(x))).map(x -> item(x, me))
                .collect(Collectors.toList());
        return o("list", list, "page", 1, "totalpage", 1);
    }

    private long last(Topic t) {
        return t.posts.get(t.posts.size() - 1).at;
    }

    private void markRead(Topic t, User me) {
        if (me != null) s.reads.put(me.id + ":" + t.id, s.now());
    }

    private Post add(Topic t, User me, String content) {
        Post p = new Post();
        p.id = ++s.seq;
        p.user = me.id;
        p.at = s.now();
        p.content = content(content);
        t.posts.add(p);
        markRead(t, me);
        return p;
    }

    /** The sent JSON content array; anything else becomes one text block. */
    private static JsonArray content(String raw) {
        try {
            JsonElement e = JsonParser.parseString(raw);
            if (e.isJsonArray()) return e.getAsJsonArray();
        } catch (RuntimeException ignored) {
        }
        JsonArray a = new JsonArray();
        a.add(Store.GSON.toJsonTree(o("type", "text", "content", raw == null ? "" : raw)));
        return a;
    }

    private Map<String, Object> author(int id) {
        User u = s.user(id);
        long posts = s.threads.stream().flatMap(t -> t.posts.stream()).filter(p -> p.user == id).count();
        return o("userId", u.id, "name", u.fullname, "avatar", u.avatar, "rank", posts < 5 ? "Newbie" : posts < 20
                ? "Member" : "Senior Member", "signature", u.signature == null ? "" : u.signature);
    }

    private Map<String, Object> item(Topic t, User me) {
        Long read = me == null ? null : s.reads.get(me.id + ":" + t.id);
        boolean unread = me != null && (read == null || read < last(t));
        String summary = "";
        for (JsonElement e : t.posts.get(0).content) {
            if (e.isJsonObject() && "text".equals(e.getAsJsonObject().get("type").getAsString())) {
                summary = e.getAsJsonObject().get("content").getAsString();
                break;
            }
        }
        return o("tid", t.id, "id", t.id, "postId", t.posts.get(0).id, "title", t.title, "name", s.user(t.user).fullname,
                "summary", summary.length() > 100 ? summary.substring(0, 100) + "..." : summary, "post", t.posts.size() - 1,
                "date", t.at, "unread", unread, "read", !unread, "lock", t.lock, "sticky", t.sticky, "user", author(t.user));
    }

    private Map<String, Object> post(Topic t, Post p) {
        return o("id", p.id, "tid", t.id, "date", p.at, "lastEdit", p.edited, "flag", 0, "replyId", 0,
                "user", author(p.user), "content", p.content);
    }
}
