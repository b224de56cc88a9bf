/*
 * Holds one match's prediction detail as mutable state: team names and URLs for both sides, an int
 * bonus type, a long match date, a tournament name and six PredictionDetailModel slots. Each
 * getter and setter reads or writes one private field directly, with no check, conversion or
 * derived value, so whatever a caller sets is returned unchanged.
 */
package com.rentavik.mscore.model;

public class PredictionDetailVO {
	private String away_team;
	private String away_url;
	/**
	 * A primitive int that defaults to 0 until set, so an unset bonus type cannot be told apart
	 * from an explicit 0.
	 */
	private int bonus_type;
	/**
	 * The six PredictionDetailModel fields are separate slots, and each stays null until its own
	 * setter is called, so a reader can get null for any category that was never filled.
	 */
	private PredictionDetailModel category_full;
	
	private PredictionDetailModel category_goal;

	
	private PredictionDetailModel category_half;
	
	private PredictionDetailModel category_red;
	
	private PredictionDetailModel category_score;
	private PredictionDetailModel category_yellow;
	private String home_team;
	private String home_url;
	/**
	 * Stored as a long, while PredictionHistoryVO and several other classes keep match_date as a
	 * String, so moving a date between them needs a conversion; an unset value reads as 0.
	 */
	private long match_date;
	private String tournament_name;
	public String getAway_team() {
		return away_team;
	}
	public String getAway_url() {
		return away_url;
	}
	public int getBonus_type() {
		return bonus_type;
	}
	public PredictionDetailModel getCategory_full() {
		return category_full;
	}
	public PredictionDetailModel getCategory_goal() {
		return category_goal;
	}
	public PredictionDetailModel getCategory_half() {
		return category_half;
	}
	public PredictionDetailModel getCategory_red() {
		return category_red;
	}
	public PredictionDetailModel getCategory_score() {
		return category_score;
	}
	public PredictionDetailModel getCategory_yellow() {
		return category_yellow;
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
	public String getTournament_name() {
		return tournament_name;
	}
	public void setAway_team(String away_team) {
		this.away_team = away_team;
	}
	public void setAway_url(String away_url) {
		this.away_url = away_url;
	}
	public void setBonus_type(int bonus_type) {
		this.bonus_type = bonus_type;
	}
	/**
	 * Keeps the reference it is given rather than a copy; the other five category setters work the
	 * same way.
	 */
	public void setCategory_full(PredictionDetailModel category_full) {
		this.category_full = category_full;
	}
	public void setCategory_goal(PredictionDetailModel category_goal) {
		this.category_goal = category_goal;
	}
	public void setCategory_half(PredictionDetailModel category_half) {
		this.category_half = category_half;
	}
	public void setCategory_red(PredictionDetailModel category_red) {
		this.category_red = category_red;
	}
	public void setCategory_score(PredictionDetailModel category_score) {
		this.category_score = category_score;
	}
	public void setCategory_yellow(PredictionDetailModel category_yellow) {
		this.category_yellow = category_yellow;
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
	public void setTournament_name(String tournament_name) {
		this.tournament_name = tournament_name;
	}
	
	
}
