/*
 * Forms the middle level of the tree: RevResultHeaderVO holds a list of these, and each one holds
 * a list of RevResultContentVO along with its own int type, a type name, and home and away scores.
 * The accessors only assign or return fields, and the list starts null.
 */
package com.rentavik.mscore.model;

import java.util.List;

public class RevResultMidVO {
	private int away_score;
	private int home_score;
	private List<RevResultContentVO> list;
	private int type;
	private String type_name;
	public int getAway_score() {
		return away_score;
	}
	public int getHome_score() {
		return home_score;
	}
	public List<RevResultContentVO> getList() {
		return list;
	}
	public int getType() {
		return type;
	}
	public String getType_name() {
		return type_name;
	}
	public void setAway_score(int away_score) {
		this.away_score = away_score;
	}
	public void setHome_score(int home_score) {
		this.home_score = home_score;
	}
	public void setList(List<RevResultContentVO> list) {
		this.list = list;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setType_name(String type_name) {
		this.type_name = type_name;
	}
	
	
}
