package com.rentavik.mscore.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.stream.Collectors;

/**
 * The replacement server's state: the seed read from data.json, plus everything clients send.
 * Times in the seed are minutes relative to the start and become epoch ms on load.
 *
 * Scoring, once a match has finished (105 minutes after kickoff): a right half-time winner gives
 * 2 points, full-time winner 3, exact score 5, goal scorer 2 (the player scored a goal or
 * penalty), yellow card 1 (yellow or second yellow), red card 2 (red or second yellow). In the
 * match's bonus category (1 half, 2 full, 3 score) the points are doubled and the bet is won;
 * a wrong bonus category loses the bet. A bet is held from the user's points until the match ends.
 */
class Store {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final TimeZone TZ = TimeZone.getTimeZone("Asia/Jakarta");
    static final int[] BASE = {2, 3, 5, 2, 1, 2};
    static final String[] CATEGORY = {"Half time", "Full time", "Score", "Goal scorer", "Yellow card", "Red card"};

    JsonObject settings;
    int start_points;
    String runtext;
    List<League> leagues;
    List<Team> teams;
    List<Match> matches;
    List<User> users;
    List<Prediction> predictions;
    List<Comment> comments;
    List<News> news;
    List<Info> info;
    List<Winner> winners;
    List<Faq> faq;
    List<FeedCat> feedcat;
    List<Race> formula, motogp;
    List<Cat> categories;
    List<Topic> threads;
    Set<String> follows;
    List<Pm> pms;
    Tweep twitter;

    // Written by clients only
    List<Map<String, Object>> feedback = new ArrayList<>();
    List<Map<String, Object>> reports = new ArrayList<>();
    Map<String, Long> reads = new HashMap<>();
    Map<String, byte[]> uploads = new HashMap<>();
    Map<Integer, Long> shared = new HashMap<>();
    /**
     * statuses_count in the Twitter user object is the size of this list, so it counts only
     * statuses this server holds, unlike Twitter, which counts every status the account has
     * posted.
     */
    List<Map<String, Object>> tweets = new ArrayList<>();
    int seq = 5000;
    long t0, shift;

    static class League { int id; String name, img; }
    static class Team { int id; String name, logo, stadium; List<Player> players; }
    static class Player { int id; String name, pos; }
    static class Match { int id, league, home, away, bonus; long at; boolean postponed; List<Event> events; }
    static class Event { int m, t, p, s; }
    static class User { int id, points, extra; String username, password, fullname, msisdn, email, avatar, signature, device; }
    static class Prediction { int user, match, half, full, goal = -1, yellow = -1, red = -1, bet; String score; long at; }
    static class Comment { int id, user, match; String text; long at; }
    static class News { int id; String title, image, content; long at; }
    static class Info { String title, detail; long at; }
    static class Winner { int user, points, right, wrong; }
    static class Faq { String q; List<String> a; }
    static class FeedCat { int id; String name; }
    static class Race { String cup, location; long at; List<Rider> results; }
    static class Rider { String name, team; int point; }
    static class Cat { int id; String title; }
    static class Topic { int id, cat, user; String title; boolean sticky, lock; long at; List<Post> posts; }
    static class Post { int id, user; long at, edited; JsonArray content; }
    static class Pm { int id, from, to, status; String message; long at; }
    /**
     * One account answers every Twitter user lookup, access token and posted status, where Twitter
     * serves many accounts.
     */
    static class Tweep { long id; String screen_name, name; long at; }

    /** What one prediction earned, per category (half, full, score, goal, yellow, red). */
    static class Grade {
        String[] predict = new String[6], result = new String[6];
        int[] points = new int[6];
        int right, wrong, total;
        boolean settled;
    }

