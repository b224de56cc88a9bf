/*
 * Holds one page of LoungeShortPost entries together with page and totalpage counters.
 */
package com.rentavik.mscore.model;

import java.util.List;

public class LoungeListVO{
    private List<LoungeShortPost> list;
    /**
     * Both counters are plain ints defaulting to 0; nothing here checks that page stays within
     * totalpage.
     */
    private int page;
    private int totalpage;

    public List<LoungeShortPost> getList() {
        return list;
    }

    public int getPage() {
        return page;
    }

    public int getTotalpage() {
        return totalpage;
    }

    public void setList(List<LoungeShortPost> list) {
        this.list = list;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }
}
