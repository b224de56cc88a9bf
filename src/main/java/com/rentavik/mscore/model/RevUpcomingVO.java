/*
 * Holds one match row with int home and away odds, team names and URLs, date and time strings, a
 * match id and a tour id. Each accessor only reads or writes its own field.
 */
package com.rentavik.mscore.model;

public class RevUpcomingVO {
	/**
	 * Odds are primitive ints, so they hold whole numbers only and read as 0 when unset.
	 */
	private int away_odds;
	private String away_team;
	private String away_url;
	private int home_odds;
	private String home_team;
	private String home_url;
	private String match_date;
	private int match_id;
	private String match_time;
	/**
	 * Named tour_id here, while PredictionHistoryVO uses tournament_id, so code that moves data
	 * between the two has to map one name to the other.
	 */
	private int tour_id;
	public int getAway_odds() {
		return away_odds;
	}
	public String getAway_team() {
		return away_team;
	}
	public String getAway_url() {
		return away_url;
	}
	public int getHome_odds() {
		return home_odds;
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
	public String getMatch_time() {
		return match_time;
	}
	public int getTour_id() {
		return tour_id;
	}
	public void setAway_odds(int away_odds) {
		this.away_odds = away_odds;
	}
	public void setAway_team(String away_team) {
		this.away_team = away_team;
	}
	public void setAway_url(String away_url) {
		this.away_url = away_url;
	}
	public void setHome_odds(int home_odds) {
		this.home_odds = home_odds;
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
	public void setMatch_time(String match_time) {
		this.match_time = match_time;
	}
	public void setTour_id(int tour_id) {
		this.tour_id = tour_id;
	}
	
	
	
}
