/*
 * Holds one row of a statistics list: an int type, a header team name and logo, both team names,
 * int scores, and date and status strings. The accessors only read or write fields, and nothing
 * here checks the type against which fields are filled.
 */
package com.rentavik.mscore.model;

/**
 * One row of a team's statistics; only header rows carry the team's name and logo.
 */
public class SinglePredictionStatisticVO {
	private int away_score;
	private String away_team;
	private String header_team_logo;
	private String header_team_name;
	private int home_score;
	private String home_team;
	private String match_date;
	/**
	 * Status is text here, whereas SingleVO keeps status as an int.
	 */
	private String match_status;
	/**
	 * A plain int that defaults to 0. No method here reads it or ties it to which of the other
	 * fields are set.
	 */
	private int type;
	public int getAway_score() {
		return away_score;
	}
	public String getAway_team() {
		return away_team;
	}
	public String getHeader_team_logo() {
		return header_team_logo;
	}
	public String getHeader_team_name() {
		return header_team_name;
	}
	public int getHome_score() {
		return home_score;
	}
	public String getHome_team() {
		return home_team;
	}
	public String getMatch_date() {
		return match_date;
	}
	public String getMatch_status() {
		return match_status;
	}
	public int getType() {
		return type;
	}
	public void setAway_score(int away_score) {
		this.away_score = away_score;
	}
	public void setAway_team(String away_team) {
		this.away_team = away_team;
	}
	public void setHeader_team_logo(String header_team_logo) {
		this.header_team_logo = header_team_logo;
	}
	public void setHeader_team_name(String header_team_name) {
		this.header_team_name = header_team_name;
	}
	public void setHome_score(int home_score) {
		this.home_score = home_score;
	}
	public void setHome_team(String home_team) {
		this.home_team = home_team;
	}
	public void setMatch_date(String match_date) {
		this.match_date = match_date;
	}
	public void setMatch_status(String match_status) {
		this.match_status = match_status;
	}
	public void setType(int type) {
		this.type = type;
	}
	
	
}
