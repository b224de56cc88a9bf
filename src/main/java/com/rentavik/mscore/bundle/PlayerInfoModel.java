/*
 * Pairs a numeric player id with a name; PredictionPageBundle keeps a list of these in
 * list_player.
 */
package com.rentavik.mscore.bundle;

public class PlayerInfoModel {
    public int player_id;
    public String player_name;
}
