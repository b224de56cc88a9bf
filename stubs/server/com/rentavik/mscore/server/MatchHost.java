package com.rentavik.mscore.server;

import com.rentavik.mscore.server.Store.Comment;
import com.rentavik.mscore.server.Store.Event;
import com.rentavik.mscore.server.Store.Grade;
import com.rentavik.mscore.server.Store.Match;
import com.rentavik.mscore.server.Store.News;
import com.rentavik.mscore.server.Store.Prediction;
import com.rentavik.mscore.server.Store.Team;
import com.rentavik.mscore.server.Store.User;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static com.rentavik.mscore.server.Store.fmt;
import static com.rentavik.mscore.server.Store.num;
import static com.rentavik.mscore.server.Store.o;

/**
 * The match host's answers (paths under match/): fixtures, live scores, predictions, comments,
 * news, announcements and feedback.
 */
class MatchHost {
    static final String[] HARI = {"Minggu", "Senin", "Selasa", "Rabu", "Kamis", "Jumat", "Sabtu"};
    private final Store s;

    MatchHost(Store s) {
        this.s = s;
    }

    /** Null for an unknown path. */
    Object answer(String path, Map<String, String> q, User me) {
        switch (path) {
            case "upcoming": return upcoming();
            case "toprsmatch": return o("list", s.matches.stream().filter(s::finished)
                    .sorted(Comparator.comparingLong((Match m) -> -m.at)).limit(5).map(this::result).collect(Collectors.toList()));
            case "live": return o("list", s.matches.stream().filter(m -> s.started(m) && !s.finished(m)).map(this::live)
                    .collect(Collectors.toList()));
            case "runtext": return o("text", s.runtext);
            case "listtour": return o("list", s.leagues.stream().map(l -> o("tournament_id", l.id, "name", l.name,
                    "img_url", l.img)).collect(Collectors.toList()));
            case "listupcoming": return days(num(q.get("tour")), false, me);
            case "listresult": return days(num(q.get("tour")), true, me);
            case "announcement": return announcement();
            case "listnews": return Store.page("listnews", s.news.stream().sorted(Comparator.comparingLong((News n) -> -n.at))
                    .collect(Collectors.toList()), num(q.get("page")), 5, this::news);
            case "feedcat": return o("feedcat", s.feedcat);
            case "newsdetail": {
                News n = s.news.stream().filter(x -> x.id == num(q.get("idnews"))).findFirst().orElse(null);
                if (n == null) return o("err_msg", "News not found");
                Map<String, Object> r = news(n);
                r.put("content", n.content);
                return r;
            }
            case "feedback": return feedback(q, me);
            case "psummary": return me == null ? needAuth() : summary(me);
        }
        Match m = s.match(num(q.getOrDefault("matchid", q.get("idmatch"))));
        if (m == null) return path.matches("titlematch|detailmatch|persenpredik|getpredik|submitpredik|statistik"
                + "|getdoublebonus|listcomment|comment|pdetail") ? o("err_msg", "Match not found") : null;
        switch (path) {
            case "titlematch": return title(m);
            case "detailmatch": return periods(m);
            case "persenpredik": {
                int[] c = crowd(m);
                return o("stat", o("home", c[0], "draw", c[1], "away", c[2]));
            }
            case "statistik": return o("home", team(m.home).name, "home_logo", team(m.home).logo, "away", team(m.away).name,
                    "away_logo", team(m.away).logo, "list_home", last(m.home), "list_away", last(m.away));
            case "listcomment": return Store.page("listcomment", s.comments.stream().filter(c -> c.match == m.id)
                    .sorted(Comparator.comparingLong((Comment c) -> -c.at).thenComparingInt(c -> -c.id))
                    .collect(Collectors.toList()), num(q.get("page")), 10, c -> o("id", c.id, "full_name",
                    s.user(c.user).fullname, "komentar", c.text, "date_add", fmt("dd/MM/yyyy HH:mm", c.at)));
        }
        if (me == null) return needAuth();
        switch (path) {
            case "getpredik": return form(m, me);
            case "submitpredik": return submit(m, q, me);
            case "getdoublebonus": return o("title", "Double Bonus", "message", m.bonus == 0
                    ? "This match has no double bonus." : "<b>" + Store.CATEGORY[m.bonus - 1] + "</b> points are doubled for"
                    + " this match.<br/>You may also bet points: a right " + Store.CATEGORY[m.bonus - 1].toLowerCase()
                    + " wins the bet, a wrong one loses it.", "total_poin", s.points(me));
            case "comment": {
                String text = q.getOrDefault("messg", "").trim();
                if (text.isEmpty()) return o("err_msg", "Comment is empty");
                Comment c = new Comment();
                c.id = ++s.seq;
                c.user = me.id;
                c.match = m.id;
                c.text = text;
                c.at = s.now();
                s.comments.add(c);
                return o("ok", 1, "id", c.id);
            }
            case "pdetail": return detail(m, me);
        }
        return null;
    }

