/*
 * Holds one prediction history row: both teams' names and URLs, a game status, a match date kept
 * as a String, match and tournament ids, a tournament name and an int points value. Each accessor
 * only reads or writes its own field, so no parsing or validation happens here.
 */
package com.rentavik.mscore.model;

public class PredictionHistoryVO {
	private String away_team;
	private String away_url;
	/**
	 * game_status, match_id, points and tournament_id are primitive ints that default to 0, so an
	 * unset value reads the same as a real 0.
	 */
	private int game_status;
	private String home_team;
	private String home_url;
	/**
	 * Kept as text, whereas PredictionDetailVO and ResultMatchVO keep match_date as a long;
	 * nothing here parses it.
	 */
	private String match_date;
	private int match_id;
	private int points;
	private int tournament_id;
	private String tournament_name;
	public String getAway_team() {
		return away_team;
	}
	public String getAway_url() {
		return away_url;
	}
	public int getGame_status() {
		return game_status;
	}
	public String getHome_team() {
		return home_team;
	}
	public String getHome_url() {
		return home_url;
	}
	public String getMatch_date() {
		return match_date;
	}
	public int getMatch_id() {
		return match_id;
	}
	public int getPoints() {
		return points;
	}
	public int getTournament_id() {
		return tournament_id;
	}
	public String getTournament_name() {
		return tournament_name;
	}
	public void setAway_team(String away_team) {
		this.away_team = away_team;
	}
	public void setAway_url(String away_url) {
		this.away_url = away_url;
	}
	public void setGame_status(int game_status) {
		this.game_status = game_status;
	}
	public void setHome_team(String home_team) {
		this.home_team = home_team;
	}
	public void setHome_url(String home_url) {
		this.home_url = home_url;
	}
	public void setMatch_date(String match_date) {
		this.match_date = match_date;
	}
	public void setMatch_id(int match_id) {
		this.match_id = match_id;
	}
	public void setPoints(int points) {
		this.points = points;
	}
	public void setTournament_id(int tournament_id) {
		this.tournament_id = tournament_id;
	}
	public void setTournament_name(String tournament_name) {
		this.tournament_name = tournament_name;
	}
	
	
}
