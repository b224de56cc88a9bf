/*
 * Holds one page of CommentVO entries in listcomment, with page and totalpage counters.
 */
package com.rentavik.mscore.model;

import java.util.List;

public class PredictionCommentModel {
    private List<CommentVO> listcomment;
    /**
     * Both counters are plain ints defaulting to 0; no rule here keeps page within totalpage.
     */
    private int page;
    private int totalpage;

    public List<CommentVO> getListcomment() {
        return listcomment;
    }

    public int getPage() {
        return page;
    }

    public int getTotalpage() {
        return totalpage;
    }

    public void setListcomment(List<CommentVO> listcomment) {
        this.listcomment = listcomment;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }
}
