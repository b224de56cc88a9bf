/*
 * Backs a ListView of prediction entries, one row per PredictionHistoryVO, showing the tournament,
 * both teams, the match time, points earned, an outcome icon and both team logos. getView keeps
 * each row's Holder in the view tag, so findViewById runs only when a row is first inflated. Every
 * field is set again on each bind because a recycled row still holds the previous item's state.
 * Tapping a row asks the hosting MainActivity to open the prediction detail page and records the
 * row position and tournament id in SPref. setData replaces the list and redraws.
 */
package com.rentavik.mscore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rentavik.mscore.App;
import com.rentavik.mscore.MainActivity;
import com.rentavik.mscore.R;
import com.rentavik.mscore.model.PredictionHistoryVO;
import com.rentavik.mscore.utils.SPref;
import com.rentavik.mscore.utils.UrlComposer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RevPredictionHistoryAdapter extends BaseAdapter {


    List<PredictionHistoryVO> listVO;
    Context context;

    public RevPredictionHistoryAdapter(List<PredictionHistoryVO> listVO, Context context){
        this.listVO = listVO;
        this.context = context;
    }

    @Override
    public int getCount() {
        return listVO.size();
    }

    @Override
    public PredictionHistoryVO getItem(int i) {
        return listVO.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the item's match id, not its position; the click handler passes it on to the
        // detail page as a string.
        return listVO.get(i).getMatch_id();
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        Holder holder = null;

        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_prediction_history_rev, viewGroup, false);
            holder = new Holder(view);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        // A missing tournament name makes toUpperCase throw, and the catch clears the label so a
        // recycled row does not keep the previous league.
        try {
            holder.tvLeague.setText(getItem(position).getTournament_name().toUpperCase());
        } catch (Exception e) {
            holder.tvLeague.setText("");
        }

        holder.tvHomeTeam.setText(getItem(position).getHome_team());
        holder.tvAwayTeam.setText(getItem(position).getAway_team());
        // The listener is replaced on every bind so a recycled row opens the item at its current
        // position; context must be a MainActivity, or the cast fails on tap.
        holder.rlPanelPrediction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) context).changePage(App.PAGE_PREDICT_DETAIL,getItemId(position)+"",getItem(position).getTournament_id()+"");
                SPref.setPref(context,"posindexpredict",position);
                SPref.setPref(context,"tourid",getItem(position).getTournament_id());
            }
        });
        // match date is given as epoch milliseconds
        String stringDate = getItem(position).getMatch_date();
        // Long.parseLong throws NumberFormatException for a null or non-numeric date, and getView
        // does not catch it.
        long dateMillis = Long.parseLong(stringDate);

        Date date = new Date(dateMillis);
        String strDateFormat = "EEE, d MMM yyyy, HH:mm";
        // The pattern gives an abbreviated weekday, an unpadded day, an abbreviated month, a
        // four-digit year and 24-hour time, formatted in the device's default locale and time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat(strDateFormat);
        String dateStr = sdf.format(date);

        holder.tvMatchDate.setText(dateStr);
        // Positive points get a plus sign, so 3 shows as "+3"; zero or a negative value shows as
        // "0".
        if(getItem(position).getPoints()>0){
            holder.tvPoints.setText("+"+getItem(position).getPoints());
        }else {
            holder.tvPoints.setText("0");
        }
        // game_status picks one icon: 0 shows the draw icon, 1 the home-win icon, 2 the away-win
        // icon, and any other value hides all three. Each branch sets all three views because the
        // row may be recycled.
        if(getItem(position).getGame_status()==0){
            holder.ivHomeWinLogo.setVisibility(View.GONE);
            holder.ivAwayWinLogo.setVisibility(View.GONE);
            holder.ivDrawLogo.setVisibility(View.VISIBLE);

        }
        else if(getItem(position).getGame_status()==1){
            holder.ivHomeWinLogo.setVisibility(View.VISIBLE);
            holder.ivAwayWinLogo.setVisibility(View.GONE);
            holder.ivDrawLogo.setVisibility(View.GONE);
        }
        else if(getItem(position).getGame_status()==2){
            holder.ivHomeWinLogo.setVisibility(View.GONE);
            holder.ivAwayWinLogo.setVisibility(View.VISIBLE);
            holder.ivDrawLogo.setVisibility(View.GONE);
        }
        else{
            holder.ivHomeWinLogo.setVisibility(View.GONE);
            holder.ivAwayWinLogo.setVisibility(View.GONE);
            holder.ivDrawLogo.setVisibility(View.GONE);
        }
        Glide.with(context).load(UrlComposer.composeImageV2(getItem(position).getHome_url(),200))
                .into(holder.ivHomeLogo);
        Glide.with(context).load(UrlComposer.composeImageV2(getItem(position).getAway_url(),200))
                .into(holder.ivAwayLogo);
        return view;
    }
    public void setData( List<PredictionHistoryVO> listVO){
        this.listVO = listVO;
        notifyDataSetChanged();
    }

    private class Holder {

        RelativeLayout rlPanelPrediction;
        TextView tvLeague;
        TextView tvHomeTeam;
        TextView tvAwayTeam;
        TextView tvMatchDate;
        TextView tvPoints;

        ImageView ivHomeLogo;
        ImageView ivHomeWinLogo;
        ImageView ivAwayLogo;
        ImageView ivAwayWinLogo;
        ImageView ivDrawLogo;

        public Holder(View inflate) {

            rlPanelPrediction = (RelativeLayout) inflate.findViewById(R.id.rlPanelPrediction);
            tvLeague = (TextView) inflate.findViewById(R.id.tvLeague);
            tvHomeTeam = (TextView) inflate.findViewById(R.id.tvHomeTeam);
            tvAwayTeam = (TextView) inflate.findViewById(R.id.tvAwayTeam);
            tvMatchDate = (TextView) inflate.findViewById(R.id.tvMatchDate);
            tvPoints = (TextView) inflate.findViewById(R.id.tvPoints);

            ivHomeLogo = (ImageView) inflate.findViewById(R.id.ivHomeLogo);
            ivHomeWinLogo = (ImageView) inflate.findViewById(R.id.ivHomeWinLogo);
            ivAwayLogo = (ImageView) inflate.findViewById(R.id.ivAwayLogo);
            ivAwayWinLogo = (ImageView) inflate.findViewById(R.id.ivAwayWinLogo);
            ivDrawLogo = (ImageView) inflate.findViewById(R.id.ivDrawLogo);
        }

    }
}