    static Map<String, Object> needAuth() {
        return o("error", "need auth");
    }

    private Team team(int id) {
        return s.team(id);
    }

    private Map<String, Object> teams(Match m) {
        return o("home_team", team(m.home).name, "away_team", team(m.away).name, "home_url", team(m.home).logo,
                "away_url", team(m.away).logo);
    }

    private Map<String, Object> upcoming() {
        Match m = s.matches.stream().filter(x -> !x.postponed && !s.started(x)).min(Comparator.comparingLong(x -> x.at))
                .orElse(null);
        if (m == null) return o("match_id", 0);
        Map<String, Object> r = o("match_id", m.id, "tour_id", m.league);
        r.putAll(teams(m));
        int[] crowd = crowd(m);
        r.putAll(o("match_date", fmt("EEE, dd MMM yyyy", m.at), "match_time", fmt("HH:mm", m.at),
                "home_odds", crowd[0], "away_odds", crowd[2]));
        return r;
    }

    private Map<String, Object> result(Match m) {
        int[] sc = s.score(m, 90);
        Map<String, Object> r = o("match_id", m.id, "tournament_name", s.league(m.league).name);
        r.putAll(teams(m));
        r.putAll(o("home_score", sc[0], "away_score", sc[1], "match_date", m.at));
        return r;
    }

    private Map<String, Object> live(Match m) {
        Map<String, Object> r = result(m);
        r.remove("tournament_name");
        r.putAll(o("stadium_name", team(m.home).stadium, "minute_left", 90 - s.minute(m)));
        return r;
    }

    /** Percent of stored full-time picks for home, draw and away; a score-only pick counts by its score. */
    private int[] crowd(Match m) {
        int[] n = new int[4];
        for (Prediction p : s.predictions) {
            if (p.match != m.id) continue;
            String[] sc = p.score.split("\\|");
            n[p.full > 0 ? p.full : Store.outcome(new int[]{num(sc[0]), num(sc[1])})]++;
        }
        int all = n[1] + n[2] + n[3];
        if (all == 0) return new int[3];
        int home = Math.round(100f * n[1] / all), away = Math.round(100f * n[2] / all);
        return new int[]{home, 100 - home - away, away};
    }

    private Map<String, Object> title(Match m) {
        int[] sc = s.score(m, 90);
        String state = m.postponed ? "Postponed" : s.finished(m) ? "Full time" : s.started(m)
                ? (s.elapsed(m) >= 45 && s.elapsed(m) < 60 ? "Half time" : "Live " + s.minute(m) + "'") : "Not started";
        Map<String, Object> r = o("match_id", m.id, "tournament_name", s.league(m.league).name, "stadium_name",
                team(m.home).stadium);
        r.putAll(teams(m));
        r.putAll(o("home_score", sc[0], "away_score", sc[1], "match_date", fmt("EEE, dd MMM yyyy", m.at),
                "match_time", fmt("HH:mm", m.at), "date_str", fmt("dd MMM", m.at), "jadwal", state));
        return r;
    }

    /** The event timeline: the first half once started, both halves from the second half on. */
    private Map<String, Object> periods(Match m) {
        List<Object> list = new ArrayList<>();
        List<Event> events = s.shown(m);
        int[] sc = new int[2];
        for (int type = 1; type <= 2; type++) {
            if (!s.started(m) || type == 2 && s.elapsed(m) < 60) break;
            List<Object> rows = new ArrayList<>();
            for (Event e : events) {
                if (e.m > 45 == (type == 1)) continue;
                boolean home = s.forHome(m, e);
                if (e.t == 1 || e.t == 2 || e.t == 6) sc[home ? 0 : 1]++;
                String player = s.playerName(e.p), sub = e.t == 8 ? s.playerName(e.s) : "";
                rows.add(o("event_type", e.t, "event_date", e.m + "'", "event_desc", "", "home_score", sc[0],
                        "away_score", sc[1], "player_home", home ? player : "", "player_home_sub", home ? sub : "",
                        "player_away", home ? "" : player, "player_away_sub", home ? "" : sub));
            }
            list.add(o("type", type, "type_name", type == 1 ? "1st Half" : "2nd Half", "home_score", sc[0],
                    "away_score", sc[1], "list", rows));
        }
        return o("list", list);
    }

