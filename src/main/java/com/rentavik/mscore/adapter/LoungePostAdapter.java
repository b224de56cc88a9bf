/*
 * Renders a thread's posts in a RecyclerView list, one row per post, with the author's name,
 * avatar, rank, date, edit time and a body built from mixed content pieces. The body is rebuilt on
 * every bind: each piece becomes a text view, an image view or a quote box, and quote boxes
 * recurse into their own nested pieces. A row's overflow button configures and opens the options
 * dialog held by the hosting activity, which must therefore be a ThreadDetailActivity. The post
 * list and the activity are shared by the adapter and every view holder.
 */
package com.rentavik.mscore.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rentavik.mscore.R;
import com.rentavik.mscore.ThreadDetailActivity;
import com.rentavik.mscore.customview.CircleImageView;
import com.rentavik.mscore.model.LoungePost;
import com.rentavik.mscore.model.LoungePostContent;
import com.rentavik.mscore.model.LoungePostContentQuote;
import com.rentavik.mscore.model.LoungePostContentString;
import com.rentavik.mscore.model.LoungeThreadDetail;
import com.rentavik.mscore.utils.Const;
import com.rentavik.mscore.utils.StringUtils;
import com.rentavik.mscore.utils.UrlComposer;
import com.rentavik.mscore.utils.Utils;

import java.util.List;

public class LoungePostAdapter extends RecyclerView.Adapter<LoungePostAdapter.ViewHolder> {
    private List<LoungePost> loungePosts;
    private Activity activity;

    public LoungePostAdapter(List<LoungePost> loungePosts, Activity activity) {
        this.loungePosts = loungePosts;
        this.activity = activity;
    }

    /**
     * Adds one image view to the container, loading the piece's content through UrlComposer sized
     * to Const.SCREEN_WIDTH. Because the layout is inflated with a null parent, its root layout
     * parameters are not applied, and addView falls back to the container's default parameters.
     */
    private void createImage(LoungePostContentString loungePostContent, LinearLayout llContent) {
        final View imageLayout = LayoutInflater.from(llContent.getContext()).inflate(R.layout.iv_content_detail, null, false);
        ImageView imgDetail = (ImageView) imageLayout.findViewById(R.id.imgDetail);

        Glide.with(activity)
                .load(UrlComposer.composeImage(loungePostContent.getContent(), Const.SCREEN_WIDTH))
                .into(imgDetail);
        Utils.Log("url image ", UrlComposer.composeImage(loungePostContent.getContent(), Const.SCREEN_WIDTH));
        llContent.addView(imageLayout);
    }

    /**
     * Builds one quote box and fills its inner llQuote from the pieces: a string piece of type
     * "text" becomes text, any other string type becomes an image, and a quote piece recurses. For
     * example, the pieces [text, quote[image]] give a box holding a text view and a nested box
     * with one image. Each nesting level adds one more box. The finished box is appended to the
     * given container only after its children are added.
     */
    private void createQuote(List<LoungePostContent> loungePostContentQuotes, LinearLayout llContent) {

        View quoteLayout = activity.getLayoutInflater().inflate(R.layout.quote, llContent, false);
        LinearLayout llQuote = (LinearLayout) quoteLayout.findViewById(R.id.llQuote);

        for (int i = 0; i < loungePostContentQuotes.size(); i++) {
            if (loungePostContentQuotes.get(i) instanceof LoungePostContentString) {
                if (loungePostContentQuotes.get(i).getType().equals("text")) {
                    createText((LoungePostContentString) loungePostContentQuotes.get(i), llQuote);
                } else {
                    createImage((LoungePostContentString) loungePostContentQuotes.get(i), llQuote);
                }
            } else if (loungePostContentQuotes.get(i) instanceof LoungePostContentQuote) {
                createQuote(((LoungePostContentQuote) loungePostContentQuotes.get(i)).getContent(), llQuote);
            }
        }
        llContent.addView(quoteLayout);
    }

