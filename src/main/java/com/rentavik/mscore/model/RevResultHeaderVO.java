/*
 * Sits at the top of a three-level tree: it holds match details (teams, URLs, scores, date and
 * time strings, stadium, tournament) and a list of RevResultMidVO, each of which holds a list of
 * RevResultContentVO. Each accessor only reads or writes its own field, so building the tree means
 * setting each level's list yourself. Lists are kept by reference, so the levels can be filled in
 * any order.
 */
package com.rentavik.mscore.model;

import java.util.List;

public class RevResultHeaderVO {
	private int away_score;
	private String away_team;
	private String away_url;
	/**
	 * date_str sits beside separate match_date and match_time strings. The class derives none of
	 * them from the others, so each must be filled on its own.
	 */
	private String date_str;
	private int home_score;
	private String home_team;
	private String home_url;
	/**
	 * Stored by reference and null until set, so code that walks the tree meets null here when no
	 * list was given.
	 */
	private List<RevResultMidVO> list;
	private String match_date;
	private String match_time;
	private String stadium_name;
	private String tournament_name;
	public int getAway_score() {
		return away_score;
	}
	public String getAway_team() {
		return away_team;
	}
	public String getAway_url() {
		return away_url;
	}
	public String getDate_str() {
		return date_str;
	}
	public int getHome_score() {
		return home_score;
	}
	public String getHome_team() {
		return home_team;
	}
	public String getHome_url() {
		return home_url;
	}
	public List<RevResultMidVO> getList() {
		return list;
	}
	public String getMatch_date() {
		return match_date;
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
	public void setAway_score(int away_score) {
		this.away_score = away_score;
	}
	public void setAway_team(String away_team) {
		this.away_team = away_team;
	}
	public void setAway_url(String away_url) {
		this.away_url = away_url;
	}
	public void setDate_str(String date_str) {
		this.date_str = date_str;
	}
	public void setHome_score(int home_score) {
		this.home_score = home_score;
	}
	public void setHome_team(String home_team) {
		this.home_team = home_team;
	}
	public void setHome_url(String home_url) {
		this.home_url = home_url;
	}
	public void setList(List<RevResultMidVO> list) {
		this.list = list;
	}
	public void setMatch_date(String match_date) {
		this.match_date = match_date;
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
