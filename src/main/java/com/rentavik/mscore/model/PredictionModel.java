/*
 * Carries one match's full prediction form. For each side it holds a name, a URL, a game string
 * and a PlayerVO list, and for the match it holds date, time, stadium and tournament text. Goal,
 * red card and yellow card choices are each kept as an int and a String. Every field is public, so
 * callers can read and write it directly as well as through the getters and setters, which only
 * return or assign that same field. A value set by either route is the value read back by either
 * route.
 */
package com.rentavik.mscore.model;

import java.util.List;

public class PredictionModel {
	/**
	 * Because the field is public, a direct assignment skips the setter; both routes change the
	 * same storage, so they never disagree.
	 */
	public String away_game;
	/**
	 * Starts null, and setAway_player keeps the caller's list reference rather than a copy, so
	 * later edits to that list show through getAway_player; home_player works the same way.
	 */
	public List<PlayerVO> away_player;
	public String away_team;
	public String away_url;
	
	/**
	 * betting and double_bonus, like the other int fields, default to 0, so a form that never sets
	 * them reads the same as one that set 0.
	 */
	public int betting;
	public int double_bonus;
	
	public int full_time;
	/**
	 * goal_name is a String beside the int goal_scorer. The two are set separately and nothing
	 * here keeps them in step. The same split holds for red_name with red_card and for yellow_name
	 * with yellow_card.
	 */
	public String goal_name;
	public int goal_scorer;
	public int half_time;
	public String home_game;
	public List<PlayerVO> home_player;
	public String home_team;
	public String home_url;
	public String match_date;
	public int match_id;
	public String match_time;
	public String prediction_result;
	public int red_card;
	public String red_name;
	/**
	 * The score is a String, unlike the int home_score and away_score of ResultMatchVO, so no
	 * arithmetic is done on it here.
	 */
	public String score;
	public String stadium_name;
	public String tournament_name;
	public int yellow_card;
	public String yellow_name;
	
	public String getAway_game() {
		return away_game;
	}
	public List<PlayerVO> getAway_player() {
		return away_player;
	}
	public String getAway_team() {
		return away_team;
	}
	public String getAway_url() {
		return away_url;
	}
	
	public int getBetting() {
		return betting;
	}
	
	public int getDouble_bonus() {
		return double_bonus;
	}
	
	public int getFull_time() {
		return full_time;
	}
	public String getGoal_name() {
		return goal_name;
	}
	public int getGoal_scorer() {
		return goal_scorer;
	}
	public int getHalf_time() {
		return half_time;
	}
	public String getHome_game() {
		return home_game;
	}
	public List<PlayerVO> getHome_player() {
		return home_player;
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
	public String getPrediction_result() {
		return prediction_result;
	}
	public int getRed_card() {
		return red_card;
	}
	public String getRed_name() {
		return red_name;
	}
	public String getScore() {
		return score;
	}
	public String getStadium_name() {
		return stadium_name;
	}
	public String getTournament_name() {
		return tournament_name;
	}
	public int getYellow_card() {
		return yellow_card;
	}
	public String getYellow_name() {
		return yellow_name;
	}
	public void setAway_game(String away_game) {
		this.away_game = away_game;
	}
	public void setAway_player(List<PlayerVO> away_player) {
		this.away_player = away_player;
	}
	public void setAway_team(String away_team) {
		this.away_team = away_team;
	}
	public void setAway_url(String away_url) {
		this.away_url = away_url;
	}
	
	public void setBetting(int betting) {
		this.betting = betting;
	}
	
	public void setDouble_bonus(int double_bonus) {
		this.double_bonus = double_bonus;
	}
	
	public void setFull_time(int full_time) {
		this.full_time = full_time;
	}
	public void setGoal_name(String goal_name) {
		this.goal_name = goal_name;
	}
	public void setGoal_scorer(int goal_scorer) {
		this.goal_scorer = goal_scorer;
	}
	public void setHalf_time(int half_time) {
		this.half_time = half_time;
	}
	public void setHome_game(String home_game) {
		this.home_game = home_game;
	}
	public void setHome_player(List<PlayerVO> home_player) {
		this.home_player = home_player;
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
	public void setPrediction_result(String prediction_result) {
		this.prediction_result = prediction_result;
	}
	public void setRed_card(int red_card) {
		this.red_card = red_card;
	}
	public void setRed_name(String red_name) {
		this.red_name = red_name;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public void setStadium_name(String stadium_name) {
		this.stadium_name = stadium_name;
	}
	public void setTournament_name(String tournament_name) {
		this.tournament_name = tournament_name;
	}
	public void setYellow_card(int yellow_card) {
		this.yellow_card = yellow_card;
	}
	public void setYellow_name(String yellow_name) {
		this.yellow_name = yellow_name;
	}
	
	
}
