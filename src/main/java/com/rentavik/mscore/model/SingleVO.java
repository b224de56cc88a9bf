/*
 * Holds one entry of a list with an int type, teams and scores, match time, stadium, an int status
 * and an int already_predict. Header and content dates are each kept twice, as a String and as a
 * long mdate value. Each accessor only reads or writes its own field.
 */
package com.rentavik.mscore.model;

public class SingleVO {
	/**
	 * An int rather than a boolean, so any int value can be stored; it defaults to 0 when unset.
	 */
	private int already_predict;
	private int away_score;
	private String away_team;
	/**
	 * content_date and content_mdate are kept separately, as are header_date and header_mdate. No
	 * setter derives one from the other, so each pair must be filled together to stay consistent.
	 */
	private String content_date;
	private long content_mdate;
	private String header_date;
	private long header_mdate;
	private int home_score;
	private String home_team;
	private int match_id;
	private String match_time;
	private String stadium;
	/**
	 * status and type are ints that default to 0, so an unset value matches an explicit 0.
	 */
	private int status;
	private int type;
	
	public int getAlready_predict() {
		return already_predict;
	}
	public int getAway_score() {
		return away_score;
	}
	public String getAway_team() {
		return away_team;
	}
	public String getContent_date() {
		return content_date;
	}
	public long getContent_mdate() {
		return content_mdate;
	}
	public String getHeader_date() {
		return header_date;
	}
	public long getHeader_mdate() {
		return header_mdate;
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
	public String getStadium() {
		return stadium;
	}
	public int getStatus() {
		return status;
	}
	public int getType() {
		return type;
	}
	public void setAlready_predict(int already_predict) {
		this.already_predict = already_predict;
	}
	public void setAway_score(int away_score) {
		this.away_score = away_score;
	}
	public void setAway_team(String away_team) {
		this.away_team = away_team;
	}
	public void setContent_date(String content_date) {
		this.content_date = content_date;
	}
	public void setContent_mdate(long content_mdate) {
		this.content_mdate = content_mdate;
	}
	public void setHeader_date(String header_date) {
		this.header_date = header_date;
	}
	public void setHeader_mdate(long header_mdate) {
		this.header_mdate = header_mdate;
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
	public void setStadium(String stadium) {
		this.stadium = stadium;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setType(int type) {
		this.type = type;
	}
	
	
}
