package com.rentavik.mscore.server;

import com.rentavik.mscore.server.Store.Race;
import com.rentavik.mscore.server.Store.User;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Response;
import fi.iki.elonen.NanoHTTPD.Response.Status;

import static com.rentavik.mscore.server.Store.fmt;
import static com.rentavik.mscore.server.Store.num;
import static com.rentavik.mscore.server.Store.o;

/**
 * Stand-in for the app's three backends (match host, official API host, forum and media host)
 * and the Twitter API, on one NanoHTTPD server on a free loopback port. State lives in memory,
 * seeded from data.json beside this class; one session store serves every host. Tests start it,
 * call pointAppHere(getPort()) before the app's URL classes load, and stop it afterwards.
 */
public class MatchServer {
    private static final Pattern SID = Pattern.compile("(?:^|[;,]\\s*)sid=([^;,\\s]+)");

    private final NanoHTTPD http = new NanoHTTPD("127.0.0.1", 0) {
        @Override
        public Response serve(IHTTPSession session) {
            return MatchServer.this.serve(session);
        }

        @Override
        protected boolean useGzipWhenAccepted(Response r) {
            return false;
        }
    };
    private Store s = Store.load();
    private MatchHost match = new MatchHost(s);
    private ForumHost forum = new ForumHost(s);
    private final Map<String, Session> sessions = new HashMap<>();
    // F1/MotoGP cursor of callers without a session
    private final Session guest = new Session();
    // Recent write answers by session and URL, so a retried GET does not write twice
    private final Map<String, Object[]> recent = new HashMap<>();
    private final Map<String, String> callbacks = new HashMap<>();
    private String cookie;

    static class Session {
        int uid, f1 = -1, gp = -1;
    }