    /**
     * Creates a padded, full-width text view from HTML content. Newlines are turned into <br />
     * before parsing because HTML parsing would otherwise collapse them into spaces. Smiley spans
     * are added on top of the parsed text. The link movement method makes link spans respond to
     * taps, and Linkify marks web URLs in the text.
     */
    private void createText(LoungePostContentString loungePostContent, final LinearLayout llContent) {
        TextView text = new TextView(activity);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        text.setPadding(
                activity.getResources().getDimensionPixelSize(R.dimen.padding_content),
                activity.getResources().getDimensionPixelSize(R.dimen.padding_content),
                activity.getResources().getDimensionPixelSize(R.dimen.padding_content),
                activity.getResources().getDimensionPixelSize(R.dimen.padding_content));
        Log.v("Content ", loungePostContent.getContent());
        text.setText(StringUtils.addSmileySpans(activity.getApplicationContext(), Html.fromHtml(loungePostContent.getContent().replace("\n", "<br />"))));
        text.setMovementMethod(LinkMovementMethod.getInstance());
        Linkify.addLinks(text, Linkify.WEB_URLS);
        text.setTextColor(activity.getResources().getColor(R.color.txtColor));
        llContent.addView(text, textParams);
    }

    /**
     * Formats epoch milliseconds in the device's default time zone as day, short month name, year,
     * then hour and minute.
     */
    private String getDate(long time) {
        return DateFormat.format("dd MMM yyyy, hh:mm", time).toString();
    }

    @Override
    public int getItemCount() {
        return loungePosts.size();
    }

