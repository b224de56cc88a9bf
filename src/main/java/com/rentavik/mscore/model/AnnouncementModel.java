/*
 * Holds two lists, info entries of type InfoVO and WinnerVO entries, each stored and returned as
 * given by plain accessors.
 */
package com.rentavik.mscore.model;

import java.util.List;

public class AnnouncementModel {
    private List<InfoVO> info;
    private List<WinnerVO> list;

    public List<InfoVO> getInfo() {
        return info;
    }

    public List<WinnerVO> getList() {
        return list;
    }

    public void setInfo(List<InfoVO> info) {
        this.info = info;
    }

    public void setList(List<WinnerVO> list) {
        this.list = list;
    }
}
