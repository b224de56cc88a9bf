/*
 * Backs a spinner of leagues from a list of LeagueItemModel, showing each league's name in
 * tvDisplay and its tournament id as text in tvValue. Both the closed view and the drop-down
 * inflate row_spinner_league and bind the same way. getItemId returns the tournament id, so a
 * selection listener's id argument is the tournament id rather than the position.
 */
package com.rentavik.mscore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.rentavik.mscore.R;
import com.rentavik.mscore.bundle.LeagueItemModel;
import com.rentavik.mscore.utils.StringUtils;

import java.util.List;

public class LeagueAdapter extends ArrayAdapter<LeagueItemModel> {

    private Context context;
    private List<LeagueItemModel> listVO;

    public LeagueAdapter(Context context, int resource, List<LeagueItemModel> listVO) {
        super(context, resource, listVO);
        this.context = context;
        this.listVO = listVO;
    }

    @Override
    public int getCount() {
        return listVO.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View row = convertView;

        // Reuses convertView when one is given; if inflating a new row throws, the null
        // convertView is returned unchanged.
        if (row == null) {
            try {
                row = View.inflate(parent.getContext(), R.layout.row_spinner_league, null);
            } catch (Exception e) {
                return convertView;
            }
        }

        try {
            // A league with an empty name shows a blank name, not a recycled row's old text.
            if (!StringUtils.isEmpty(listVO.get(position).getName())) {
                TextView tvDisplay = (TextView) row.findViewById(R.id.tvDisplay);
                TextView tvValue = (TextView) row.findViewById(R.id.tvValue);
                // The tournament id is written whether or not the name is empty, e.g. id 17
                // becomes "17".
                tvDisplay.setText(listVO.get(position).getName());
                tvValue.setText("" + listVO.get(position).getTournament_id());
            } else {
                ((TextView) row.findViewById(R.id.tvDisplay)).setText("");
                ((TextView) row.findViewById(R.id.tvValue)).setText("" + listVO.get(position).getTournament_id());
            }
        } catch (Exception ignored) {

        }

        return row;
    }

    @Override
    public LeagueItemModel getItem(int position) {
        return listVO.get(position);
    }

    @Override
    public long getItemId(int position) {
        return listVO.get(position).getTournament_id();
    }

    /**
     * Binds exactly as getDropDownView does, so the closed spinner shows the same name and id text
     * as the chosen drop-down row.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;

        if (row == null) {
            try {
                row = View.inflate(parent.getContext(), R.layout.row_spinner_league, null);
            } catch (Exception e) {
                return convertView;
            }
        }

        // Any exception here is caught, and the row is returned with whatever text it already had.
        try {
            if (!StringUtils.isEmpty(listVO.get(position).getName())) {
                TextView tvDisplay = (TextView) row.findViewById(R.id.tvDisplay);
                TextView tvValue = (TextView) row.findViewById(R.id.tvValue);
                tvDisplay.setText(listVO.get(position).getName());
                tvValue.setText("" + listVO.get(position).getTournament_id());
            } else {
                ((TextView) row.findViewById(R.id.tvDisplay)).setText("");
                ((TextView) row.findViewById(R.id.tvValue)).setText("" + listVO.get(position).getTournament_id());
            }
        } catch (Exception ignored) {

        }
        return row;
    }

}
