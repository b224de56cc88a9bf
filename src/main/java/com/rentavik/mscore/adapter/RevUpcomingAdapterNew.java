/*
 * Shows upcoming matches as a list of date headers, match rows and footers, and picks each row's
 * layout from the type number stored on its SingleVO. onCreateViewHolder turns type 1, 2 or 3 into
 * a header, content or footer holder, and onBindViewHolder fills that holder from the item at the
 * same position. Tapping a match row reads the row's match id. If a username is saved in
 * preferences, the host MainActivity opens the prediction page for that id; otherwise it opens the
 * registration page. setData swaps the whole list and redraws every row.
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
import com.rentavik.mscore.utils.SPref;
import com.rentavik.mscore.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RevUpcomingAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values must equal what SingleVO.getType() returns, because getItemViewType passes that
     * number straight to onCreateViewHolder.
     */
    final int TYPE_HEADER = 1;
    final int TYPE_CONTENT = 2;
    final int TYPE_FOOTER = 3;
    /**
     * Used to read the saved username, and on a tap it is cast to MainActivity to change page, so
     * it must be a MainActivity.
     */
    Activity activity;
    /**
     * Kept by reference as given; getItemViewType, getItemId and onBindViewHolder all index into
     * it by adapter position.
     */
    List<SingleVO> listVO;

    class HeaderHolder extends RecyclerView.ViewHolder {

        TextView tvMatchDate;


        public HeaderHolder(View itemView) {
            super(itemView);
            tvMatchDate = (TextView) itemView.findViewById(R.id.tvMatchDateHeader);

        }
    }

    class ContentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvHomeTeam;
        TextView tvAwayTeam;
        TextView tvTime;
        LinearLayout panelMatch;
        ImageView ivUpcomingStatus;

        public ContentHolder(View itemView) {
            super(itemView);


            panelMatch = (LinearLayout) itemView.findViewById(R.id.panelMatch);
            tvHomeTeam = (TextView) itemView.findViewById(R.id.tvHomeTeam);
            tvAwayTeam = (TextView) itemView.findViewById(R.id.tvAwayTeam);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            ivUpcomingStatus = (ImageView) itemView.findViewById(R.id.ivUpcomingStatus);


            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            // Reads the list at bind-independent adapter position, so it reflects the list current
            // at click time, not when the row was bound. While the list is being changed that
            // position is NO_POSITION (-1), and the tap is let go.
            if (this.getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // The id goes to changePage as a string, so id 42 becomes "42".
            int match_id = listVO.get(this.getAdapterPosition()).getMatch_id();

            // Logged-in users go to the prediction page, others to registration
            if (!StringUtils.isEmpty(SPref.getPref(activity, "username", ""))) {
                // Set to 0 only on the logged-in path, before the page changes; the registration
                // path leaves it as it was.
                RevMainMenuFragment.DIRECT_BACK_MAIN_MENU = 0;
                ((MainActivity) activity).changePage(App.PAGE_FOOTBALL_MATCH_PREDICTION, "" + match_id);
            } else {

                ((MainActivity) activity).changePage(App.PAGE_REGISTRATION);
            }
        }
    }

    class FooterHolder extends RecyclerView.ViewHolder {

        public FooterHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Formats a millisecond timestamp with the given SimpleDateFormat pattern in the device's
     * default time zone; if the pattern is null or invalid, the exception is swallowed and "tba"
     * is returned.
     */
    public String getDateCurrentTimeZone(long timestamp, String format) {
        String timeStr = "tba";
        try {
            Date dateLocal = new Date(timestamp);
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            timeStr = sdf.format(dateLocal);
        } catch (Exception e) {
        }


        return timeStr;


    }


    public SingleVO getItem(int position) {
        return listVO.get(position);
    }

    public RevUpcomingAdapterNew(Activity activity, List<SingleVO> listVO) {
        this.activity = activity;
        this.listVO = listVO;
    }


    @Override
    public long getItemId(int position) {
        // The row id is the match id; RecyclerView only uses it when stable ids are turned on.
        return listVO.get(position).getMatch_id();
    }

    @Override
    public int getItemViewType(int position) {
        return listVO.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Any exception while binding, such as an index past the end after the list was swapped,
        // is caught and ignored, and the row keeps whatever it already shows.
        try {


            if (viewHolder instanceof HeaderHolder) {
                HeaderHolder holder = (HeaderHolder) viewHolder;

                holder.tvMatchDate.setText(getItem(position).getHeader_date());


            } else if (viewHolder instanceof ContentHolder) {

                ContentHolder holder = (ContentHolder) viewHolder;
                holder.tvHomeTeam.setText(getItem(position).getHome_team());
                holder.tvAwayTeam.setText(getItem(position).getAway_team());
                holder.tvTime.setText(getItem(position).getMatch_time());

                // Status 0, 1, 2 and -1 each pick an icon; any other value sets none, so a
                // recycled row keeps the icon it showed before.
                if (getItem(position).getStatus() == 0) {
                    holder.ivUpcomingStatus.setImageResource(R.drawable.ic_can_predict);
                } else if (getItem(position).getStatus() == 1) {
                    holder.ivUpcomingStatus.setImageResource(R.drawable.ic_arrow);

                } else if (getItem(position).getStatus() == 2) {
                    holder.ivUpcomingStatus.setImageResource(R.drawable.ic_doublebonus);
                } else if (getItem(position).getStatus() == -1) {
                    holder.ivUpcomingStatus.setImageResource(R.drawable.ic_postponed);
                }


            } else if (viewHolder instanceof FooterHolder) {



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
        return viewType == TYPE_HEADER
                ? new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_result_part_header, parent, false))
                : viewType == TYPE_CONTENT
                ? new ContentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_result_part_content_upcoming, parent, false))
                : viewType == TYPE_FOOTER
                ? new FooterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_result_part_footer, parent, false))
                : null;
    }

    /**
     * Replaces the list reference and redraws every row, so the new list's type values decide the
     * layouts.
     */
    public void setData(List<SingleVO> listVO) {
        this.listVO = listVO;
        notifyDataSetChanged();
    }
}
