/*
 * Lists news items, each row showing a title, a date and an image sized to the screen width.
 * Tapping a row opens NewsDetailActivity with that item's id and a slide-in transition.
 * getItemViewType always reports TYPE_CONTENT, so every row is built as a ContentHolder. setData
 * replaces the whole list and redraws every row.
 */
package com.rentavik.mscore.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rentavik.mscore.NewsDetailActivity;
import com.rentavik.mscore.R;
import com.rentavik.mscore.model.NewsVO;
import com.rentavik.mscore.utils.Const;
import com.rentavik.mscore.utils.UrlComposer;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final int TYPE_HEADER = 1;
    final int TYPE_CONTENT = 2;

    /**
     * context and activity hold the same object, passed in through the constructor.
     */
    Context context;
    Activity activity;
    List<NewsVO> listVO;

    public NewsAdapter(Activity activity, List<NewsVO> listVO) {
        this.context = activity;
        this.activity = activity;
        this.listVO = listVO;
    }

    public NewsVO getItem(int i) {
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

                ch.tvNewsTitle.setText(getItem(position).getTitle());
                ch.tvNewsDate.setText(getItem(position).getDate());

                // DiskCacheStrategy.RESULT caches the resized image, so a revisited row loads it
                // without refetching it, and each new load fades in.
                Glide.with(context)
                        .load(UrlComposer.composeImageV2ByWidth(getItem(position).getImage(), Const.SCREEN_WIDTH))
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .animate(R.anim.fadein)
                        .into(ch.ivNewsImg);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Returns null for any view type other than TYPE_CONTENT. Only TYPE_CONTENT is ever
        // produced, though, so this case does not arise.
        RecyclerView.ViewHolder vh = null;
        if (viewType == TYPE_CONTENT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_news, parent, false);
            vh = new ContentHolder(view);
        }
        return vh;
    }

    public void setData(List<NewsVO> data) {
        this.listVO = data;
        notifyDataSetChanged();
    }

    class ContentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        View sharedView;
        ImageView ivNewsImg;
        TextView tvNewsTitle, tvNewsDate;

        public ContentHolder(View itemView) {
            super(itemView);

            ivNewsImg = (ImageView) itemView.findViewById(R.id.ivNewsImg);
            tvNewsTitle = (TextView) itemView.findViewById(R.id.tvNewsTitle);
            tvNewsDate = (TextView) itemView.findViewById(R.id.tvNewsDate);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The id is read from the row's current adapter position at tap time.
            int id = listVO.get(getAdapterPosition()).getIdnews();
            Intent i = new Intent();
            i.putExtra(Const.INTENT_NEWS_ID, id);

            i.setClass(context, NewsDetailActivity.class);
            context.startActivity(i);
            // The slide transition has to be set right after startActivity to replace the default
            // animation for this switch.
            activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }
}
