/*
 * Holds one page of full LoungePost entries with page and totalpage counters.
 */
package com.rentavik.mscore.model;

import java.util.List;

public class LoungePostListVO{
    private List<LoungePost> list;
    /**
     * Both counters default to 0, and nothing checks that page is at most totalpage.
     */
    private int page;
    private int totalpage;

    public List<LoungePost> getList() {
        return list;
    }

    public int getPage() {
        return page;
    }

    public int getTotalpage() {
        return totalpage;
    }

    public void setList(List<LoungePost> list) {
        this.list = list;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }
}
