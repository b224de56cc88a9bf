/*
 * Groups the MatchV2VO entries that share one mdate value.
 */
package com.rentavik.mscore.model;

import java.util.List;

public class ItemMatchV2Model {
    /**
     * Both fields are public and also wrapped by accessors, so direct writes and setters change
     * the same state; mlist starts null.
     */
    public String mdate;
    public List<MatchV2VO> mlist;

    public String getMdate() {
        return mdate;
    }

    public List<MatchV2VO> getMlist() {
        return mlist;
    }

    public void setMdate(String mdate) {
        this.mdate = mdate;
    }

    public void setMlist(List<MatchV2VO> mlist) {
        this.mlist = mlist;
    }
}
