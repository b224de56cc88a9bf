/*
 * Lists racing standings rows in a RecyclerView, each showing position, racer, team and points
 * from a RevMotogpFormulaVO. getItemViewType passes on each item's own type value, but
 * onCreateViewHolder ignores it and inflates row_gp_formula_content for every row, so each holder
 * is a ContentHolder. setData replaces the list and redraws all rows.
 */
package com.rentavik.mscore.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentavik.mscore.R;
import com.rentavik.mscore.model.RevMotogpFormulaVO;

import java.util.List;

public class RevMotogpFormulaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    Activity activity;
    List<RevMotogpFormulaVO> listVO;
    final int TYPE_HEADER=1;
    final int TYPE_CONTENT=2;


    public RevMotogpFormulaAdapter(Activity activity, List<RevMotogpFormulaVO> listVO){
        this.activity = activity;
        this.listVO = listVO;
    }
    public RevMotogpFormulaVO getItem(int index) {
        return listVO.get(index);
    }

    @Override
    public int getItemCount() {
        return listVO.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Rows with different type values get separate recycling pools, even though they all share
        // one layout.
        return listVO.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        try {
            if (holder instanceof ContentHolder) {
                ((ContentHolder) holder).tvPosition.setText(getItem(position).getPosition()+"");
                ((ContentHolder) holder).tvRacer.setText(getItem(position).getRacer());
                ((ContentHolder) holder).tvTeam.setText(getItem(position).getTeam());
                ((ContentHolder) holder).tvPoints.setText(getItem(position).getPoints() + "");
            }


        }catch (Exception e){

        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return new ContentHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_gp_formula_content, parent, false));
    }
    public void setData(List<RevMotogpFormulaVO> listVO){
        // Keeps the caller's list by reference; notifyDataSetChanged then rebinds every visible
        // row.
        this.listVO = listVO;
        notifyDataSetChanged();
    }

    class ContentHolder extends RecyclerView.ViewHolder{

        TextView tvPosition;
        TextView tvRacer;
        TextView tvTeam;
        TextView tvPoints;

        public ContentHolder(View vi) {
            super(vi);

            tvPosition = (TextView) vi.findViewById(R.id.tvPosition);
            tvRacer = (TextView) vi.findViewById(R.id.tvRacer);
            tvTeam = (TextView) vi.findViewById(R.id.tvTeam);
            tvPoints = (TextView) vi.findViewById(R.id.tvPoints);
        }
    }
}
