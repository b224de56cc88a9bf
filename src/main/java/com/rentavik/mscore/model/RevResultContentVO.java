/*
 * Holds one entry of a RevResultMidVO list: an int event_type, event date and description strings,
 * int home and away scores, and four player strings split by side. Each accessor only reads or
 * writes its own field.
 */
package com.rentavik.mscore.model;

public class RevResultContentVO {
	private int away_score;
	private String event_date;
	private String event_desc;
	/**
	 * Defaults to 0 when unset, as do the two score fields.
	 */
	private int event_type;
	private int home_score;
	/**
	 * These are four separate strings, two per side, and each is null until set. Nothing here
	 * requires a sub field to be paired with its main one.
	 */
	private String player_away;
	private String player_away_sub;
	private String player_home;
	private String player_home_sub;
	public int getAway_score() {
		return away_score;
	}
	
	
	public String getEvent_date() {
		return event_date;
	}
	public String getEvent_desc() {
		return event_desc;
	}
	public int getEvent_type() {
		return event_type;
	}
	public int getHome_score() {
		return home_score;
	}
	public String getPlayer_away() {
		return player_away;
	}
	public String getPlayer_away_sub() {
		return player_away_sub;
	}
	public String getPlayer_home() {
		return player_home;
	}
	public String getPlayer_home_sub() {
		return player_home_sub;
	}
	public void setAway_score(int away_score) {
		this.away_score = away_score;
	}
	
	
	public void setEvent_date(String event_date) {
		this.event_date = event_date;
	}
	public void setEvent_desc(String event_desc) {
		this.event_desc = event_desc;
	}
	public void setEvent_type(int event_type) {
		this.event_type = event_type;
	}
	public void setHome_score(int home_score) {
		this.home_score = home_score;
	}
	public void setPlayer_away(String player_away) {
		this.player_away = player_away;
	}
	public void setPlayer_away_sub(String player_away_sub) {
		this.player_away_sub = player_away_sub;
	}
	public void setPlayer_home(String player_home) {
		this.player_home = player_home;
	}
	public void setPlayer_home_sub(String player_home_sub) {
		this.player_home_sub = player_home_sub;
	}
	
	
}
