/*
 * Wraps a list of LiveMatchVO entries, stored and returned as given.
 */
package com.rentavik.mscore.model;

import java.util.List;

public class LiveMatchModel{
    private List<LiveMatchVO> list;

    public List<LiveMatchVO> getList() {
        return list;
    }

    public void setList(List<LiveMatchVO> list) {
        this.list = list;
    }
}
