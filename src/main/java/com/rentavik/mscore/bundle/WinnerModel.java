/*
 * One winner row; unlike LeaderboardVO, its points, right and wrong counts and accuracy are all
 * held as strings.
 */
package com.rentavik.mscore.bundle;

public class WinnerModel {
    public String full_name;
    public String total_points;
    public String total_right;
    public String total_wrong;
    public String accuracy;
    public String msisdn;
}
