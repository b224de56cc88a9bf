/*
 * A plain mutable standings row; each of the five fields has a getter and a setter, and nothing
 * here checks or orders the values.
 */
package com.rentavik.mscore.model;

/**
 * One row of the Formula 1 or MotoGP standings table.
 */
public class RevMotogpFormulaVO {
    /**
     * The meaning of each type value is not decided in this class.
     */
    private int type;
    private int position;
    private String racer;
    private String team;
    private int points;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getRacer() {
        return racer;
    }

    public void setRacer(String racer) {
        this.racer = racer;
    }

    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }
}
