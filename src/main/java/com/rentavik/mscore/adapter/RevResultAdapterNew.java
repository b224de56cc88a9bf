/*
 * Lists match results in a RecyclerView as a flat list of SingleVO rows, where each row's own type
 * field picks a date header (1), a match row (2) or a footer (3). Binding fills in the header
 * date, or the teams, scores, time and a status icon for a match row. A tap on a match row asks
 * the hosting MainActivity to open that match by its id. setData swaps the list and redraws every
 * row.
 */
package com.rentavik.mscore.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentavik.mscore.App;
import com.rentavik.mscore.MainActivity;
import com.rentavik.mscore.R;
import com.rentavik.mscore.fragment.RevMainMenuFragment;
import com.rentavik.mscore.model.SingleVO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RevResultAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final int TYPE_HEADER = 1;
    final int TYPE_CONTENT = 2;
    final int TYPE_FOOTER = 3;

    Activity activity;
    List<SingleVO> listVO;

    public RevResultAdapterNew(Activity activity, List<SingleVO> listVO) {
        super();
        this.activity = activity;
        this.listVO = listVO;
    }

    /**
     * Formats the epoch-millisecond timestamp with the given SimpleDateFormat pattern in the
     * device's default time zone. An invalid or null pattern throws inside the try, and the
     * placeholder is returned instead.
     */
    public String getDateCurrentTimeZone(long timestamp, String formatDate) {
        String date = "tba";
        try {
            date = new SimpleDateFormat(formatDate).format(new Date(timestamp));
        } catch (Exception e) {
        }
        return date;
    }

    public SingleVO getItem(int position) {
        return listVO.get(position);
    }

    @Override
    public int getItemCount() {
        return listVO.size();
    }

    /**
     * The match id is the row id. RecyclerView uses it only when stable ids are enabled with
     * setHasStableIds.
     */
    @Override
    public long getItemId(int position) {
        return listVO.get(position).getMatch_id();
    }

    /**
     * The data's type value is passed straight through, so only 1, 2 or 3 lead onCreateViewHolder
     * to build a holder.
     */
    @Override
    public int getItemViewType(int position) {


        return listVO.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Any exception while binding, such as from a null item or field, is swallowed and leaves
        // the row only partly bound.
        try {
            if (holder instanceof HeaderHolder) {
                ((HeaderHolder) holder).tvMatchDate.setText(getItem(position).getHeader_date());

            } else if (holder instanceof ContentHolder) {
                ContentHolder contentHolder = (ContentHolder) holder;
                contentHolder.tvHomeTeam.setText(getItem(position).getHome_team());
                contentHolder.tvAwayTeam.setText(getItem(position).getAway_team());
                contentHolder.tvHomeScore.setText(getItem(position).getHome_score() + "");
                contentHolder.tvAwayScore.setText(getItem(position).getAway_score() + "");
                contentHolder.tvTime.setText(getItem(position).getMatch_time());

                // Only statuses 1 and -1 set an icon. Any other status shows none.
                if (getItem(position).getStatus() == 1) {
                    contentHolder.ivResultStatus.setBackgroundResource(R.drawable.ic_arrow);
                } else if (getItem(position).getStatus() == -1) {
                    contentHolder.ivResultStatus.setBackgroundResource(R.drawable.ic_postponed);
                } else {
                    // Resource 0 clears the background, so a recycled holder drops the icon left
                    // by its previous match.
                    contentHolder.ivResultStatus.setBackgroundResource(0);
                }

            } else if (holder instanceof FooterHolder) {

            }

        } catch (Exception e) {
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_HEADER) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_result_part_header, parent, false);
            return new HeaderHolder(view);
        } else if (viewType == TYPE_CONTENT) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_result_part_content_result, parent, false);
            return new ContentHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_result_part_footer, parent, false);
            return new FooterHolder(view);
        } else {
            return null;
        }
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        TextView tvMatchDate;

        public HeaderHolder(View view) {
            super(view);
            tvMatchDate = view.findViewById(R.id.tvMatchDateHeader);
        }

    }

    class ContentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout panelMatch;
        TextView tvHomeTeam, tvAwayTeam, tvTime, tvHomeScore, tvAwayScore;
        ImageView ivResultStatus;

        public ContentHolder(View view) {
            super(view);
            panelMatch = view.findViewById(R.id.panelMatch);

            tvHomeTeam = view.findViewById(R.id.tvHomeTeam);
            tvAwayTeam = view.findViewById(R.id.tvAwayTeam);
            tvTime = view.findViewById(R.id.tvTime);
            tvHomeScore = view.findViewById(R.id.tvHomeScore);
            tvAwayScore = view.findViewById(R.id.tvAwayScore);
            ivResultStatus = view.findViewById(R.id.ivResultStatus);

            // The whole row is the click target, not only panelMatch.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The activity must be a MainActivity, or the cast throws. Right after a data change,
            // getAdapterPosition can return NO_POSITION (-1); such a tap is let go.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // The position is read at tap time rather than captured at bind time, so it follows
            // later inserts and removals. The id is sent to changePage as a String.
            int match_id = listVO.get(getAdapterPosition()).getMatch_id();
            // Both static flags are zeroed on every tap before the page changes.
            RevMainMenuFragment.DIRECT_BACK_MAIN_MENU = 0;
            RevMainMenuFragment.DIRECT_BACK_ALL_LIVE_MATCH = 0;
            ((MainActivity) activity).changePage(App.PAGE_FOOTBALL_RESULT_LIVE, match_id + "");
        }
    }

    class FooterHolder extends RecyclerView.ViewHolder {

        public FooterHolder(View view) {
            super(view);
        }
    }

    /**
     * The list is kept by reference, and count, type and items are read from it on each call.
     * Later changes to the same list show only after another notify.
     */
    public void setData(List<SingleVO> listVO) {
        this.listVO = listVO;
        notifyDataSetChanged();
    }
}
