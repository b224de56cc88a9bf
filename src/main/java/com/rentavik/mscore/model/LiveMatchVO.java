/*
 * Holds one live match as plain fields: teams, URLs, scores, stadium, match id, match_date and
 * minute_left. The accessors only store and return values, so no rule ties a score to minute_left
 * or checks any range.
 */
package com.rentavik.mscore.model;

public class LiveMatchVO {
    /**
     * Scores are ints, so an unset score reads as 0, not null; HeaderInfoVO holds its scores as
     * Strings.
     */
    private int away_score;
    private String away_team;
    private String away_url;
    private int home_score;
    private String home_team;
    private String home_url;
    /**
     * match_date is a long here, whereas HeaderInfoVO keeps its match_date as a String; this class
     * states no unit.
     */
    private long match_date;
    private int match_id;
    /**
     * minute_left is a plain int that defaults to 0 and is never checked for range.
     */
    private int minute_left;
    private String stadium_name;

    public int getAway_score() {
        return away_score;
    }

    public String getAway_team() {
        return away_team;
    }

    public String getAway_url() {
        return away_url;
    }

    public int getHome_score() {
        return home_score;
    }

    public String getHome_team() {
        return home_team;
    }

    public String getHome_url() {
        return home_url;
    }

    public long getMatch_date() {
        return match_date;
    }

    public int getMatch_id() {
        return match_id;
    }

    public int getMinute_left() {
        return minute_left;
    }

    public String getStadium_name() {
        return stadium_name;
    }

    public void setAway_score(int away_score) {
        this.away_score = away_score;
    }

    public void setAway_team(String away_team) {
        this.away_team = away_team;
    }

    public void setAway_url(String away_url) {
        this.away_url = away_url;
    }

    public void setHome_score(int home_score) {
        this.home_score = home_score;
    }

    public void setHome_team(String home_team) {
        this.home_team = home_team;
    }

    public void setHome_url(String home_url) {
        this.home_url = home_url;
    }

    public void setMatch_date(long match_date) {
        this.match_date = match_date;
    }

    public void setMatch_id(int match_id) {
        this.match_id = match_id;
    }

    public void setMinute_left(int minute_left) {
        this.minute_left = minute_left;
    }

    public void setStadium_name(String stadium_name) {
        this.stadium_name = stadium_name;
    }
}