    /** listupcoming (matches not finished) or listresult (finished), grouped by day. */
    private Map<String, Object> days(int tour, boolean results, User me) {
        List<Match> ms = s.matches.stream().filter(m -> m.league == tour && s.finished(m) == results)
                .sorted(Comparator.comparingLong((Match m) -> results ? -m.at : m.at)).collect(Collectors.toList());
        Map<String, List<Object>> days = new LinkedHashMap<>();
        for (Match m : ms) {
            int[] sc = s.score(m, 90);
            int status = m.postponed ? -1 : results || s.started(m) || me != null && s.prediction(me, m) != null ? 1
                    : m.bonus > 0 ? 2 : 0;
            Calendar c = Calendar.getInstance(Store.TZ);
            c.setTimeInMillis(m.at);
            days.computeIfAbsent(fmt("EEEE, dd MMMM yyyy", m.at), k -> new ArrayList<>()).add(o("match_id", m.id,
                    "home_team", team(m.home).name, "away_team", team(m.away).name, "match_time", fmt("HH:mm", m.at),
                    "hari", HARI[c.get(Calendar.DAY_OF_WEEK) - 1], "status", status, "home_score", sc[0], "away_score", sc[1]));
        }
        return o("status", ms.isEmpty() ? "nok" : "ok", "list", days.entrySet().stream()
                .map(d -> o("mdate", d.getKey(), "mlist", d.getValue())).collect(Collectors.toList()));
    }

    private List<Object> last(int team) {
        return s.lastMatches(team, s.now()).stream().map(m -> {
            int[] sc = s.score(m, 90);
            return (Object) o("home", team(m.home).name, "away", team(m.away).name, "home_score", sc[0],
                    "away_score", sc[1], "status", s.form(team, m), "date_match", fmt("dd/MM/yyyy", m.at));
        }).collect(Collectors.toList());
    }

    private List<Object> squad(int team) {
        return team(team).players.stream().map(p -> (Object) o("player_id", p.id, "player_name", p.name,
                "player_position", p.pos)).collect(Collectors.toList());
    }

    /** The form; the keys from half_time on (red_name above all) appear only once predicted. */
    private Map<String, Object> form(Match m, User me) {
        Map<String, Object> r = o("match_id", m.id, "tournament_name", s.league(m.league).name, "stadium_name",
                team(m.home).stadium, "match_date", fmt("EEE, dd MMM yyyy", m.at), "match_time", fmt("HH:mm", m.at));
        r.putAll(teams(m));
        r.putAll(o("home_game", s.lastMatches(m.home, m.at).stream().map(x -> s.form(m.home, x)).collect(Collectors.joining("|")),
                "away_game", s.lastMatches(m.away, m.at).stream().map(x -> s.form(m.away, x)).collect(Collectors.joining("|")),
                "home_player", squad(m.home), "away_player", squad(m.away), "double_bonus", m.bonus));
        Prediction p = s.prediction(me, m);
        if (p != null) {
            Grade g = s.grade(p);
            r.putAll(o("half_time", p.half, "full_time", p.full, "score", p.score, "goal_scorer", p.goal,
                    "goal_name", s.playerName(p.goal), "yellow_card", p.yellow, "yellow_name", s.playerName(p.yellow),
                    "red_card", p.red, "red_name", s.playerName(p.red), "betting", p.bet,
                    "prediction_result", g.settled ? g.total + " points" : ""));
        }
        return r;
    }

