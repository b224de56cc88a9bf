/*
 * One match entry: an id, home and away names with their url strings, a stadium, a long match
 * date, an already_predict marker and both scores. Each public field also has a getter and setter
 * that only read and write it. Both styles of access therefore see the same value.
 */
package com.rentavik.mscore.bundle;

public class MatchItemVO {
    public int match_id;
    public String home;
    public String away;
    public String stadium;
    public String home_url;
    public String away_url;
    /**
     * match_date is a long here, while PredictionPageBundle and LiveResultPageBundle keep
     * match_date as a String, so values moved between them need converting.
     */
    public long match_date;
    /**
     * already_predict is an int, not a boolean, so callers test it against a number.
     */
    public int already_predict;
    /**
     * Scores are primitive ints that default to 0 when never set, so the field alone cannot tell a
     * score of 0 from an absent one.
     */
    public int home_score;
    public int away_score;

    public int getAlready_predict() {
        return already_predict;
    }

    public void setAlready_predict(int already_predict) {
        this.already_predict = already_predict;
    }

    public String getAway() {
        return away;
    }

    public void setAway(String away) {
        this.away = away;
    }

    public int getAway_score() {
        return away_score;
    }

    public void setAway_score(int away_score) {
        this.away_score = away_score;
    }

    public String getAway_url() {
        return away_url;
    }

    public void setAway_url(String away_url) {
        this.away_url = away_url;
    }

    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public int getHome_score() {
        return home_score;
    }

    public void setHome_score(int home_score) {
        this.home_score = home_score;
    }

    public String getHome_url() {
        return home_url;
    }

    public void setHome_url(String home_url) {
        this.home_url = home_url;
    }

    public long getMatch_date() {
        return match_date;
    }

    public void setMatch_date(long match_date) {
        this.match_date = match_date;
    }

    public int getMatch_id() {
        return match_id;
    }

    public void setMatch_id(int match_id) {
        this.match_id = match_id;
    }

    public String getStadium() {
        return stadium;
    }

    public void setStadium(String stadium) {
        this.stadium = stadium;
    }
}