    static Store load() {
        Store s = GSON.fromJson(new InputStreamReader(MatchServer.class.getResourceAsStream("data.json"),
                StandardCharsets.UTF_8), Store.class);
        s.t0 = System.currentTimeMillis() / 60000 * 60000;
        for (Match m : s.matches) m.at = s.t0 + m.at * 60000;
        for (Prediction p : s.predictions) p.at = s.t0 + p.at * 60000;
        for (Comment c : s.comments) { c.at = s.t0 + c.at * 60000; c.id = ++s.seq; }
        for (News n : s.news) n.at = s.t0 + n.at * 60000;
        for (Info i : s.info) i.at = s.t0 + i.at * 60000;
        for (Race r : s.formula) r.at = s.t0 + r.at * 60000;
        for (Race r : s.motogp) r.at = s.t0 + r.at * 60000;
        for (Pm p : s.pms) { p.at = s.t0 + p.at * 60000; p.id = ++s.seq; }
        for (Topic t : s.threads) {
            t.at = s.t0 + t.at * 60000;
            for (Post p : t.posts) { p.at = s.t0 + p.at * 60000; p.id = ++s.seq; }
        }
        s.twitter.at = s.t0 + s.twitter.at * 60000;
        return s;
    }

    long now() {
        return System.currentTimeMillis() + shift;
    }