    public static MatchServer start() {
        MatchServer server = new MatchServer();
        try {
            server.http.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return server;
    }

    public int getPort() {
        return http.getListeningPort();
    }

    public void stop() {
        http.stop();
    }

    /** Drops every session, so the next call of each client has to authenticate again. */
    public synchronized void forgetSessions() {
        sessions.clear();
    }

    /** Starts over from the seed data, with no sessions, as a freshly started server. */
    public synchronized void reset() {
        s = Store.load();
        match = new MatchHost(s);
        forum = new ForumHost(s);
        sessions.clear();
        recent.clear();
        callbacks.clear();
    }

    /** Moves the server's clock on, so that upcoming matches start and finish. */
    public synchronized void advanceClock(int minutes) {
        s.shift += minutes * 60000L;
    }

    /** Points the app's backend and Twitter URLs (system properties) at a server on this port. */
    public static void pointAppHere(int port) {
        String base = "http://127.0.0.1:" + port + "/";
        System.setProperty("mscore.api.url", base + "livescore_development/LiveScore.aspx?x=");
        System.setProperty("mscore.forum.url", base);
        System.setProperty("mscore.match.url", base);
        System.setProperty("mscore.twitter.url", base + "twitter/");
        // RequestToken.getAuthenticationURL() reads twitter4j's global configuration, not the app's builder
        System.setProperty("twitter4j.oauth.authenticationURL", base + "twitter/oauth/authenticate");
        System.setProperty("twitter4j.oauth.authorizationURL", base + "twitter/oauth/authorize");
    }

    private synchronized Response serve(IHTTPSession h) {
        String uri = h.getUri(), raw = h.getQueryParameterString();
        Map<String, String> q = query(raw);
        Map<String, String> files = new HashMap<>();
        if (h.getMethod() == NanoHTTPD.Method.POST) {
            try {
                h.parseBody(files);
            } catch (IOException | NanoHTTPD.ResponseException e) {
                return NanoHTTPD.newFixedLengthResponse(Status.BAD_REQUEST, NanoHTTPD.MIME_PLAINTEXT, e.toString());
            }
            h.getParameters().forEach((k, v) -> q.put(k, v.get(0)));
        }
        Matcher sid = SID.matcher(h.getHeaders().getOrDefault("cookie", ""));
        Session ses = sid.find() ? sessions.get(sid.group(1)) : null;
        User me = ses == null ? null : s.user(ses.uid);
        String key = (ses == null ? "" : sid.group(1)) + " " + uri + "?" + raw;
        boolean write = uri.matches("/match/(submitpredik|comment|feedback)|/forum/(thread/(add|edit)|post/(add|edit|report)|pm/send)");
        cookie = null;
        Object out;
        if (write && recent.containsKey(key) && s.now() - (Long) recent.get(key)[0] < 30000) {
            out = recent.get(key)[1];
        } else if (uri.equals("/livescore_development/LiveScore.aspx")) {
            out = api(q.getOrDefault("x", ""), q, ses, me);
        } else if (uri.equals("/srv/mscore/auth")) {
            out = forumAuth(raw, q);
        } else if (uri.startsWith("/forum/")) {
            out = forum.answer(uri.substring(7), q, me);
        } else if (uri.equals("/media/img/upload")) {
            out = upload(files.get("file"), me);
        } else if (uri.equals("/media/img/fixed")) {
            out = fixed(q.getOrDefault("src", ""), num(q.get("w")));
        } else if (uri.equals("/match/image")) {
            out = png(q.getOrDefault("url", ""), num(q.get("w")));
        } else if (uri.startsWith("/match/")) {
            out = match.answer(uri.substring(7), q, me);
        } else if (uri.startsWith("/resources/resize/")) {
            String prop = q.getOrDefault("prop", "");
            out = png(uri.substring(18), num(prop.substring(prop.indexOf('|') + 1)));
        } else if (uri.startsWith("/twitter/")) {
            out = twitter(uri.substring(9), q);
        } else {
            out = null;
        }
        if (write) recent.put(key, new Object[]{s.now(), out});
        Response r = out instanceof Response ? (Response) out : out == null
                ? NanoHTTPD.newFixedLengthResponse(Status.NOT_FOUND, "application/json; charset=UTF-8", "{\"err_msg\":\"Not found\"}")
                : NanoHTTPD.newFixedLengthResponse(Status.OK, "application/json; charset=UTF-8", Store.GSON.toJson(out));
        r.addHeader("Cache-Control", "no-cache");
        if (cookie != null) r.addHeader("Set-Cookie", "sid=" + cookie + "; Path=/");
        return r;
    }

    /** Query values decoded one by one; a raw '|' is kept, '+' is a space. */
    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            q.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
        }
        return q;
    }

    private static String decode(String v) {
        try {
            return URLDecoder.decode(v, "UTF-8");
        } catch (Exception e) {
            return v;
        }
    }

    private void newSession(User u) {
        cookie = UUID.randomUUID().toString().replace("-", "");
        Session ses = new Session();
        ses.uid = u.id;
        sessions.put(cookie, ses);
    }

    /** The official API: LiveScore.aspx?x=<action>. */
    private Object api(String x, Map<String, String> q, Session ses, User me) {
        switch (x) {
            case "auth": {
                User u = s.user(num(q.get("uid")));
                if (u == null) return o("status", "nok", "msg", "Please login");
                newSession(u);
                return o("userid", u.id, "sessionid", cookie);
            }
            case "login": {
                User u = s.user(q.getOrDefault("username", ""));
                if (u == null || !u.password.equals(q.get("password"))) {
                    return o("status", "nok", "msg", "Wrong username or password");
                }
                newSession(u);
                return o("status", "ok", "msg", "Welcome " + u.fullname, "userid", u.id, "fullname", u.fullname,
                        "msisdn", u.msisdn);
            }
            case "register": {
                String username = q.getOrDefault("username", "").trim();
                if (username.isEmpty() || q.getOrDefault("password", "").isEmpty()) {
                    return o("status", "nok", "msg", "Username and password are required");
                }
                if (s.user(username) != null) return o("status", "nok", "msg", "Username already used");
                User u = new User();
                u.id = s.users.stream().mapToInt(v -> v.id).max().orElse(0) + 1;
                u.username = username;
                u.password = q.get("password");
                u.fullname = q.getOrDefault("name", username);
                u.msisdn = q.getOrDefault("phone", "");
                u.email = q.getOrDefault("email", "");
                u.device = q.get("device");
                u.points = s.start_points;
                u.avatar = "avatar_" + username.replaceAll("[^A-Za-z0-9_]", "_") + ".png";
                s.users.add(u);
                newSession(u);
                return o("status", "ok", "msg", "Registration success", "userid", u.id);
            }
            case "setting":
                return s.settings.has(q.get("key")) ? o("value", s.settings.get(q.get("key")))
                        : o("err_msg", "Unknown setting " + q.get("key"));
            case "faq": {
                List<Object> list = new ArrayList<>();
                for (Store.Faq f : s.faq) {
                    list.add(o("no", list.size() + 1, "question", f.q, "list",
                            f.a.stream().map(a -> o("answer", a)).collect(Collectors.toList())));
                }
                return o("status", "ok", "list", list);
            }
            case "league":
                return o("list", s.leagues.stream().map(l -> o("tournament_id", l.id, "name", l.name, "img_url", l.img))
                        .collect(Collectors.toList()));
            case "formula":
            case "motogp":
                return race(x.equals("formula") ? s.formula : s.motogp, x.equals("formula"), q.get("mode"),
                        ses == null ? guest : ses);
            case "leaderboard": return leaderboard(me);
        }
        if (!x.matches("profile|updateprofile|sharepoint")) return null;
        if (me == null) return MatchHost.needAuth();
        switch (x) {
            case "profile": return s.profile(me);
            case "updateprofile":
                if (q.getOrDefault("name", "").trim().isEmpty()) return o("status", "nok", "msg", "Name is required");
                me.fullname = q.get("name").trim();
                me.msisdn = q.getOrDefault("msisdn", "");
                me.email = q.getOrDefault("email", "");
                return o("status", "ok", "msg", "Profile updated");
            default: { // sharepoint: 10 points once a day
                Long last = s.shared.get(me.id);
                if (last != null && s.now() - last < 86400000L) return o("status", "ok", "msg", "Already shared today");
                s.shared.put(me.id, s.now());
                me.extra += 10;
                return o("status", "ok", "msg", "+10 points for sharing");
            }
        }
    }

    /** One finished race; the first call shows the latest, mode p/n steps from the one shown. */
    private Object race(List<Race> all, boolean f1, String mode, Session ses) {
        List<Race> done = all.stream().filter(r -> r.at <= s.now() && !r.results.isEmpty())
                .sorted(Comparator.comparingLong(r -> r.at)).collect(Collectors.toList());
        if (done.isEmpty()) return o("status", "nok", "msg", "No race yet", "list", new ArrayList<>());
        int i = f1 ? ses.f1 : ses.gp;
        i = mode == null || i < 0 ? done.size() - 1 : Math.max(0, Math.min(done.size() - 1, i + ("p".equals(mode) ? -1 : 1)));
        if (f1) ses.f1 = i;
        else ses.gp = i;
        Race r = done.get(i);
        List<Object> list = new ArrayList<>();
        for (Store.Rider d : r.results) {
            list.add(o("position", list.size() + 1, "name", d.name, "team_name", d.team, "point", d.point));
        }
        return o("status", "ok", "year", num(fmt("yyyy", r.at)), "cup_name", r.cup, "location", r.location,
                "month", fmt("MMMM", r.at), "date_str", fmt("dd MMM yyyy", r.at), "has_next", i < done.size() - 1 ? 1 : 0,
                "has_prev", i > 0 ? 1 : 0, "list", list);
    }

    private Object leaderboard(User me) {
        List<Object> list = new ArrayList<>();
        for (User u : s.ranking().subList(0, Math.min(20, s.users.size()))) {
            int[] r = s.record(u);
            list.add(o("uid", u.id, "name", u.fullname, "accuracy", Store.accuracy(r[1], r[2]), "total_points", r[0],
                    "total_right", r[1], "total_wrong", r[2]));
        }
        int[] r = me == null ? new int[3] : s.record(me);
        return o("uid", me == null ? 0 : me.id, "name", me == null ? "" : me.fullname, "accuracy", Store.accuracy(r[1], r[2]),
                "total_points", r[0], "total_right", r[1], "total_wrong", r[2], "current_rank", me == null ? 0 : s.rank(me),
                "list", list);
    }

    /** srv/mscore/auth?str=<user>|<password>&str_dev=...: the forum login. */
    private Object forumAuth(String raw, Map<String, String> q) {
        String str = "";
        for (String kv : raw == null ? new String[0] : raw.split("&")) {
            if (kv.startsWith("str=")) str = kv.substring(4);
        }
        int bar = str.indexOf('|');
        User u = bar < 0 ? null : s.user(decode(str.substring(0, bar)));
        if (u == null || !u.password.equals(decode(str.substring(bar + 1)))) {
            return o("err_msg", "Wrong username or password");
        }
        u.device = q.get("str_dev");
        newSession(u);
        return o("user", o("uid", u.id, "username", u.username, "fullname", u.fullname, "avatar", u.avatar));
    }

    private Object upload(String file, User me) {
        if (me == null) return o("error", "need auth");
        if (file == null) return o("error", "No file");
        try {
            byte[] data = Files.readAllBytes(Paths.get(file));
            String name = "u" + me.id + "_" + (++s.seq) + (data.length > 1 && data[0] == (byte) 0xFF ? ".jpg" : ".png");
            s.uploads.put(name, data);
            return o("name", name);
        } catch (IOException e) {
            return o("error", e.toString());
        }
    }

    /** An uploaded image scaled to width w, or a generated one for a name nobody uploaded. */
    private Response fixed(String src, int w) {
        byte[] data = s.uploads.get(src);
        if (data == null) return png(src, w);
        try {
            BufferedImage in = ImageIO.read(new ByteArrayInputStream(data));
            if (in != null && w > 0) {
                int h = Math.max(1, in.getHeight() * w / in.getWidth());
                BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
                Graphics2D g = out.createGraphics();
                g.drawImage(in, 0, 0, w, h, null);
                g.dispose();
                return png(out);
            }
        } catch (IOException ignored) {
        }
        return NanoHTTPD.newFixedLengthResponse(Status.OK, src.endsWith(".jpg") ? "image/jpeg" : "image/png",
                new ByteArrayInputStream(data), data.length);
    }

    /** A solid square whose colour comes from the name: logos, news pictures and seed images. */
    private static Response png(String name, int w) {
        w = w <= 0 ? 100 : Math.min(w, 600);
        BufferedImage img = new BufferedImage(w, w, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.6f, 0.8f));
        g.fillRect(0, 0, w, w);
        g.dispose();
        return png(img);
    }

    private static Response png(BufferedImage img) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return NanoHTTPD.newFixedLengthResponse(Status.OK, "image/png", new ByteArrayInputStream(bytes.toByteArray()),
                bytes.size());
    }

    /** The Twitter API calls twitter4j makes: OAuth tokens, users/show and statuses/update. */
    private Object twitter(String path, Map<String, String> q) {
        // Unlike Twitter, no request here is checked for an OAuth signature, consumer key, token
        // or verifier: each known path answers for the single account in s.twitter, whoever calls.
        Store.Tweep tw = s.twitter;
        switch (path) {
            case "oauth/request_token": {
                String token = "rt" + (++s.seq);
                // Twitter refuses an unsigned request_token call; here any call gets a new token,
                // and the callback it names, or oob when it names none, is kept for the authorize
                // page.
                callbacks.put(token, q.getOrDefault("oauth_callback", "oob"));
                return form("oauth_token=" + token + "&oauth_token_secret=rs" + s.seq + "&oauth_callback_confirmed=true");
            }
            case "oauth/authenticate":
            case "oauth/authorize": {
                String token = q.getOrDefault("oauth_token", "");
                // Twitter shows a sign-in form there, and a PIN for an oob callback; this page has
                // no form and only links back to the stored callback with oauth_token and a
                // verifier of v plus the token, so even oob gets a link rather than a PIN.
                String back = callbacks.getOrDefault(token, "oob") + "?oauth_token=" + token + "&oauth_verifier=v" + token;
                return NanoHTTPD.newFixedLengthResponse(Status.OK, NanoHTTPD.MIME_HTML, "<html><body><p>Sign in as @"
                        + tw.screen_name + "</p><a href=\"" + back + "\">Authorize Match Score</a></body></html>");
            }
            case "oauth/access_token":
                // Twitter checks the request token and the verifier before issuing an access
                // token; here both are ignored, and each call returns a fresh token pair for the
                // one seeded account.
                return form("oauth_token=" + tw.id + "-at" + (++s.seq) + "&oauth_token_secret=as" + s.seq + "&user_id="
                        + tw.id + "&screen_name=" + tw.screen_name);
            case "1.1/users/show.json":
                // Twitter can look up any account; this answers only the seeded one, matched by
                // user_id or by screen_name ignoring case, and gives error 50 for every other name
                // or id.
                if (!String.valueOf(tw.id).equals(q.get("user_id")) && !tw.screen_name.equalsIgnoreCase(q.get("screen_name"))) {
                    return NanoHTTPD.newFixedLengthResponse(Status.NOT_FOUND, "application/json; charset=UTF-8",
                            "{\"errors\":[{\"code\":50,\"message\":\"User not found.\"}]}");
                }
                return tweep();
            case "1.1/statuses/update.json": {
                // Twitter rejects duplicate and over-length statuses; here any text, empty
                // included, is stored, and the id is 900000000000 plus the counter s.seq, which
                // the OAuth tokens and uploads also advance.
                long id = 900000000000L + (++s.seq);
                Map<String, Object> status = o("id", id, "id_str", String.valueOf(id), "text", q.getOrDefault("status", ""),
                        "created_at", twitterDate(s.now()), "source", "Match Score", "truncated", false);
                s.tweets.add(status);
                status.put("user", tweep());
                return status;
            }
        }
        // Other Twitter paths end in this server's 404 body with err_msg, not in Twitter's errors
        // array.
        return null;
    }

    private Map<String, Object> tweep() {
        Store.Tweep tw = s.twitter;
        return o("id", tw.id, "id_str", String.valueOf(tw.id), "name", tw.name, "screen_name", tw.screen_name,
                "created_at", twitterDate(tw.at), "statuses_count", s.tweets.size());
    }

    private static String twitterDate(long t) {
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", java.util.Locale.US);
        f.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return f.format(new java.util.Date(t));
    }

    private static Response form(String body) {
        return NanoHTTPD.newFixedLengthResponse(Status.OK, "application/x-www-form-urlencoded", body);
    }
}
