/*
 * Feeds a RecyclerView of information entries, showing each InfoVO's date, title and detail text
 * in a row_info row. Every position reports TYPE_CONTENT, so onCreateViewHolder always builds a
 * ContentHolder and onBindViewHolder fills it. setData replaces the list and redraws all rows.
 */
package com.rentavik.mscore.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentavik.mscore.R;
import com.rentavik.mscore.model.InfoVO;

import java.util.List;

public class InfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor sets this to the same activity as the activity field.
     */
    Context context;
    Activity activity;
    List<InfoVO> listVO;

    final int TYPE_HEADER = 1;
    final int TYPE_CONTENT = 2;

    public InfoAdapter(Activity activity, List<InfoVO> listVO) {
        this.context = activity;
        this.activity = activity;
        this.listVO = listVO;
    }

    /**
     * Indexes listVO directly, so a position outside the list throws; onBindViewHolder reads each
     * row's texts through it.
     */
    public InfoVO getItem(int position) {
        return listVO.get(position);
    }

    @Override
    public int getItemCount() {
        return listVO.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_CONTENT;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // The instanceof check limits binding to ContentHolder rows. An exception while
            // setting the three texts is caught, and the row keeps what was set so far.
            if (holder instanceof ContentHolder) {
                ContentHolder contentHolder = (ContentHolder) holder;

                contentHolder.tvInfoDate.setText(getItem(position).getDate());
                contentHolder.tvInfoTitle.setText(getItem(position).getTitle());
                contentHolder.tvInfoDetail.setText(getItem(position).getDetail());
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        if (viewType == TYPE_CONTENT) {
            holder = new ContentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_info, parent, false));
        }

        return holder;
    }

    /**
     * Replaces the list reference rather than copying into it, then redraws every row.
     */
    public void setData(List<InfoVO> listVO) {
        this.listVO = listVO;
        notifyDataSetChanged();
    }

    class ContentHolder extends RecyclerView.ViewHolder {
        TextView tvInfoDate, tvInfoTitle, tvInfoDetail;

        public ContentHolder(View view) {
            super(view);

            tvInfoDate = (TextView) view.findViewById(R.id.tvInfoDate);
            tvInfoTitle = (TextView) view.findViewById(R.id.tvInfoTitle);
            tvInfoDetail = (TextView) view.findViewById(R.id.tvInfoDetail);
        }
    }
}
