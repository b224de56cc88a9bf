/*
 * Leaderboard response that extends BaseResponse. At the top level it carries the user's own uid,
 * name, points, right and wrong counts, accuracy and rank. It also holds a list of LeaderboardVO
 * rows. Every field is public and also has a getter/setter pair that only reads or writes it. The
 * accessors add no checks, so null text or a null list passes through unchanged.
 */
package com.rentavik.mscore.bundle;

import java.util.List;

/**
 * Holds the current user's own standing at the top level, while list holds the ranked entries,
 * which may include the current user.
 */
public class LeaderboardModel extends BaseResponse {
    public int uid;
    public String name;
    /**
     * Accuracy is a String, unlike the int counters, so any arithmetic on it needs parsing first.
     */
    public String accuracy;
    public int total_points;
    public int total_right;
    public int total_wrong;
    /**
     * current_rank is an int here, while LeaderboardVO.rank is a String, so comparing the two
     * needs a conversion.
     */
    public int current_rank;
    public List<LeaderboardVO> list;

    public String getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public int getCurrent_rank() {
        return current_rank;
    }

    public void setCurrent_rank(int current_rank) {
        this.current_rank = current_rank;
    }

    public List<LeaderboardVO> getList() {
        return list;
    }

    public void setList(List<LeaderboardVO> list) {
        this.list = list;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
