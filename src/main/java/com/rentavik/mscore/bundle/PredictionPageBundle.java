/*
 * Prediction page response for one match. It extends BaseResponse with match, tournament, stadium
 * and team details as text, plus a prediction_result string. Goal scorer, full time, half time,
 * yellow card and red card are ints, the scorer and both cards each paired with a name string. A
 * score string and list_player of PlayerInfoModel entries complete it.
 */
package com.rentavik.mscore.bundle;

import java.util.List;

public class PredictionPageBundle extends BaseResponse {
    public int match_id;
    public String tournament_name;
    public String stadium_name;
    public String date_str;
    public String match_date;
    public String home_team;
    public String home_url;
    public String away_team;
    public String away_url;
    public String prediction_result;
    public int goal_scorer;
    public String goal_name;
    public int full_time;
    public int half_time;
    public String score;
    public List<PlayerInfoModel> list_player;

    public int yellow_card;
    public String yellow_name;
    public int red_card;
    public String red_name;
}
