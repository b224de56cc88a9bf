/*
 * Match list response: BaseResponse status plus MatchDaysModel groups, each holding matches under
 * one date value.
 */
package com.rentavik.mscore.bundle;

import java.util.List;

public class MatchListModel extends BaseResponse {
    public List<MatchDaysModel> list;
}
