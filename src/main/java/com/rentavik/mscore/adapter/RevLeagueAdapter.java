/*
 * Lists league names in a ListView from a LeagueListBundle, one text row each, with item ids taken
 * from tournament_id. setData only stores the bundle and does not call notifyDataSetChanged, so
 * the caller must set it before the list asks for a count and must refresh the list after any
 * later change.
 */
package com.rentavik.mscore.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rentavik.mscore.R;
import com.rentavik.mscore.bundle.LeagueListBundle;

public class RevLeagueAdapter extends BaseAdapter{

    int imageSize;

    Context context;

    LeagueListBundle leagueList;

    public RevLeagueAdapter(Context context, int imageSize){
        this.context = context;
        this.imageSize = imageSize;
    }

    @Override
    public int getCount() {
        return leagueList.list.size();
    }

    @Override
    public Object getItem(int position) {
        return leagueList.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are tournament ids, so a click listener that receives the id gets the tournament
        // directly.
        return leagueList.list.get(position).tournament_id;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        if(view == null) {

            // A row is inflated only when no recycled view is given; the text is rebound below
            // either way.
            view = View.inflate(parent.getContext(), R.layout.row_league_rev, null);

        }
        TextView tvLeague = (TextView) view.findViewById(R.id.tvLeague);
        tvLeague.setText(leagueList.list.get(position).name);
        // The size is set in density-independent units on every bind, overriding whatever the
        // layout gives tvLeague.
        tvLeague.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);

        return view;
    }

    public void setData(LeagueListBundle leagueList) {
        this.leagueList = leagueList;
    }

}
