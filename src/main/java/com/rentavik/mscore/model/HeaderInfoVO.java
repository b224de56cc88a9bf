/*
 * Holds header data for one match as plain fields: team names, scores, URLs, tournament, stadium,
 * date, time and jadwal. Every field except match_id is a String, and the accessors store and
 * return values unchanged.
 */
package com.rentavik.mscore.model;

public class HeaderInfoVO{
    /**
     * Scores are Strings here, so an unset score reads as null and no numeric check is made;
     * LiveMatchVO keeps its scores as ints.
     */
    private String away_score;
    private String away_team;
    private String away_url;
    private String home_score;
    private String home_team;
    private String home_url;
    /**
     * jadwal, match_date and match_time are three separate Strings; nothing in this class joins
     * them or keeps them consistent.
     */
    private String jadwal;
    private String match_date;
    /**
     * The only numeric field, an int that defaults to 0 until set.
     */
    private int match_id;
    private String match_time;
    private String stadium_name;
    private String tournament_name;

    public String getAway_score() {
        return away_score;
    }

    public String getAway_team() {
        return away_team;
    }

    public String getAway_url() {
        return away_url;
    }

    public String getHome_score() {
        return home_score;
    }

    public String getHome_team() {
        return home_team;
    }

    public String getHome_url() {
        return home_url;
    }

    public String getJadwal() {
        return jadwal;
    }

    public String getMatch_date() {
        return match_date;
    }

    public int getMatch_id() {
        return match_id;
    }

    public String getMatch_time() {
        return match_time;
    }

    public String getStadium_name() {
        return stadium_name;
    }

    public String getTournament_name() {
        return tournament_name;
    }

    public void setAway_score(String away_score) {
        this.away_score = away_score;
    }

    public void setAway_team(String away_team) {
        this.away_team = away_team;
    }

    public void setAway_url(String away_url) {
        this.away_url = away_url;
    }

    public void setHome_score(String home_score) {
        this.home_score = home_score;
    }

    public void setHome_team(String home_team) {
        this.home_team = home_team;
    }

    public void setHome_url(String home_url) {
        this.home_url = home_url;
    }

    public void setJadwal(String jadwal) {
        this.jadwal = jadwal;
    }

    public void setMatch_date(String match_date) {
        this.match_date = match_date;
    }

    public void setMatch_id(int match_id) {
        this.match_id = match_id;
    }

    public void setMatch_time(String match_time) {
        this.match_time = match_time;
    }

    public void setStadium_name(String stadium_name) {
        this.stadium_name = stadium_name;
    }

    public void setTournament_name(String tournament_name) {
        this.tournament_name = tournament_name;
    }
}
