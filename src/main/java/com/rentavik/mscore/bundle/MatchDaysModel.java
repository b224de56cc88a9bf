/*
 * Groups a list of MatchItemVO matches under a single long date value.
 */
package com.rentavik.mscore.bundle;

import java.util.List;

public class MatchDaysModel {
    public List<MatchItemVO> mlist;
    public long mdate;
}
