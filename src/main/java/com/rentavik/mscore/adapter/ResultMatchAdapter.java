/*
 * Shows finished match results in a ListView, with each row holding both team names, scores and
 * logos for one ResultMatchVO. Tapping a row stores the tournament name on MainActivity and asks
 * it to open the live/result page, passing the match id as text. The tap also sets
 * RevMainMenuFragment.DIRECT_BACK_MAIN_MENU to 1 and DIRECT_BACK_ALL_LIVE_MATCH to 0, the reverse
 * of what RevLiveMatchAdapter sets. setData swaps the list and redraws it.
 */
package com.rentavik.mscore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rentavik.mscore.App;
import com.rentavik.mscore.MainActivity;
import com.rentavik.mscore.R;
import com.rentavik.mscore.fragment.RevMainMenuFragment;
import com.rentavik.mscore.model.ResultMatchVO;
import com.rentavik.mscore.utils.UrlComposer;

import java.util.List;

public class ResultMatchAdapter extends BaseAdapter {

    List<ResultMatchVO> listVO;

    /**
     * This must be the MainActivity instance, because the row click casts it to MainActivity;
     * Glide is also started with it.
     */
    Context context;

    public ResultMatchAdapter(List<ResultMatchVO> listVO, Context context) {
        this.listVO = listVO;
        this.context = context;

    }

    public int getCount() {
        return listVO.size();
    }

    public ResultMatchVO getItem(int position) {
        return listVO.get(position);
    }

    public long getItemId(int position) {
        // Row ids are match ids, and the click handler passes this id on to the result page.
        return listVO.get(position).getMatch_id();
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        Holder holder;

        // A row is inflated only when no recycled view is given; otherwise the Holder stored in
        // its tag is reused.
        if (view == null) {

            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_result_home_rev, parent, false);

            holder = new Holder(view);

            view.setTag(holder);

        } else {

            holder = (Holder) view.getTag();

        }

        holder.tvHomeTeam.setText(getItem(position).getHome_team());
        holder.tvAwayTeam.setText(getItem(position).getAway_team());

        // The empty-string concatenation turns a numeric score into text, so setText never treats
        // it as a resource id.
        holder.tvResultHome.setText("" + getItem(position).getHome_score());
        holder.tvResultAway.setText("" + getItem(position).getAway_score());

        // A new listener is attached on every bind because it captures this call's final position,
        // so a recycled row opens the match it now shows and not the one it showed before.
        holder.llResultMatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ((MainActivity) context).currLeagueName = getItem(position).getTournament_name();

                ((MainActivity) context).changePage(App.PAGE_FOOTBALL_RESULT_LIVE, "" + getItemId(position));
                // These flags are set after changePage; RevLiveMatchAdapter sets the opposite
                // pair, 0 and 1, when a live match is tapped.
                RevMainMenuFragment.DIRECT_BACK_MAIN_MENU = 1;
                RevMainMenuFragment.DIRECT_BACK_ALL_LIVE_MATCH = 0;
            }
        });

        // If a logo fails to load, Glide shows image_default_all_image in its place; the away logo
        // below follows the same rule.
        Glide.with(context)
                .load(UrlComposer.composeImageV2(getItem(position).getHome_url(), 200))
                .error(R.drawable.image_default_all_image)
                .into(holder.ivHomeLogo);
        Glide.with(context)
                .load(UrlComposer.composeImageV2(getItem(position).getAway_url(), 200))
                .error(R.drawable.image_default_all_image)
                .into(holder.ivAwayLogo);

        return view;
    }

    public void setData(List<ResultMatchVO> listVO) {
        this.listVO = listVO;
        notifyDataSetChanged();
    }

    private class Holder {

        LinearLayout llResultMatch;

        TextView tvHomeTeam;
        TextView tvAwayTeam;

        ImageView ivHomeLogo;
        ImageView ivAwayLogo;

        TextView tvResultHome;
        TextView tvResultAway;

        public Holder(View view) {



            llResultMatch = (LinearLayout) view.findViewById(R.id.llResultMatch);
            tvHomeTeam = (TextView) view.findViewById(R.id.tvHomeTeam);
            tvAwayTeam = (TextView) view.findViewById(R.id.tvAwayTeam);
            ivHomeLogo = (ImageView) view.findViewById(R.id.ivHomeLogo);
            ivAwayLogo = (ImageView) view.findViewById(R.id.ivAwayLogo);
            tvResultHome = (TextView) view.findViewById(R.id.tvResultHome);
            tvResultAway = (TextView) view.findViewById(R.id.tvResultAway);


        }
    }
}
