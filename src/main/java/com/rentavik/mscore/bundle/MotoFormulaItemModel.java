/*
 * One standings row: position, name, team name and points.
 */
package com.rentavik.mscore.bundle;

public class MotoFormulaItemModel {
    public int position;
    public String team_name;
    public int point;
    public String name;
}
