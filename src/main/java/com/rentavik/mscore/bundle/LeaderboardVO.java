/*
 * One leaderboard row, held in LeaderboardModel.list. It carries an int type, an isYour marker, a
 * text rank and the same score fields as the model's top level. Each public field has a matching
 * getter and setter that only read and write it.
 */
package com.rentavik.mscore.bundle;

public class LeaderboardVO {
    public int type;
    /**
     * isYour is an int rather than a boolean, so callers compare it to a number instead of testing
     * it directly.
     */
    public int isYour;
    /**
     * rank is text here, while LeaderboardModel.current_rank is an int.
     */
    public String rank;
    public int uid;
    public String name;
    /**
     * Accuracy stays a String, as in LeaderboardModel, and needs parsing before any numeric use.
     */
    public String accuracy;
    public int total_points;
    public int total_right;
    public int total_wrong;

    public String getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public int getIsYour() {
        return isYour;
    }

    public void setIsYour(int isYour) {
        this.isYour = isYour;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public int getTotal_points() {
        return total_points;
    }

    public void setTotal_points(int total_points) {
        this.total_points = total_points;
    }

    public int getTotal_right() {
        return total_right;
    }

    public void setTotal_right(int total_right) {
        this.total_right = total_right;
    }

    public int getTotal_wrong() {
        return total_wrong;
    }

    public void setTotal_wrong(int total_wrong) {
        this.total_wrong = total_wrong;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
