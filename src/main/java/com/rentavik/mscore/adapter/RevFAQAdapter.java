/*
 * Builds the FAQ list from a HelpFaqPageBundle. Each row shows a numbered question and, beneath
 * it, one inflated answer view for each answer to that question. setData must be called before the
 * ListView asks for its count, because the count, item and row calls all read helpItem.list.
 */
package com.rentavik.mscore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentavik.mscore.R;
import com.rentavik.mscore.bundle.HelpFaqPageBundle;

public class RevFAQAdapter extends BaseAdapter{

    Context context;

    HelpFaqPageBundle helpItem;

    public RevFAQAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getCount() {
        return helpItem.list.size();
    }

    @Override
    public Object getItem(int position) {
        return helpItem.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The question number is used as the row id.
        return helpItem.list.get(position).no;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        LinearLayout ll;

        if(view == null) {

            view = View.inflate(parent.getContext(), R.layout.item_help_list, null);

        }
        ll = (LinearLayout) view.findViewById(R.id.ll_help_answer_container);
        // Clearing first is needed because a recycled row still holds the answer views of the
        // question it showed before; without this step, answers would pile up.
        ll.removeAllViews();

        // One item_help_answer view is added per answer, so a question with 3 answers adds 3 views
        // in list order.
        for(int i = 0; i < helpItem.list.get(position).list.size(); i++) {
            LinearLayout llItem = (LinearLayout) View.inflate(context, R.layout.item_help_answer, null);
            TextView tvAnswer = (TextView) llItem.findViewById(R.id.tv_help_item_answer);
            tvAnswer.setText(helpItem.list.get(position).list.get(i).answer);
            ll.addView(llItem);
        }

        TextView tvNo = (TextView) view.findViewById(R.id.tvNo);
        TextView tvAsk = (TextView) view.findViewById(R.id.tv_help_ask);

        // The number is followed by a dot and a space, so a question with no 4 reads "4. ".
        tvNo.setText(helpItem.list.get(position).no + ". ");
        tvAsk.setText(helpItem.list.get(position).question);

        return view;
    }

    public void setData(HelpFaqPageBundle helpItem) {
        this.helpItem = helpItem;
        notifyDataSetChanged();
    }

}