    private Map<String, Object> submit(Match m, Map<String, String> q, User me) {
        String score = q.getOrDefault("score", "");
        int bet = num(q.get("bet"));
        int[] ids = {num(q.get("idgoal")), num(q.get("idyellow")), num(q.get("idred"))};
        if (m.postponed) return o("err_msg", "This match is postponed");
        if (s.started(m)) return o("err_msg", "Predictions for this match are closed");
        if (s.prediction(me, m) != null) return o("err_msg", "You already predicted this match");
        if (!score.matches("\\d\\|\\d")) return o("err_msg", "Please predict the score");
        if (bet < 0 || bet > 0 && m.bonus == 0) return o("err_msg", "Bets are only for double bonus matches");
        if (bet > s.points(me)) return o("err_msg", "Not enough points for this bet");
        for (int id : ids) {
            if (id > 0 && s.teamOf(id) != m.home && s.teamOf(id) != m.away) return o("err_msg", "Unknown player");
        }
        Prediction p = new Prediction();
        p.user = me.id;
        p.match = m.id;
        p.half = Math.max(0, Math.min(3, num(q.get("half"))));
        p.full = Math.max(0, Math.min(3, num(q.get("full"))));
        p.score = score;
        p.goal = ids[0] > 0 ? ids[0] : -1;
        p.yellow = ids[1] > 0 ? ids[1] : -1;
        p.red = ids[2] > 0 ? ids[2] : -1;
        p.bet = bet;
        p.at = s.now();
        s.predictions.add(p);
        return o("status", "ok", "msg", "Prediction saved", "match_id", m.id);
    }

    private Map<String, Object> summary(User me) {
        return o("list", s.predictions.stream().filter(p -> p.user == me.id)
                .sorted(Comparator.comparingLong((Prediction p) -> -s.match(p.match).at)).map(p -> {
                    Match m = s.match(p.match);
                    Grade g = s.grade(p);
                    int o = Store.outcome(s.score(m, 90));
                    Map<String, Object> r = o("match_id", m.id, "tournament_id", m.league, "tournament_name",
                            s.league(m.league).name);
                    r.putAll(teams(m));
                    r.putAll(o("match_date", String.valueOf(m.at), "points", g.total,
                            "game_status", g.settled ? o % 3 : -1));
                    return r;
                }).collect(Collectors.toList()));
    }

    private Map<String, Object> detail(Match m, User me) {
        Prediction p = s.prediction(me, m);
        if (p == null) return o("err_msg", "You did not predict this match");
        Grade g = s.grade(p);
        Map<String, Object> r = teams(m);
        r.putAll(o("match_date", m.at, "tournament_name", s.league(m.league).name, "bonus_type", m.bonus));
        String[] keys = {"category_half", "category_full", "category_score", "category_goal", "category_yellow", "category_red"};
        for (int i = 0; i < 6; i++) {
            r.put(keys[i], o("predict", g.predict[i], "result", g.result[i], "points", String.valueOf(g.points[i])));
        }
        return r;
    }

    private Map<String, Object> announcement() {
        List<Object> list = new ArrayList<>();
        for (Store.Winner w : s.winners) {
            User u = s.user(w.user);
            String msisdn = u.msisdn.length() > 7 ? u.msisdn.substring(0, 4)
                    + u.msisdn.substring(4, u.msisdn.length() - 3).replaceAll(".", "x") + u.msisdn.substring(u.msisdn.length() - 3)
                    : u.msisdn;
            list.add(o("nomor", list.size() + 1, "full_name", u.fullname, "msisdn", msisdn, "total_points", w.points,
                    "accuracy", num(Store.accuracy(w.right, w.wrong)), "total_right", w.right, "total_wrong", w.wrong, "type", 1));
        }
        return o("list", list, "info", s.info.stream().sorted(Comparator.comparingLong((Store.Info i) -> -i.at))
                .map(i -> o("date", fmt("dd/MM/yyyy", i.at), "title", i.title, "detail", i.detail)).collect(Collectors.toList()));
    }

    private Map<String, Object> news(News n) {
        return o("idnews", n.id, "title", n.title, "date", fmt("dd MMM yyyy", n.at), "image", n.image);
    }

    private Map<String, Object> feedback(Map<String, String> q, User me) {
        if (me == null) return needAuth();
        String text = q.getOrDefault("feed", "").trim();
        int cat = num(q.get("cat"));
        if (s.feedcat.stream().noneMatch(c -> c.id == cat)) return o("err_msg", "Please choose a category");
        if (text.isEmpty()) return o("err_msg", "Feedback is empty");
        s.feedback.add(o("user", me.id, "cat", cat, "text", text, "at", s.now()));
        return o("ok", 1);
    }
}
