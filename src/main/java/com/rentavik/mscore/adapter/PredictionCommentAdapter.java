/*
 * Shows the comments on a prediction as a list of single-row items. Each comment appears as the
 * commenter's name in red followed by the comment text, with the date it was added beneath. Every
 * position uses the TYPE_CONTENT row. setData swaps in a new list and refreshes every row.
 */
package com.rentavik.mscore.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentavik.mscore.R;
import com.rentavik.mscore.model.CommentVO;

import java.util.List;

public class PredictionCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final int TYPE_HEADER = 1;
    final int TYPE_CONTENT = 2;
    final int TYPE_FOOTER = 3;

    Activity activity;
    List<CommentVO> listVO;

    public PredictionCommentAdapter(Activity activity, List<CommentVO> listVO) {
        this.activity = activity;
        this.listVO = listVO;
    }

    public CommentVO getItem(int i) {
        return listVO.get(i);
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            if (holder instanceof ContentHolder) {

                ContentHolder ch = (ContentHolder) holder;

                String fullName = getItem(position).getFull_name();
                String komentar = getItem(position).getKomentar();

                // The name and comment are joined into one HTML string so the font tag colours
                // only the name. Html.fromHtml parses both strings as HTML.
                ch.tvComment.setText(Html.fromHtml("<font color='#de2e2e'>" + fullName + "</font>" + " " + komentar));
                ch.tvCommentDate.setText(getItem(position).getDate_add());
            }
        } catch (Exception e) {

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Returns null for any view type other than TYPE_CONTENT. getItemViewType only ever
        // returns TYPE_CONTENT, so this does not occur.
        RecyclerView.ViewHolder vh = null;
        if (viewType == TYPE_CONTENT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_predict_comment_content, parent, false);
            vh = new ContentHolder(view);
        }
        return vh;
    }

    /**
     * The list reference is replaced rather than copied, and notifyDataSetChanged rebinds all
     * rows.
     */
    public void setData(List<CommentVO> data) {
        this.listVO = data;
        notifyDataSetChanged();
    }

    class ContentHolder extends RecyclerView.ViewHolder {

        TextView tvComment, tvCommentDate;

        public ContentHolder(View itemView) {
            super(itemView);

            tvComment = (TextView) itemView.findViewById(R.id.tvComment);
            tvCommentDate = (TextView) itemView.findViewById(R.id.tvCommentDate);
        }
    }
}
