/*
 * Lists football players for a picker, showing each player's name and a check icon beside the one
 * whose player_id equals the selected id. Callers hand in the list with setData and the current
 * choice with setSelectedId, and each call redraws the list. getView caches a row's two views in a
 * Holder stored as the view's tag, so recycled rows skip findViewById.
 */
package com.rentavik.mscore.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentavik.mscore.R;
import com.rentavik.mscore.bundle.PlayerInfoModel;

import java.util.List;

public class FootballPlayerAdapter extends BaseAdapter{    
    private Activity activity;
    /**
     * Null until setData runs, so getCount, getItem and getItemId need setData called before the
     * list asks for rows.
     */
    List<PlayerInfoModel> player;
    /**
     * Holds 0 until setSelectedId is called, and is compared against player_id on every row.
     */
    long currId;
    
    public FootballPlayerAdapter(Activity activity) {        
        this.activity=activity;        
        notifyDataSetChanged();
    }   
    
    /**
     * Per-row cache of the name text and check icon, created once per inflated view and found
     * again through getTag.
     */
    private class Holder {
        private TextView tvPlayerName;
        private ImageView ivButtonCheck;
    } 

    @Override
    public int getCount() {
        return player.size();
    }

    @Override
    public Object getItem(int position) {
        return player.get(position);
    }

    @Override
    public long getItemId(int position) {
        return player.get(position).player_id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        Holder holder = null;
        
        try{
            if (view == null)
            {
                holder = new Holder();
                view = inflater.inflate(R.layout.popup_item_player_list, null);
                
                holder.tvPlayerName = (TextView) view.findViewById(R.id.tv_popup_item_player_name);
                holder.ivButtonCheck = (ImageView) view.findViewById(R.id.iv_popup_item_player_button);
                
                view.setTag(holder);
            }
            else {
                holder = (Holder) view.getTag();
            }
            
            holder.tvPlayerName.setText(player.get(position).player_name);
            
            // Every row sets its icon, either the check or transparent, because a recycled row may
            // still show the check from the player it held before.
            if(currId == player.get(position).player_id)
                holder.ivButtonCheck.setImageResource(R.drawable.image_icon_check);
            else
                holder.ivButtonCheck.setImageResource(android.R.color.transparent);
        }
        catch(Exception e){
            // The message may be null for some exceptions, which Log.v would not take.
            Log.v("com.matchscore", "" + e.getMessage());
        }
        
        return view;
    }
    
    public void setData(List<PlayerInfoModel> mPlayer)
    {        
        player=mPlayer;
        notifyDataSetChanged();
    }
    
    public void setSelectedId(long currId){
        this.currId = currId;
        notifyDataSetChanged();
    }

}
