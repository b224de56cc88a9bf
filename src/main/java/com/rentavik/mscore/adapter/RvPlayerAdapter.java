/*
 * Shows players as a single-choice list of radio rows for RevPredictionFragment. indexSelected
 * records the tapped position, and onBindViewHolder checks only the row at that position, so the
 * full redraw after each tap clears the previous check. A tap also closes the fragment's dialog
 * and writes the player's id and name into the fragment fields chosen by its currentMode: goal
 * scorer, yellow card or red card. It then asks the fragment to refresh its labels.
 */
package com.rentavik.mscore.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.rentavik.mscore.R;
import com.rentavik.mscore.fragment.RevPredictionFragment;
import com.rentavik.mscore.model.PlayerVO;

import java.util.List;

public class RvPlayerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final int TYPE_HEADER = 1;
    final int TYPE_CONTENT = 2;
    final int TYPE_FOOTER = 3;
    RevPredictionFragment myFragment;

    /**
     * Position of the checked row, where -1 means none is checked; setData does not reset it, so
     * the same position stays checked in a new list.
     */
    private int indexSelected = -1;

    private static int lastCheckedPos = 0;
    private static CheckBox lastChecked = null;
    private static int playerId = 0;

    Activity activity;
    List<PlayerVO> listVO;

    class ContentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        RadioButton rbPlayer;
        TextView tvPlayerId;
        TextView tvPlayerPosition;

        LinearLayout panelPlayer;


        public ContentHolder(View itemView) {
            super(itemView);

            panelPlayer = (LinearLayout) itemView.findViewById(R.id.panelMatch);
            rbPlayer = (RadioButton) itemView.findViewById(R.id.rbPlayer);
            tvPlayerId = (TextView) itemView.findViewById(R.id.tvPlayerId);
            tvPlayerPosition = (TextView) itemView.findViewById(R.id.tvPlayerPosition);

            // Only the radio button listens for taps, not the whole row.
            rbPlayer.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {


            myFragment.dialog.dismiss();
            // While the list is changing this is NO_POSITION (-1), so no row is checked after the
            // redraw.
            indexSelected = getAdapterPosition();
            notifyDataSetChanged();

            // The id is read back from the text set in onBindViewHolder, so "17" parses to 17; it
            // must be a whole number or parseInt throws.
            String playerIdStr = tvPlayerId.getText().toString();


            // The fragment's current mode selects which prediction the player is picked for
            if (myFragment.currentMode == 1) {

                // For example, in mode 1, tapping the row bound with id 17 sets goalScorer to 17
                // and goalScorerStr to that row's name; a mode outside 1 to 3 changes only the
                // checked row.
                myFragment.goalScorer = Integer.parseInt(playerIdStr);
                myFragment.goalScorerStr = rbPlayer.getText().toString();
                myFragment.setDisplayLabel();

            } else if (myFragment.currentMode == 2) {

                myFragment.yellowCard = Integer.parseInt(playerIdStr);
                myFragment.yellowCardStr = rbPlayer.getText().toString();
                myFragment.setDisplayLabel();

            } else if (myFragment.currentMode == 3) {

                myFragment.redCard = Integer.parseInt(playerIdStr);
                myFragment.redCardStr = rbPlayer.getText().toString();
                myFragment.setDisplayLabel();

            }


        }


    }


    public PlayerVO getItem(int position) {
        return listVO.get(position);
    }


    public RvPlayerAdapter(Activity activity, List<PlayerVO> listVO, RevPredictionFragment fragment) {

        this.myFragment = fragment;
        this.activity = activity;
        this.listVO = listVO;
    }


    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, and onCreateViewHolder ignores the type.
        return TYPE_CONTENT;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, int position) {

        try {


            if (holders instanceof ContentHolder) {

                ContentHolder holder = (ContentHolder) holders;

                holder.rbPlayer.setText(getItem(position).getPlayer_name());
                holder.tvPlayerPosition.setText(getItem(position).getPlayer_position());
                holder.tvPlayerId.setText("" + getItem(position).getPlayer_id());


                // Recycled views keep their old check state, so the state is set on every bind.
                holder.rbPlayer.setChecked(position == indexSelected);


            }
        } catch (Exception e) {


        }

    }

    @Override
    public int getItemCount() {
        return listVO.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_player, parent, false));
    }

    public void setData(List<PlayerVO> listVO) {
        this.listVO = listVO;
        notifyDataSetChanged();
    }
}
