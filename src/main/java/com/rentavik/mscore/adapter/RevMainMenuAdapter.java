/*
 * Shows match results in a RecyclerView, one row per ResultMatchVO, with both team names, both
 * scores and both team logos. Every position reports the same view type, so onCreateViewHolder
 * inflates row_result_home_rev for each row, and onBindViewHolder fills it from the item at that
 * position. Logos load asynchronously through Glide. setResultData swaps in a new list and redraws
 * all rows.
 */
package com.rentavik.mscore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rentavik.mscore.R;
import com.rentavik.mscore.model.ResultMatchVO;
import com.rentavik.mscore.utils.UrlComposer;

import java.util.List;

public class RevMainMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    Context context;
    /**
     * The caller's own list, held by reference rather than copied; getItemCount and getItem read
     * it directly, so it must not be null, and edits made to it elsewhere appear only after a
     * notify call.
     */
    List<ResultMatchVO> listVO;

    private static final int TYPE_RESULT = 1;
    private static final int TYPE_PLAYER_INFO = 2;

    private static int TYPE_HOLDER=0;

    public RevMainMenuAdapter(List<ResultMatchVO> listVO, Context context){
        this.listVO = listVO;
        this.context = context;

    }
    public ResultMatchVO getItem(int index) {
        return listVO.get(index);
    }

    @Override
    public int getItemCount() {
        return listVO.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row is a result row, so onCreateViewHolder always takes its first branch.
        return TYPE_RESULT;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Guards the casts below; a holder of any other class is left unbound.
        if (holder instanceof ResultMatchHolder) {

            ((ResultMatchHolder) holder).tvHomeTeam.setText(getItem(position).getHome_team());
            ((ResultMatchHolder) holder).tvAwayTeam.setText(getItem(position).getAway_team());
            ((ResultMatchHolder) holder).tvResultHome.setText(""+getItem(position).getHome_score());
            ((ResultMatchHolder) holder).tvResultAway.setText(""+getItem(position).getAway_score());

            // Glide loads the address that UrlComposer.composeImageV2 builds from the logo url and
            // 200; loading into a recycled ImageView replaces any earlier request for that view.
            Glide.with(context).load(UrlComposer.composeImageV2(getItem(position).getHome_url(),200))
                    .into(((ResultMatchHolder) holder).ivHomeLogo);
            Glide.with(context).load(UrlComposer.composeImageV2(getItem(position).getAway_url(),200))
                    .into(((ResultMatchHolder) holder).ivAwayLogo);

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_RESULT) {
            return new ResultMatchHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_result_home_rev, parent, false));
        } else if (viewType == TYPE_PLAYER_INFO) {
            return new ResultMatchHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.inc_user_layout, parent, false));
        }
        return null;
    }

    public void setResultData(List<ResultMatchVO> listVO){
        this.listVO = listVO;
        // No per-item change is tracked, so every visible row is rebound.
        notifyDataSetChanged();
    }
    class ResultMatchHolder extends RecyclerView.ViewHolder{

        int holderId;
        TextView tvHomeTeam;
        TextView tvAwayTeam;
        ImageView ivHomeLogo;
        ImageView ivAwayLogo;
        TextView tvResultHome;
        TextView tvResultAway;

        public ResultMatchHolder(View vi) {
            super(vi);
            tvHomeTeam = (TextView) vi.findViewById(R.id.tvHomeTeam);
            tvAwayTeam= (TextView) vi.findViewById(R.id.tvAwayTeam);
            ivHomeLogo= (ImageView) vi.findViewById(R.id.ivHomeLogo);
            ivAwayLogo= (ImageView) vi.findViewById(R.id.ivAwayLogo);
            tvResultHome= (TextView) vi.findViewById(R.id.tvResultHome);
            tvResultAway= (TextView) vi.findViewById(R.id.tvResultAway);

            holderId =1;
        }
    }

}
