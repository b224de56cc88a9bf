/*
 * Feeds a RecyclerView with live-match rows, each showing both teams and the current score of one
 * LiveMatchVO. There is only one view type, so every row is a LiveMatchHolder, and the holder
 * itself handles taps. A tap reads the match id from the adapter's current list at the tapped
 * position. It then sets RevMainMenuFragment's back flags to the reverse of what
 * ResultMatchAdapter sets and asks MainActivity to open the live/result page for that id. setData
 * swaps the list and redraws it.
 */
package com.rentavik.mscore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentavik.mscore.App;
import com.rentavik.mscore.MainActivity;
import com.rentavik.mscore.R;
import com.rentavik.mscore.fragment.RevMainMenuFragment;
import com.rentavik.mscore.model.LiveMatchVO;

import java.util.List;

public class RevLiveMatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This must be the MainActivity instance, because the row click casts it.
     */
    Context context;

    List<LiveMatchVO> listVO;

    public RevLiveMatchAdapter(List<LiveMatchVO> listVO, Context context) {
        this.listVO = listVO;
        this.context = context;
    }

    public LiveMatchVO getItem(int position) {
        return listVO.get(position);
    }

    @Override
    public int getItemCount() {
        return listVO.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are match ids, the same value that a tap sends to MainActivity.
        return listVO.get(position).getMatch_id();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        try {

            if (holder instanceof LiveMatchHolder) {

                LiveMatchHolder liveHolder = (LiveMatchHolder) holder;

                liveHolder.tvHomeTeam.setText(getItem(position).getHome_team());
                liveHolder.tvAwayTeam.setText(getItem(position).getAway_team());

                liveHolder.tvHomeScore.setText("" + getItem(position).getHome_score());
                liveHolder.tvAwayScore.setText("" + getItem(position).getAway_score());
            }

        } catch (Exception e) {
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // The view type is ignored, so every row uses row_live_match_rev.
        return new LiveMatchHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_live_match_rev, parent, false));


    }


    public void setData(List<LiveMatchVO> listVO) {
        this.listVO = listVO;
        notifyDataSetChanged();
    }

    /**
     * This is an inner, non-static class, so onClick reads the adapter's listVO at tap time and
     * sees any list swapped in by setData.
     */
    class LiveMatchHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout panelLiveMatch;
        TextView tvMinuteLeft;
        TextView tvHomeTeam;
        TextView tvAwayTeam;
        TextView tvHomeScore;
        TextView tvAwayScore;

        public LiveMatchHolder(View view) {
            super(view);

            panelLiveMatch = (LinearLayout) view.findViewById(R.id.panelMatch);
            tvMinuteLeft = (TextView) view.findViewById(R.id.tvMinuteLeft);
            tvHomeTeam = (TextView) view.findViewById(R.id.tvHomeTeam);
            tvAwayTeam = (TextView) view.findViewById(R.id.tvAwayTeam);
            tvHomeScore = (TextView) view.findViewById(R.id.tvHomeScore);
            tvAwayScore = (TextView) view.findViewById(R.id.tvAwayScore);


            // The whole row view is the click target; the listener is set once per holder, and the
            // position is resolved on each tap instead of being captured at bind.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // getAdapterPosition is NO_POSITION (-1) while the list is being changed; such a tap
            // is let go.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // The id is read straight from the list, which gives the same match id that getItemId
            // would return.
            int match_id = listVO.get(getAdapterPosition()).getMatch_id();

            // Here DIRECT_BACK_MAIN_MENU is 0 and DIRECT_BACK_ALL_LIVE_MATCH is 1, the reverse of
            // ResultMatchAdapter's 1 and 0.
            RevMainMenuFragment.DIRECT_BACK_MAIN_MENU = 0;
            RevMainMenuFragment.DIRECT_BACK_ALL_LIVE_MATCH = 1;
            ((MainActivity) context).changePage(App.PAGE_FOOTBALL_RESULT_LIVE, "" + match_id);

        }
    }


}
