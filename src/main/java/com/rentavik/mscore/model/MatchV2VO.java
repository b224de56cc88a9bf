/*
 * Holds one match row: teams, int scores, match_id, match_time, hari and an int status.
 * ItemMatchV2Model groups these under a shared mdate.
 */
package com.rentavik.mscore.model;

public class MatchV2VO {
    /**
     * Fields are public and also have accessors, so both routes read and write the same values;
     * ints start at 0, Strings at null.
     */
    public int away_score;
    public String away_team;
    public String hari;
    public int home_score;
    public String home_team;
    public int match_id;
    public String match_time;
    /**
     * status is a bare int; this class defines no named codes for it and performs no check on its
     * value.
     */
    public int status;

    public int getAway_score() {
        return away_score;
    }

    public String getAway_team() {
        return away_team;
    }

    public String getHari() {
        return hari;
    }

    public int getHome_score() {
        return home_score;
    }

    public String getHome_team() {
        return home_team;
    }

    public int getMatch_id() {
        return match_id;
    }

    public String getMatch_time() {
        return match_time;
    }

    public int getStatus() {
        return status;
    }

    public void setAway_score(int away_score) {
        this.away_score = away_score;
    }

    public void setAway_team(String away_team) {
        this.away_team = away_team;
    }

    public void setHari(String hari) {
        this.hari = hari;
    }

    public void setHome_score(int home_score) {
        this.home_score = home_score;
    }

    public void setHome_team(String home_team) {
        this.home_team = home_team;
    }

    public void setMatch_id(int match_id) {
        this.match_id = match_id;
    }

    public void setMatch_time(String match_time) {
        this.match_time = match_time;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
