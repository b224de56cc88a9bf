/*
 * Pairs two teams for a statistics view: a name and a logo string for home and for away, each with
 * its own list of MatchInfoVO entries. The fields are public and declared several per line, and
 * the accessors only return or assign them.
 */
package com.rentavik.mscore.model;

import java.util.List;

public class PredictionStatisticModel {
	public String away,away_logo,home,home_logo;
	/**
	 * Both lists start null, and their setters store the caller's reference as given.
	 */
	public List<MatchInfoVO> list_away,list_home;
	public String getAway() {
		return away;
	}
	public String getAway_logo() {
		return away_logo;
	}
	public String getHome() {
		return home;
	}
	public String getHome_logo() {
		return home_logo;
	}
	public List<MatchInfoVO> getList_away() {
		return list_away;
	}
	public List<MatchInfoVO> getList_home() {
		return list_home;
	}
	public void setAway(String away) {
		this.away = away;
	}
	public void setAway_logo(String away_logo) {
		this.away_logo = away_logo;
	}
	public void setHome(String home) {
		this.home = home;
	}
	public void setHome_logo(String home_logo) {
		this.home_logo = home_logo;
	}
	public void setList_away(List<MatchInfoVO> list_away) {
		this.list_away = list_away;
	}
	public void setList_home(List<MatchInfoVO> list_home) {
		this.list_home = list_home;
	}
	
	
}
