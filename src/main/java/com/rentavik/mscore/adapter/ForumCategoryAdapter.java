/*
 * Shows forum categories as a RecyclerView of buttons, each with the category title and an icon
 * chosen by category id. Tapping a row's panel starts ForumActivity for a result, passing a lounge
 * id derived from the row's position. The start goes through the activity given to the
 * constructor.
 */
package com.rentavik.mscore.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentavik.mscore.ForumActivity;
import com.rentavik.mscore.R;
import com.rentavik.mscore.model.LoungeCategory;

import java.util.List;

public class ForumCategoryAdapter extends RecyclerView.Adapter<ForumCategoryAdapter.ViewHolder> {
    List<LoungeCategory> loungeCategories;
    /**
     * The activity this adapter's rows start screens from, through the inner ViewHolder.
     */
    private Activity activity;

    public ForumCategoryAdapter(List<LoungeCategory> loungeCategories, Activity activity) {
        this.loungeCategories = loungeCategories;
        this.activity = activity;
    }

    /**
     * Has only a default branch, so every category id gives bg_rounded_button_green.
     */
    private int getDrawableBackgroundResource(int position) {
        int drawableResource;

        switch (loungeCategories.get(position).getCatId()) {
            default:
                drawableResource = R.drawable.bg_rounded_button_green;
        }

        return drawableResource;
    }

    /**
     * Maps category ids 28, 29 and 31 to ic_forum_football, ic_forum_motogp and ic_forum_f1. Any
     * other id, e.g. 30, gets ic_forum_other.
     */
    private int getIconResource(int position) {
        int drawableResource;

        switch (loungeCategories.get(position).getCatId()) {
            case 28:
                drawableResource = R.drawable.ic_forum_football;
                break;
            case 29:
                drawableResource = R.drawable.ic_forum_motogp;
                break;
            case 31:
                drawableResource = R.drawable.ic_forum_f1;
                break;
            default:
                drawableResource = R.drawable.ic_forum_other;
                break;
        }

        return drawableResource;
    }

    @Override
    public int getItemCount() {
        return loungeCategories.size();
    }

    @Override
    public void onBindViewHolder(ForumCategoryAdapter.ViewHolder holder, int position) {
        holder.tvCategory.setText(loungeCategories.get(position).getTitle());
        holder.ivForum.setImageResource(getIconResource(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.forum_category_button, parent, false);
        return new ViewHolder(view);
    }

    public void setData(List<LoungeCategory> loungeCategories) {
        this.loungeCategories = loungeCategories;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View itemView;
        RelativeLayout panelForumCategory;
        ImageView ivForum;
        TextView tvCategory;

        public ViewHolder(View view) {
            super(view);

            itemView = view;

            panelForumCategory = (RelativeLayout) view.findViewById(R.id.panelForumCategory);
            tvCategory = (TextView) view.findViewById(R.id.tvCategory);
            ivForum = (ImageView) view.findViewById(R.id.ivForum);

            // The click listener sits on panelForumCategory rather than on the whole item view, so
            // only taps inside that panel open the forum.
            panelForumCategory.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent i = new Intent(v.getContext(), ForumActivity.class);

            // The extra is the adapter position plus 3, not the category id, so the first row
            // sends LoungeId 3 and the third sends 5. Reordering the list therefore changes which
            // lounge a row opens.
            i.putExtra("LoungeId", getPosition() + 3);
            // Starting through the stored activity rather than the view's context sends the result
            // back to that activity's onActivityResult with request code 908.
            activity.startActivityForResult(i, 908);
        }
    }
}
