/*
 * Holds a match's teams, scores, date_match and status, with public fields and plain accessors.
 */
package com.rentavik.mscore.model;

public class MatchInfoVO {
    /**
     * Public fields are also wrapped by getters and setters, so direct writes and setters change
     * the same state.
     */
    public String away;
    /**
     * Scores are ints defaulting to 0; status and date_match are Strings that start null.
     */
    public int away_score;
    public String date_match;
    public String home;
    public int home_score;
    public String status;

    public String getAway() {
        return away;
    }

    public int getAway_score() {
        return away_score;
    }

    public String getDate_match() {
        return date_match;
    }

    public String getHome() {
        return home;
    }

    public int getHome_score() {
        return home_score;
    }

    public String getStatus() {
        return status;
    }

    public void setAway(String away) {
        this.away = away;
    }

    public void setAway_score(int away_score) {
        this.away_score = away_score;
    }

    public void setDate_match(String date_match) {
        this.date_match = date_match;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public void setHome_score(int home_score) {
        this.home_score = home_score;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
