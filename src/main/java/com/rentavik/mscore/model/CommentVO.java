/*
 * Plain holder for one comment: an int id plus date_add, full_name and komentar, all kept as
 * Strings.
 */
package com.rentavik.mscore.model;

public class CommentVO{
    private String date_add;
    private String full_name;
    /**
     * id defaults to 0 until set, while the String fields start null.
     */
    private int id;
    private String komentar;

    public String getDate_add() {
        return date_add;
    }

    public String getFull_name() {
        return full_name;
    }

    public int getId() {
        return id;
    }

    public String getKomentar() {
        return komentar;
    }

    public void setDate_add(String date_add) {
        this.date_add = date_add;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setKomentar(String komentar) {
        this.komentar = komentar;
    }
}
