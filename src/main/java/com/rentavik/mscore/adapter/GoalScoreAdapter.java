/*
 * Backs a spinner of goal counts from a list of Integers, showing each number as text in both the
 * tvDisplay and tvValue views of row_spinner_goal. The closed spinner and its drop-down use the
 * same layout and binding, and getItem returns the Integer itself.
 */
package com.rentavik.mscore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.rentavik.mscore.R;

import java.util.List;

public class GoalScoreAdapter extends ArrayAdapter<Integer> {
    private Context context;
    private List<Integer> listGoal;

    public GoalScoreAdapter(Context context, int resource, List<Integer> listGoal) {
        super(context, resource, listGoal);
        this.context = context;
        this.listGoal = listGoal;
    }

    @Override
    public int getCount() {
        return listGoal.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View row = convertView;

        // A fresh row is inflated only when no recycled one is given; if inflating throws, the
        // null convertView is returned.
        if (row == null) {
            try {
                row = View.inflate(parent.getContext(), R.layout.row_spinner_goal, null);
            } catch (Exception e) {
                return convertView;
            }
        }

        try {
            TextView tvDisplay = (TextView) row.findViewById(R.id.tvDisplay);
            TextView tvValue = (TextView) row.findViewById(R.id.tvValue);
            // String concatenation turns the Integer into text, e.g. 2 becomes "2"; the same text
            // goes into both views.
            tvDisplay.setText("" + listGoal.get(position));
            tvValue.setText("" + listGoal.get(position));
        } catch (Exception ignored) {

        }

        return row;
    }

    @Override
    public Integer getItem(int position) {
        return listGoal.get(position);
    }

    /**
     * Same steps as getDropDownView, so the spinner's closed state and its list rows look alike.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;

        if (row == null) {
            try {
                row = View.inflate(parent.getContext(), R.layout.row_spinner_goal, null);
            } catch (Exception e) {
                return convertView;
            }
        }

        try {
            TextView tvDisplay = (TextView) row.findViewById(R.id.tvDisplay);
            TextView tvValue = (TextView) row.findViewById(R.id.tvValue);
            tvDisplay.setText("" + listGoal.get(position));
            tvValue.setText("" + listGoal.get(position));
        } catch (Exception ignored) {

        }

        return row;
    }
}
