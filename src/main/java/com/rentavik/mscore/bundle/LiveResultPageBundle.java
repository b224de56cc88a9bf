/*
 * Live match result response: BaseResponse status, match date and stadium text, each team's name,
 * url and int score, and a list of LiveResultRoundBundle rounds, each with its own scores and
 * events.
 */
package com.rentavik.mscore.bundle;

import java.util.List;

public class LiveResultPageBundle extends BaseResponse {
    public String match_date;
    public String stadium_name;
    public String home_team;
    public String home_url;
    public String away_team;
    public String away_url;
    public int home_score;
    public int away_score;
    public List<LiveResultRoundBundle> list;
}
