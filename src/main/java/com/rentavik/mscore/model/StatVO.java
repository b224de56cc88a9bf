/*
 * Holds three int values for home, draw and away, each defaulting to 0 and read or written only
 * through its own accessor pair.
 */
package com.rentavik.mscore.model;

public class StatVO {
	private int away;
	private int draw;
	private int home;
	public int getAway() {
		return away;
	}
	public int getDraw() {
		return draw;
	}
	public int getHome() {
		return home;
	}
	public void setAway(int away) {
		this.away = away;
	}
	public void setDraw(int draw) {
		this.draw = draw;
	}
	public void setHome(int home) {
		this.home = home;
	}
	
	
}
