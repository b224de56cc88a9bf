/*
 * Feeds a RecyclerView with prediction-statistic rows of three kinds: a team header, match result
 * lines and a footer. Each SinglePredictionStatisticVO carries its own type, which getItemViewType
 * hands to onCreateViewHolder so it can pick one of three layouts by the TYPE_ constants.
 * onBindViewHolder then fills the holder according to its class. Header rows show a team name and
 * logo loaded through Glide, content rows show teams, scores, date and a win, lose or draw marker,
 * and footer rows take no data. setData swaps the whole list and rebinds every row.
 */
package com.rentavik.mscore.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rentavik.mscore.R;
import com.rentavik.mscore.model.SinglePredictionStatisticVO;
import com.rentavik.mscore.utils.UrlComposer;

import java.util.List;

public class PredictionStatisticAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Activity activity;

    /**
     * Rows in display order; each element's getType() must equal one of the TYPE_ values below for
     * onCreateViewHolder to build a holder for it.
     */
    List<SinglePredictionStatisticVO> listVO;

    /**
     * View-type codes compared with SinglePredictionStatisticVO.getType(); for example, an item
     * whose type is 2 is inflated as a content row.
     */
    final int TYPE_HEADER = 1;
    final int TYPE_CONTENT = 2;
    final int TYPE_FOOTER = 3;


    public PredictionStatisticAdapter(Activity activity, List<SinglePredictionStatisticVO> listVO) {
        this.activity = activity;
        this.listVO = listVO;
    }

    public SinglePredictionStatisticVO getItem(int position) {
        return listVO.get(position);
    }

    @Override
    public int getItemCount() {
        return listVO.size();
    }

    @Override
    public int getItemViewType(int position) {

        // The model decides its own row kind, so header, content and footer items sit mixed in one
        // list in whatever order the data gives.
        return listVO.get(position).getType();

    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        try {

            // Dispatch goes by holder class rather than by view type; onCreateViewHolder creates
            // each holder class only for its matching type, so the two agree.
            if (holder instanceof HeaderHolder) {

                HeaderHolder headerHolder = (HeaderHolder) holder;

                headerHolder.tvHeaderTeamName.setText(getItem(position).getHeader_team_name());
                // The logo URL goes through UrlComposer.composeImageV2 with 200 as the second
                // argument before Glide loads it into the header image.
                Glide.with(activity).load(UrlComposer.composeImageV2(getItem(position).getHeader_team_logo(), 200)).into(headerHolder.ivHeaderLogoTeam);

            } else if (holder instanceof ContentHolder) {

                String match_status = getItem(position).getMatch_status();

                ContentHolder contentHolder = (ContentHolder) holder;

                contentHolder.tvHomeTeam.setText(getItem(position).getHome_team());
                contentHolder.tvAwayTeam.setText(getItem(position).getAway_team());

                // Concatenating with the empty string hands setText a CharSequence, so a numeric
                // score is shown as digits and is not looked up as a string resource id.
                contentHolder.tvHomeScore.setText("" + getItem(position).getHome_score());
                contentHolder.tvAwayScore.setText("" + getItem(position).getAway_score());
                contentHolder.tvMatchDate.setText("" + getItem(position).getMatch_date());

                // The literal comes first in the case-insensitive comparison, so a null status
                // matches nothing; a status other than W, L or D leaves the icon background as it
                // was.
                if ("W".equalsIgnoreCase(match_status)) {
                    contentHolder.ivStatus.setBackgroundResource(R.drawable.ic_circle_win);
                } else if ("L".equalsIgnoreCase(match_status)) {
                    contentHolder.ivStatus.setBackgroundResource(R.drawable.ic_circle_lose);
                } else if ("D".equalsIgnoreCase(match_status)) {
                    contentHolder.ivStatus.setBackgroundResource(R.drawable.ic_circle_draw);
                }


            } else if (holder instanceof FooterHolder) {

                // Footer rows carry no bound data, so nothing is set on this holder.
                FooterHolder footerHolder = (FooterHolder) holder;


            }


        } catch (Exception e) {
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_predict_statistic_header, parent, false));
        } else if (viewType == TYPE_CONTENT) {
            return new ContentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_predict_statistic_content, parent, false));
        } else if (viewType == TYPE_FOOTER) {
            return new FooterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_predict_statistic_footer, parent, false));
        }
        return null;
    }


    /**
     * Keeps the caller's list reference itself and asks RecyclerView to rebind every visible row.
     */
    public void setData(List<SinglePredictionStatisticVO> listVO) {
        this.listVO = listVO;
        notifyDataSetChanged();
    }

    class HeaderHolder extends RecyclerView.ViewHolder {

        ImageView ivHeaderLogoTeam;

        TextView tvHeaderTeamName;

        public HeaderHolder(View view) {
            super(view);

            ivHeaderLogoTeam = (ImageView) view.findViewById(R.id.ivHeaderLogoTeam);
            tvHeaderTeamName = (TextView) view.findViewById(R.id.tvHeaderTeamName);

        }
    }

    class ContentHolder extends RecyclerView.ViewHolder {

        TextView tvMatchDate;
        TextView tvHomeTeam;
        TextView tvAwayTeam;
        TextView tvHomeScore;
        TextView tvAwayScore;

        ImageView ivStatus;

        public ContentHolder(View view) {
            super(view);

            tvMatchDate = (TextView) view.findViewById(R.id.tvMatchDate);
            tvHomeTeam = (TextView) view.findViewById(R.id.tvHomeTeam);
            tvAwayTeam = (TextView) view.findViewById(R.id.tvAwayTeam);
            tvHomeScore = (TextView) view.findViewById(R.id.tvHomeScore);
            tvAwayScore = (TextView) view.findViewById(R.id.tvAwayScore);

            ivStatus = (ImageView) view.findViewById(R.id.ivStatus);

        }
    }


    class FooterHolder extends RecyclerView.ViewHolder {

        public FooterHolder(View view) {
            super(view);

        }
    }
}
