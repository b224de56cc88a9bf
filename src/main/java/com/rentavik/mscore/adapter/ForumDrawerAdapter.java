/*
 * Drives a navigation drawer list where each NavigationItem reports its own view type: 0 for a
 * profile header, 1 for a menu item and 2 for a sub-item. onCreateViewHolder inflates a layout per
 * type. The ViewHolder looks up only the views that type has and records the type in Holderid.
 * onBindViewHolder reads Holderid to decide which fields to fill, and every row's selected state
 * follows its item's isSelected flag.
 */
package com.rentavik.mscore.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rentavik.mscore.R;
import com.rentavik.mscore.customview.CircleImageView;
import com.rentavik.mscore.model.NavigationItem;
import com.rentavik.mscore.utils.StringUtils;
import com.rentavik.mscore.utils.UrlComposer;

import java.util.List;

public class ForumDrawerAdapter extends RecyclerView.Adapter<ForumDrawerAdapter.ViewHolder> {
    /**
     * These values must match what NavigationItem.getType returns, since getItemViewType passes
     * that value straight through.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_SUB_ITEM = 2;

    private List<NavigationItem> navigationItems;

    public ForumDrawerAdapter(List<NavigationItem> navigationItems) {
        this.navigationItems = navigationItems;
    }

    @Override
    public int getItemCount() {
        return navigationItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return navigationItems.get(position).getType();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Set on every bind, whatever the type, so a recycled row drops the selected state of the
        // item it showed before.
        holder.itemView.setSelected(navigationItems.get(position).isSelected());

        if (holder.Holderid == TYPE_ITEM) {
            holder.textView.setText(navigationItems.get(position).getTitle());
            holder.imageView.setImageResource(navigationItems.get(position).getIcon());
        }
        else if (holder.Holderid == TYPE_HEADER) {
            // The notification badge shows the total as text and hides itself when the total is 0.
            // INVISIBLE keeps the badge's space in the layout, unlike GONE.
            holder.txtNotif.setText(navigationItems.get(position).getTotal() + "");
            if (navigationItems.get(position).getTotal() == 0)
                holder.txtNotif.setVisibility(View.INVISIBLE);
            else
                holder.txtNotif.setVisibility(View.VISIBLE);

            // The avatar is loaded only for a non-empty value. Its URL comes from
            // UrlComposer.composeImage with 200 and a label string, and Glide draws the image into
            // the circular profile view.
            if (!StringUtils.isEmpty(navigationItems.get(position).getAvatar())) {
                Glide
                        .with(holder.profile.getContext())
                        .load(UrlComposer.composeImage(navigationItems.get(position).getAvatar(), 200, "navigation drawer"))
                        .into(holder.profile);
            }

            holder.Name.setText(navigationItems.get(position).getName());
            holder.email.setText(navigationItems.get(position).getEmail());
        }
        else if (holder.Holderid == TYPE_SUB_ITEM) {
            // Sub-items bind exactly like items; only the inflated layout differs.
            holder.textView.setText(navigationItems.get(position).getTitle());
            holder.imageView.setImageResource(navigationItems.get(position).getIcon());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        ViewHolder vhItem = null;

        if (viewType == TYPE_ITEM) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.navigation_item_row, parent, false);
            vhItem = new ViewHolder(view, viewType);
        }
        else if (viewType == TYPE_HEADER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.navigation_header, parent, false);
            vhItem = new ViewHolder(view, viewType);
        }
        else if (viewType == TYPE_SUB_ITEM) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.navigation_sub_item_row, parent, false);
            vhItem = new ViewHolder(view, viewType);
        }

        return vhItem;
    }

    /**
     * Static, so it reads the outer class's type constants but holds no reference to the adapter.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The view type this holder was built for. Only that type's fields are looked up; the rest
         * stay null, which is why binding checks this first.
         */
        int Holderid;

        View itemView;

        TextView textView;
        ImageView imageView;

        TextView Name;
        TextView email;
        CircleImageView profile;
        TextView txtNotif;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);

            this.itemView = itemView;

            if (viewType == TYPE_ITEM) {
                textView = (TextView) itemView.findViewById(R.id.rowText);
                imageView = (ImageView) itemView.findViewById(R.id.rowIcon);
                Holderid = TYPE_ITEM;
            }
            else if (viewType == TYPE_HEADER) {
                Name = (TextView) itemView.findViewById(R.id.name);
                email = (TextView) itemView.findViewById(R.id.email);
                profile = (CircleImageView) itemView.findViewById(R.id.circleView);

                txtNotif = (TextView) itemView.findViewById(R.id.txtNotif);
                Holderid = TYPE_HEADER;
            }
            else if (viewType == TYPE_SUB_ITEM) {
                textView = (TextView) itemView.findViewById(R.id.rowText);
                imageView = (ImageView) itemView.findViewById(R.id.rowIcon);
                Holderid = TYPE_SUB_ITEM;
            }
        }
    }
}
