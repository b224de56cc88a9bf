package com.rentavik.mscore.bundle;

/**
 * One league (tournament). The id is an int, because the spinner's item id is sent as the
 * tournament id.
 */
public class LeagueItemModel {
    public int tournament_id;
    public String name;
    /**
     * img_url has no getter and is read as the public field.
     */
    public String img_url;

    public int getTournament_id() {
        return tournament_id;
    }

    public String getName() {
        return name;
    }
}
