/*
 * League list response: BaseResponse status fields plus a list of LeagueItemModel entries,
 * reachable both as a public field and through its getter/setter.
 */
package com.rentavik.mscore.bundle;

import java.util.List;

public class LeagueListBundle extends BaseResponse {
    public List<LeagueItemModel> list;
    public List<LeagueItemModel> getList() {
        return list;
    }

    public void setList(List<LeagueItemModel> list) {
        this.list = list;
    }

}
