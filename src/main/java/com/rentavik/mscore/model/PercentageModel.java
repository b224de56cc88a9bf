/*
 * Pairs a match_id with its list of StatVO entries.
 */
package com.rentavik.mscore.model;

import java.util.List;

public class PercentageModel {
    private int match_id;
    /**
     * The list starts null, and match_id starts at 0 until set.
     */
    private List<StatVO> stat;

    public int getMatch_id() {
        return match_id;
    }

    public List<StatVO> getStat() {
        return stat;
    }

    public void setMatch_id(int match_id) {
        this.match_id = match_id;
    }

    public void setStat(List<StatVO> stat) {
        this.stat = stat;
    }
}
