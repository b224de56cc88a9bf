/*
 * One round of a live result: an int type with its type_name text, the round's two scores and its
 * action events.
 */
package com.rentavik.mscore.bundle;

import java.util.List;

public class LiveResultRoundBundle {
    public int type;
    public String type_name;
    public int home_score;
    public int away_score;
    public List<LiveResultActionItemModel> list;
}
