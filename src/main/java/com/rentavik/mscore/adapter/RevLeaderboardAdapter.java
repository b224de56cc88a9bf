/*
 * Feeds a RecyclerView with leaderboard rows built from LeaderboardVO items. Each item's own type
 * decides its view type, but only TYPE_CONTENT gets a holder, and only ContentLeaderboardHolder
 * rows are bound. Each bound row shows name, points, rank, accuracy and right/wrong totals. The
 * current user's row, where isYour equals 1, is painted in yellow colours, while other rows use
 * default colours. setData swaps the list and redraws it.
 */
package com.rentavik.mscore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentavik.mscore.R;
import com.rentavik.mscore.bundle.LeaderboardVO;

import java.util.List;

public class RevLeaderboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;

    List<LeaderboardVO> listVO;

    /**
     * These codes are compared with LeaderboardVO.getType(), but onCreateViewHolder handles only
     * TYPE_CONTENT.
     */
    final int TYPE_HEADER = 1;
    final int TYPE_CONTENT = 2;
    final int TYPE_FOOTER = 3;

    int counter = 1;

    public RevLeaderboardAdapter(Context context, List<LeaderboardVO> listVO) {
        this.context = context;
        this.listVO = listVO;
    }

    public LeaderboardVO getItem(int position) {
        return listVO.get(position);
    }

    @Override
    public int getItemCount() {
        return listVO.size();
    }

    @Override
    public int getItemViewType(int position) {

        // An item must report type 2 (TYPE_CONTENT) to get a row from onCreateViewHolder.
        return listVO.get(position).getType();

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        try {

            if (holder instanceof ContentLeaderboardHolder) {

                ContentLeaderboardHolder contentHolder = (ContentLeaderboardHolder) holder;

                contentHolder.tvName.setText(getItem(position).getName());
                int total_points = getItem(position).getTotal_points();
                contentHolder.tvPoints.setText("" + total_points);
                // A player with zero points shows "-" instead of a rank: points 0 with rank 12
                // shows "-", while points 5 with rank 12 shows "12".
                if(total_points == 0) {
                    contentHolder.tvRank.setText("-");
                } else {
                    contentHolder.tvRank.setText("" + getItem(position).getRank());
                }

                // Accuracy gets a percent sign, and the totals are joined as right over wrong, so
                // 7 right and 3 wrong read "7 / 3".
                contentHolder.tvAccuracy.setText(getItem(position).getAccuracy() + "%");
                contentHolder.tvRightWrong.setText(getItem(position).getTotal_right() + " / " + getItem(position).getTotal_wrong());

                // Both branches set both panel colours, so a recycled row that was the user's row
                // loses its highlight when it is rebound to another player.
                if (getItem(position).getIsYour() == 1) {

                    contentHolder.panelDetail.setBackgroundColor(context.getResources().getColor(R.color.yellow_alpha));
                    contentHolder.panelPoint.setBackgroundColor(context.getResources().getColor(R.color.yellow_solid));

                } else {

                    contentHolder.panelDetail.setBackgroundColor(context.getResources().getColor(R.color.def_alpha));
                    contentHolder.panelPoint.setBackgroundColor(context.getResources().getColor(R.color.def_solid));

                }

            }

        } catch (Exception e) {
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Only content rows have a holder; header and footer types get none.
        if (viewType == TYPE_CONTENT) {
            return new ContentLeaderboardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_statistic_content, parent, false));
        }
        return null;
    }

    /**
     * Replaces the list reference and rebinds every visible row.
     */
    public void setData(List<LeaderboardVO> listVO) {
        this.listVO = listVO;
        notifyDataSetChanged();
    }

    class ContentLeaderboardHolder extends RecyclerView.ViewHolder {

        LinearLayout panelDetail;
        LinearLayout panelPoint;

        TextView tvRank;
        TextView tvName;
        TextView tvPoints;
        TextView tvAccuracy;
        TextView tvRightWrong;

        public ContentLeaderboardHolder(View view) {
            super(view);

            panelDetail = (LinearLayout) view.findViewById(R.id.panelDetail);
            panelPoint = (LinearLayout) view.findViewById(R.id.panelPoint);

            tvRank = (TextView) view.findViewById(R.id.tvRank);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvPoints = (TextView) view.findViewById(R.id.tvPoints);
            tvAccuracy = (TextView) view.findViewById(R.id.tvAccuracy);
            tvRightWrong = (TextView) view.findViewById(R.id.tvRightWrong);

        }
    }
}