    static Map<String, Object> o(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String fmt(String pattern, long t) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TZ);
        return f.format(new Date(t));
    }

    static int num(String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Start of the current scoring period: the first day of this month. */
    long period() {
        Calendar c = Calendar.getInstance(TZ);
        c.setTimeInMillis(now());
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1, 0, 0, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** A page of a list, wrapped with page and totalpage (at least 1). */
    static <T> Map<String, Object> page(String key, List<T> all, int page, int size, java.util.function.Function<T, Object> row) {
        page = Math.max(1, page);
        List<Object> rows = all.stream().skip((long) (page - 1) * size).limit(size).map(row).collect(Collectors.toList());
        return o(key, rows, "page", page, "totalpage", Math.max(1, (all.size() + size - 1) / size));
    }

    User user(int id) {
        return users.stream().filter(u -> u.id == id).findFirst().orElse(null);
    }

    User user(String username) {
        return users.stream().filter(u -> u.username.equalsIgnoreCase(username)).findFirst().orElse(null);
    }

    Team team(int id) {
        return teams.stream().filter(t -> t.id == id).findFirst().orElse(null);
    }

    League league(int id) {
        return leagues.stream().filter(l -> l.id == id).findFirst().orElse(null);
    }

    Match match(int id) {
        return matches.stream().filter(m -> m.id == id).findFirst().orElse(null);
    }

    Player player(int id) {
        for (Team t : teams) for (Player p : t.players) if (p.id == id) return p;
        return null;
    }

    int teamOf(int player) {
        return player / 100;
    }

    String playerName(int id) {
        Player p = player(id);
        return p == null ? "" : p.name;
    }

    Prediction prediction(User u, Match m) {
        return predictions.stream().filter(p -> p.user == u.id && p.match == m.id).findFirst().orElse(null);
    }

    // ---- match clock: 45 minutes, 15 minutes break, 45 minutes, finished at 105 ----

    int elapsed(Match m) {
        return (int) Math.floorDiv(now() - m.at, 60000L);
    }

    boolean started(Match m) {
        return !m.postponed && elapsed(m) >= 0;
    }

    boolean finished(Match m) {
        return !m.postponed && elapsed(m) >= 105;
    }

    int minute(Match m) {
        int e = elapsed(m);
        return e < 45 ? e : e < 60 ? 45 : Math.min(90, e - 15);
    }

    List<Event> shown(Match m) {
        if (!started(m)) return new ArrayList<>();
        int min = minute(m);
        return m.events.stream().filter(e -> e.m <= min).collect(Collectors.toList());
    }

    /** Score {home, away} after the shown events up to the given minute. */
    int[] score(Match m, int upTo) {
        int[] sc = new int[2];
        for (Event e : shown(m)) {
            if (e.m <= upTo && (e.t == 1 || e.t == 2 || e.t == 6)) sc[forHome(m, e) ? 0 : 1]++;
        }
        return sc;
    }

    /** The side an event belongs to; an own goal belongs to the side it counts for. */
    boolean forHome(Match m, Event e) {
        return (teamOf(e.p) == m.home) != (e.t == 2);
    }

    /** 1 home win, 2 away win, 3 draw: the encoding of half/full in predictions. */
    static int outcome(int[] sc) {
        return sc[0] > sc[1] ? 1 : sc[0] < sc[1] ? 2 : 3;
    }

    String players(Match m, int... types) {
        List<String> names = new ArrayList<>();
        for (Event e : shown(m)) {
            for (int t : types) if (e.t == t && !names.contains(playerName(e.p))) names.add(playerName(e.p));
        }
        return names.isEmpty() ? "-" : String.join("<br/>", names);
    }

    boolean had(Match m, int player, int... types) {
        for (Event e : shown(m)) for (int t : types) if (e.t == t && e.p == player) return true;
        return false;
    }

    Grade grade(Prediction p) {
        Match m = match(p.match);
        String[] side = {"-", team(m.home).name, team(m.away).name, "Draw"};
        Grade g = new Grade();
        g.settled = finished(m);
        int[] ht = score(m, 45), ft = score(m, 90);
        g.predict = new String[]{side[p.half], side[p.full], p.score == null ? "-" : p.score.replace('|', '-'),
                name(p.goal), name(p.yellow), name(p.red)};
        g.result = new String[]{side[outcome(ht)], side[outcome(ft)], ft[0] + "-" + ft[1],
                players(m, 1, 6), players(m, 3, 5), players(m, 4, 5)};
        boolean[] chosen = {p.half > 0, p.full > 0, p.score != null && !p.score.isEmpty(), p.goal > 0, p.yellow > 0, p.red > 0};
        boolean[] right = {p.half == outcome(ht), p.full == outcome(ft), (ft[0] + "|" + ft[1]).equals(p.score),
                had(m, p.goal, 1, 6), had(m, p.yellow, 3, 5), had(m, p.red, 4, 5)};
        for (int i = 0; i < 6; i++) {
            if (!g.settled) {
                g.result[i] = "-";
                continue;
            }
            right[i] &= chosen[i];
            g.points[i] = right[i] ? BASE[i] : 0;
            if (m.bonus == i + 1) g.points[i] = right[i] ? 2 * BASE[i] + p.bet : -p.bet;
            if (chosen[i]) {
                if (right[i]) g.right++;
                else g.wrong++;
            }
            g.total += g.points[i];
        }
        return g;
    }

    private String name(int player) {
        return player > 0 ? playerName(player) : "-";
    }

    /** {points, right, wrong} of a user: the seed points, extras, settled predictions less held bets. */
    int[] record(User u) {
        int[] r = {u.points + u.extra, 0, 0};
        for (Prediction p : predictions) {
            if (p.user != u.id) continue;
            Grade g = grade(p);
            r[0] += g.settled ? g.total : -p.bet;
            r[1] += g.right;
            r[2] += g.wrong;
        }
        return r;
    }

    int points(User u) {
        return record(u)[0];
    }

    static String accuracy(int right, int wrong) {
        return String.valueOf(right + wrong == 0 ? 0 : right * 100 / (right + wrong));
    }

    List<User> ranking() {
        return users.stream().sorted(Comparator.comparingInt((User u) -> -points(u)).thenComparingInt(u -> u.id))
                .collect(Collectors.toList());
    }

    int rank(User u) {
        return ranking().indexOf(u) + 1;
    }

    /** Last five results of a team before a time, newest first, as W/D/L from its side. */
    List<Match> lastMatches(int team, long before) {
        return matches.stream().filter(m -> (m.home == team || m.away == team) && finished(m) && m.at < before)
                .sorted(Comparator.comparingLong((Match m) -> -m.at)).limit(5).collect(Collectors.toList());
    }

    String form(int team, Match m) {
        int[] sc = score(m, 90);
        int o = outcome(sc);
        return o == 3 ? "D" : (o == 1) == (m.home == team) ? "W" : "L";
    }

    Map<String, Object> profile(User u) {
        return o("status", "ok", "msg", "", "userid", u.id, "username", u.username, "fullname", u.fullname,
                "email", u.email, "msisdn", u.msisdn, "avatar", u.avatar, "points", points(u), "period", period(),
                "current_rank", rank(u));
    }
}