    /**
     * Fills one row. A recycled holder still carries the views of the post it showed last, so
     * every visible property is set again here.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.author.setText(loungePosts.get(position).getUser().getName());
        String avatar = UrlComposer.composeImage(loungePosts.get(position).getUser().getAvatar(), 120);
        // avatars whose URL mentions women/woman are replaced by a local image
        if (avatar.contains("women") || avatar.contains("woman")) {
            Glide.with(holder.author.getContext()).load(R.drawable.emo_1).into(holder.authorIcon);
        } else {
            Glide.with(holder.author.getContext()).load(UrlComposer.composeImage(loungePosts.get(position).getUser().getAvatar(), 120)).into(holder.authorIcon);
        }
        // A LoungeThreadDetail item is the thread's own opening post, and its author strip gets a
        // separate background colour from replies.
        if (loungePosts.get(position) instanceof LoungeThreadDetail) {
            holder.llAuthor.setBackgroundColor(activity.getResources().getColor(R.color.threadAuthor));
        } else {
            holder.llAuthor.setBackgroundColor(activity.getResources().getColor(R.color.bgNonAuthor));
        }
        holder.postDetails.setText(loungePosts.get(position).getUser().getRank() + ", " + getDate(loungePosts.get(position).getDate()));
        String signature = loungePosts.get(position).getUser().getSignature();

        //setup for signature
        if (StringUtils.isEmpty(signature)) {
            holder.tvSignature.setText("Default Signature");
            holder.tvSignature.setVisibility(View.GONE);
            if (loungePosts.get(position).getLastEdit() > 0) {
                View divider = holder.itemView.findViewById(R.id.signatureEditDivider);
                divider.setVisibility(View.GONE);
                holder.tvLastEdit.setVisibility(View.VISIBLE);
                holder.tvLastEdit.setText("Edited at " + getDate(loungePosts.get(position).getLastEdit()));
            } else {
                holder.tvLastEdit.setVisibility(View.GONE);
                View divider = holder.itemView.findViewById(R.id.signatureEditDivider);
                divider.setVisibility(View.GONE);
            }
        } else {
            holder.tvSignature.setText(signature);
            holder.tvSignature.setVisibility(View.GONE);
            View divider = holder.itemView.findViewById(R.id.signatureEditDivider);
            divider.setVisibility(View.GONE);
            if (loungePosts.get(position).getLastEdit() > 0) {
                holder.tvLastEdit.setVisibility(View.VISIBLE);
                holder.tvLastEdit.setText("Edited at " + getDate(loungePosts.get(position).getLastEdit()));
            } else {
                holder.tvLastEdit.setVisibility(View.GONE);
            }
        }
        //end signature

        holder.llContent.removeAllViews();
        // Top-level pieces are dispatched by the same rules as createQuote, so a post body and a
        // quote body render alike.
        for (int i = 0; i < loungePosts.get(position).getContent().size(); i++) {
            if (loungePosts.get(position).getContent().get(i) instanceof LoungePostContentString) {
                if (loungePosts.get(position).getContent().get(i).getType().equals("text")) {
                    createText((LoungePostContentString) loungePosts.get(position).getContent().get(i), holder.llContent);
                } else {
                    createImage((LoungePostContentString) loungePosts.get(position).getContent().get(i), holder.llContent);
                }
            } else if (loungePosts.get(position).getContent().get(i) instanceof LoungePostContentQuote) {
                createQuote(((LoungePostContentQuote) loungePosts.get(position).getContent().get(i)).getContent(), holder.llContent);
            }
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_lounge_post_item, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Caches the row's views and handles taps on the overflow button.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View itemView;
        TextView author, postDetails, tvLastEdit, tvSignature;
        CircleImageView authorIcon;
        LinearLayout llContent;
        ImageButton other;
        View llAuthor;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            author = (TextView) itemView.findViewById(R.id.author);
            postDetails = (TextView) itemView.findViewById(R.id.postDetails);
            authorIcon = (CircleImageView) itemView.findViewById(R.id.authorIcon);
            llContent = (LinearLayout) itemView.findViewById(R.id.llContent);
            other = (ImageButton) itemView.findViewById(R.id.buttonOther);
            tvSignature = (TextView) itemView.findViewById(R.id.tvSignature);
            tvLastEdit = (TextView) itemView.findViewById(R.id.tvLastEdit);

            llAuthor = itemView.findViewById(R.id.llAuthor);

            // Only the overflow button gets a listener, so taps elsewhere on the row do nothing
            // here.
            other.setOnClickListener(this);
        }

        /**
         * Reuses the dialog owned by ThreadDetailActivity and sets which buttons it shows before
         * opening it. For the current user's own post, follow, report and PM are hidden, and quote
         * and edit are shown with the label "Edit Thread" or "Edit Post". For anyone else's post,
         * report and quote are shown, edit and PM are hidden, and follow appears only on the
         * thread's opening post.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.buttonOther:
                    if (loungePosts.get(getPosition()).getUser().getUserId() == Const.USER_ID) {
                        View buttonFollow = ((ThreadDetailActivity) activity).dialog.findViewById(R.id.buttonFollow);
                        buttonFollow.setVisibility(View.GONE);
                        View report = ((ThreadDetailActivity) activity).dialog.findViewById(R.id.buttonReport);
                        report.setVisibility(View.GONE);
                        View buttonQuotes = ((ThreadDetailActivity) activity).dialog.findViewById(R.id.buttonQuotes);
                        buttonQuotes.setVisibility(View.VISIBLE);
                        View buttonEditPost = ((ThreadDetailActivity) activity).dialog.findViewById(R.id.buttonEditPost);
                        buttonEditPost.setVisibility(View.VISIBLE);
                        if (loungePosts.get(getPosition()) instanceof LoungeThreadDetail) {
                            TextView btnEditPost = (TextView) ((ThreadDetailActivity) activity).dialog.findViewById(R.id.buttonEditPost);
                            btnEditPost.setText("Edit Thread");
                        } else {
                            TextView btnEditPost = (TextView) ((ThreadDetailActivity) activity).dialog.findViewById(R.id.buttonEditPost);
                            btnEditPost.setText("Edit Post");
                        }
                        ((ThreadDetailActivity) activity).dialog.findViewById(R.id.buttonPmTo).setVisibility(View.GONE);
                    } else {
                        View buttonFollow;
                        if (loungePosts.get(getPosition()) instanceof LoungeThreadDetail) {
                            buttonFollow = ((ThreadDetailActivity) activity).dialog.findViewById(R.id.buttonFollow);
                            buttonFollow.setVisibility(View.VISIBLE);
                        } else {
                            buttonFollow = ((ThreadDetailActivity) activity).dialog.findViewById(R.id.buttonFollow);
                            buttonFollow.setVisibility(View.GONE);
                        }

                        View report = ((ThreadDetailActivity) activity).dialog.findViewById(R.id.buttonReport);
                        report.setVisibility(View.VISIBLE);
                        View buttonQuotes = ((ThreadDetailActivity) activity).dialog.findViewById(R.id.buttonQuotes);
                        buttonQuotes.setVisibility(View.VISIBLE);
                        View buttonEditPost = ((ThreadDetailActivity) activity).dialog.findViewById(R.id.buttonEditPost);
                        buttonEditPost.setVisibility(View.GONE);
                        View pmTo = ((ThreadDetailActivity) activity).dialog.findViewById(R.id.buttonPmTo);
                        pmTo.setVisibility(View.GONE);
                    }
                    ((ThreadDetailActivity) activity).dialog.show();
                    ((ThreadDetailActivity) activity).dialog.findViewById(R.id.llPopup).setTag(loungePosts.get(getPosition()));
                    break;
            }
        }
    }

}
