/*
 * Shows the messages of one private conversation in a ListView, with indexes reversed so that
 * position 0 shows the last list element. Each row is styled as a right or left bubble by
 * comparing the message's user id with the userId given at construction. Only right-side rows show
 * a read or unread marker. Message text goes through StringUtils.addSmileySpans before it is
 * displayed.
 */
package com.rentavik.mscore.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentavik.mscore.R;
import com.rentavik.mscore.model.PrivateMessageDetail;
import com.rentavik.mscore.utils.StringUtils;

import java.util.List;

public class PrivateMessageDetailAdapter extends BaseAdapter {

    private Activity activity;
    private List<PrivateMessageDetail> privateMessageDetails;

    private long userId;

    public PrivateMessageDetailAdapter(List<PrivateMessageDetail> privateMessageDetails, Activity activity, long userId) {
        this.privateMessageDetails = privateMessageDetails;
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public int getCount() {
        return privateMessageDetails.size();
    }

    @Override
    public PrivateMessageDetail getItem(int i) {
        // The index is mirrored: with 5 messages, position 0 reads element 4 and position 4 reads
        // element 0. getItemId uses the same mapping so that ids match the rows.
        return privateMessageDetails.get(getCount() - i - 1);
    }

    @Override
    public long getItemId(int i) {
        return privateMessageDetails.get(getCount() - i - 1).getId();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        Holder holder;

        // A new row is inflated only when no recycled view is passed in, and its Holder is kept in
        // the view tag so later calls skip the findViewById lookups.
        if (view == null) {

            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_pm_detail_item, parent, false);

            holder = new Holder(view);

            view.setTag(holder);

        } else {

            holder = (Holder) view.getTag();

        }
        // Messages from any user other than userId go on the right with the right bubble. Both
        // branches set gravity, background and marker visibility, so a recycled row never keeps
        // the look of the other side.
        if (getItem(position).getUserId() != userId) {

            holder.itemView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            holder.content.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            holder.content.setBackgroundResource(R.drawable.bubble_right);
            holder.statusRead.setVisibility(View.VISIBLE);

            // Status 0 shows the unread marker; every other value shows the read marker.
            if(getItem(position).getStatus() == 0) {
                holder.statusRead.setBackgroundResource(R.drawable.status_unread);
            } else {
                holder.statusRead.setBackgroundResource(R.drawable.status_read);
            }

        } else {

            holder.itemView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            holder.content.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            holder.content.setBackgroundResource(R.drawable.bubble_left);

            holder.statusRead.setVisibility(View.GONE);

        }

        holder.content.setText(StringUtils.addSmileySpans(activity, getItem(position).getMessage()));

        return view;
    }

    private class Holder {

        LinearLayout itemView;

        TextView author;
        ImageView authorIcon;
        TextView content;

        View statusRead;

        public Holder(View view) {

            // The inflated root itself must be a LinearLayout, because getView sets its gravity
            // for each row.
            itemView = (LinearLayout) view;

            author = (TextView) view.findViewById(R.id.author);
            authorIcon = (ImageView) view.findViewById(R.id.authorIcon);
            content = (TextView) view.findViewById(R.id.pmContent);

            statusRead = view.findViewById(R.id.statusRead);

        }
    }
}
