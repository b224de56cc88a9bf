/*
 * One event in a live match round: an int event type, home and away player strings each with a
 * _sub companion, and the event date and description as text.
 */
package com.rentavik.mscore.bundle;

public class LiveResultActionItemModel {
    public int event_type;
    public String player_home;
    public String player_home_sub;
    public String player_away;
    public String player_away_sub;
    public String event_date;
    public String event_desc;
}
