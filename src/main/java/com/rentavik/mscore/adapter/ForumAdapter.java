/*
 * Feeds a RecyclerView of forum thread summaries from a list of LoungeShortPost, one
 * row_lounge_item row per post. Binding marks unread threads in bold, prefixes sticky titles and
 * picks a singular or plural reply label. It also writes the author with the post date, and an
 * HTML summary with smiley spans added. setData swaps in a new list and redraws every row.
 */
package com.rentavik.mscore.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentavik.mscore.R;
import com.rentavik.mscore.model.LoungeShortPost;
import com.rentavik.mscore.utils.StringUtils;

import java.util.List;

public class ForumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<LoungeShortPost> loungeShortPosts;
    Activity activity;
    /**
     * Returned as the view type of every row; onCreateViewHolder ignores it and builds a
     * ForumHolder each time.
     */
    int type;

    public ForumAdapter(List<LoungeShortPost> loungeShortPosts, Activity activity, int type) {
        this.loungeShortPosts = loungeShortPosts;
        this.activity = activity;
        this.type = type;
    }

    /**
     * Formats the post's date as day, short month and year on one line, and 12-hour hours and
     * minutes on the next. If formatting throws, the empty string is returned, so the details line
     * ends in "by name, " with nothing after it.
     */
    private String getDate(int position) {
        String mDate = "";
        try {
            mDate = DateFormat.format("dd MMM yyyy\nhh:mm", loungeShortPosts.get(position).getDate()).toString();
        } catch (Exception ignored) {
        }

        return mDate;
    }

    @Override
    public int getItemCount() {
        return loungeShortPosts.size();
    }

    @Override
    public int getItemViewType(int position) {
        return type;
    }

    /**
     * Any exception stops binding for that row, leaving whatever was set before it in place.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderInterface, int position) {
        try {
            if (holderInterface instanceof ForumHolder) {
                ForumHolder holder = ((ForumHolder) holderInterface);

                // Set unread / read thread
                if (loungeShortPosts.get(position).isUnread()) {
                    holder.threadTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                else {
                    holder.threadTitle.setTypeface(Typeface.DEFAULT);
                }

                // Set sticky / unsticky thread
                if (loungeShortPosts.get(position).isSticky()) {
                    // A sticky thread's title gets the literal prefix "<Sticky> ", shown as plain
                    // characters because setText is given a plain String.
                    holder.threadTitle.setText("<Sticky> " + loungeShortPosts.get(position).getTitle());
                }
                else {
                    holder.threadTitle.setText(loungeShortPosts.get(position).getTitle());
                }

                // Set singular / plural thread post
                if (loungeShortPosts.get(position).getPost() == 1) {
                    holder.threadPostCount.setText(loungeShortPosts.get(position).getPost() + " reply");
                }
                else {
                    holder.threadPostCount.setText(loungeShortPosts.get(position).getPost() + " replies");
                }

                // Show thread detail
                holder.threadDetails.setText("by " + loungeShortPosts.get(position).getName() + ", " + getDate(position));
                // The summary is parsed as HTML first, so its tags become styling. The spanned
                // result then passes through StringUtils.addSmileySpans with the application
                // context.
                holder.threadContent.setText(StringUtils.addSmileySpans(activity.getApplicationContext(), Html.fromHtml(loungeShortPosts.get(position).getSummary())));
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ForumHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_lounge_item, parent, false));
    }

    public void setData(List<LoungeShortPost> loungeShortPosts) {
        this.loungeShortPosts = loungeShortPosts;
        notifyDataSetChanged();
    }

    class ForumHolder extends RecyclerView.ViewHolder {
        TextView threadTitle, threadPostCount, threadDetails, threadContent;
        View itemView;

        public ForumHolder(View view) {
            super(view);

            threadTitle = (TextView) view.findViewById(R.id.threadTitle);
            threadPostCount = (TextView) view.findViewById(R.id.threadPostCount);
            threadDetails = (TextView) view.findViewById(R.id.threadDetails);
            threadContent = (TextView) view.findViewById(R.id.threadContent);
        }
    }
}
