/*
 * Shows the winners table as a header row and point rows, each laid out by the type number on its
 * WinnerVO. Both kinds of row use ContentHolder, each with its own layout. onBindViewHolder only
 * fills rows of type 2, with the nomor value, name, msisdn and total points, so a header row shows
 * its layout as inflated.
 */
package com.rentavik.mscore.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentavik.mscore.R;
import com.rentavik.mscore.model.WinnerVO;

import java.util.List;

public class WinnerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only 1 and 2 produce a holder in onCreateViewHolder; they must match what WinnerVO.getType()
     * returns.
     */
    final int TYPE_HEADER = 1;
    final int TYPE_CONTENT = 2;
    final int TYPE_FOOTER = 3;
    private Activity activity;
    private List<WinnerVO> listVO;

    class ContentHolder extends RecyclerView.ViewHolder {

        TextView tvNo;
        TextView tvName;
        TextView tvMsisdn;
        TextView tvPoints;

        public ContentHolder(View view) {
            super(view);

            tvNo = (TextView) view.findViewById(R.id.tvNo);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvMsisdn = (TextView) view.findViewById(R.id.tvMsisdn);
            tvPoints = (TextView) view.findViewById(R.id.tvPoints);

        }
    }

    public WinnerVO getItem(int position) {
        return listVO.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return listVO.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, int position) {

        // Any exception while binding is swallowed, and the row stays as it was.
        try {

            if (holders instanceof ContentHolder) {

            }

            // The item's type, not the holder class, decides binding, so header rows built from
            // ContentHolder are left untouched.
            if (getItemViewType(position) == TYPE_CONTENT) {

                ContentHolder holder = (ContentHolder) holders;

                // Prefixing with "" hands setText a String, so a number is shown as text rather
                // than taken as a resource id.
                holder.tvNo.setText("" + getItem(position).getNomor());

                holder.tvName.setText("" + getItem(position).getFull_name());
                holder.tvMsisdn.setText("" + getItem(position).getMsisdn());
                holder.tvPoints.setText("" + getItem(position).getTotal_points());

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
                ? new ContentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_winner_header, parent, false))
                : viewType == TYPE_CONTENT
                ? new ContentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_winner_content, parent, false))
                : null;
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setData(List<WinnerVO> listVO) {
        this.listVO = listVO;
        notifyDataSetChanged();
    }

    public WinnerAdapter(Activity activity, List<WinnerVO> listVO) {
        this.activity = activity;
        this.listVO = listVO;
    }
}
