/*
 * Shows the navigation drawer entries as a list of icons and passes taps to a registered callback
 * as the tapped row's position. The adapter also keeps a selected position and a touched position;
 * changing either asks the RecyclerView to rebind the old row and the new row. Clicks are ignored
 * until setNavigationDrawerCallbacks has been called.
 */
package com.rentavik.mscore.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentavik.mscore.NavigationDrawerCallbacks;
import com.rentavik.mscore.NavigationItem;
import com.rentavik.mscore.R;

import java.util.List;

public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.ViewHolder> {

    private List<NavigationItem> mData;
    private int mSelectedPosition;
    private int mTouchedPosition = -1;
    private NavigationDrawerCallbacks mNavigationDrawerCallbacks;

    public NavigationDrawerAdapter(List<NavigationItem> mData) {
        this.mData = mData;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return (mData != null ? mData.size() : 0);
    }

    public NavigationDrawerCallbacks getNavigationDrawerCallbacks() {
        return mNavigationDrawerCallbacks;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        // Binding sets only the icon from each item's drawable.
        viewHolder.imageView.setImageDrawable(mData.get(i).getDrawable());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.drawer_row, viewGroup, false);
        final ViewHolder holder = new ViewHolder(v);
        // The position is read when the click happens, not at bind time, so it stays current after
        // rows move. It is RecyclerView.NO_POSITION (-1) while an update is pending.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mNavigationDrawerCallbacks != null) {
                    mNavigationDrawerCallbacks.onNavigationDrawerItemSelected(holder.getAdapterPosition());
                }
            }
        });

        return holder;
    }

    /**
     * Both the previously selected row and the new one are notified, so each rebinds.
     */
    public void selectPosition(int position) {
        int lastPosition = mSelectedPosition;
        mSelectedPosition = position;
        notifyItemChanged(lastPosition);
        notifyItemChanged(position);
    }

    public void setNavigationDrawerCallbacks(NavigationDrawerCallbacks navigationDrawerCallbacks) {
        mNavigationDrawerCallbacks = navigationDrawerCallbacks;
    }

    /**
     * -1 means "no row touched", so negative old or new values skip the notification.
     */
    private void touchPosition(int position) {
        int lastPosition = mTouchedPosition;
        mTouchedPosition = position;
        if (lastPosition >= 0)
            notifyItemChanged(lastPosition);
        if (position >= 0)
            notifyItemChanged(position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;
        public ImageView imageView;


        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_drawer_row_image);
        }
    }
}
