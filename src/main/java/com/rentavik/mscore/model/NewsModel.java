/*
 * Holds one page of NewsVO entries in listnews, with page and totalpage counters.
 */
package com.rentavik.mscore.model;

import java.util.List;

public class NewsModel {
    private List<NewsVO>listnews;
    /**
     * Counters default to 0 and are not checked against each other or against the list size.
     */
    private int page;
    private int totalpage;

    public List<NewsVO> getListnews() {
        return listnews;
    }

    public int getPage() {
        return page;
    }

    public int getTotalpage() {
        return totalpage;
    }

    public void setListnews(List<NewsVO> listnews) {
        this.listnews = listnews;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }
}
