/*
 * Holds one player's id, name and position, plus a checkedStatus flag.
 */
package com.rentavik.mscore.model;

public class PlayerVO{
    /**
     * Public fields are also wrapped by accessors, so either path changes the same state.
     */
    public int player_id;
    public String player_name;
    public String player_position;
    /**
     * checkedStatus defaults to false and is not tied to any other field here.
     */
    public boolean checkedStatus;

    public int getPlayer_id() {
        return player_id;
    }

    public String getPlayer_name() {
        return player_name;
    }

    public String getPlayer_position() {
        return player_position;
    }

    public boolean isCheckedStatus() {
        return checkedStatus;
    }

    public void setCheckedStatus(boolean checkedStatus) {
        this.checkedStatus = checkedStatus;
    }

    public void setPlayer_id(int player_id) {
        this.player_id = player_id;
    }

    public void setPlayer_name(String player_name) {
        this.player_name = player_name;
    }

    public void setPlayer_position(String player_position) {
        this.player_position = player_position;
    }
}
