/*
 * Backs a spinner of feedback categories from a list of FeedbackCatVO, showing each category's
 * name in the tvDisplay text view and its numeric id, as text, in tvValue. The closed spinner and
 * its drop-down list inflate different row layouts but fill them the same way. getItemId hands out
 * the category id rather than the position, so a selection listener's id argument is the category
 * id.
 */
package com.rentavik.mscore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.rentavik.mscore.R;
import com.rentavik.mscore.model.FeedbackCatVO;
import com.rentavik.mscore.utils.StringUtils;

import java.util.List;

public class FeedbackCategoryAdapter extends ArrayAdapter<FeedbackCatVO> {

    private Context context;
	private List<FeedbackCatVO> listVO;
        
    /**
     * Keeps its own reference to listVO, which getCount, getItem and getItemId index directly
     * instead of going through the ArrayAdapter's copy of the reference.
     */
    public FeedbackCategoryAdapter(Context context, int resource,List<FeedbackCatVO> listVO) {
            super(context, resource, listVO);                
            this.context = context;
            this.listVO = listVO;
    }

    @Override
    public int getCount() {
            return listVO.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // Reuses convertView when the list hands one back; if inflating a fresh row throws, the
        // null convertView is returned as is.
        if(row == null) {
            try {
                row = View.inflate(parent.getContext(), R.layout.row_spinner_league, null);    
            }
            catch(Exception e) {
                return convertView;
            }              
        }
        try {   
            // The text views are filled only for a category with a non-empty name. The id becomes
            // text through string concatenation, e.g. id 7 shows as "7".
            if(!StringUtils.isEmpty(listVO.get(position).getName())) {           
                TextView tvDisplay = (TextView) row.findViewById(R.id.tvDisplay);
                TextView tvValue = (TextView) row.findViewById(R.id.tvValue);
                tvDisplay.setText(listVO.get(position).getName());           
                tvValue.setText("" +listVO.get(position).getId());
            }
        }
        catch(Exception e) { 
            
        }
            
        return row;
    }

    @Override
    public FeedbackCatVO getItem(int position) {
        return listVO.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the category's own id, so a selected item's id matches the number shown in
        // tvValue.
        return listVO.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       View row = convertView;
        if(row == null) {
            try {
                row = View.inflate(parent.getContext(), R.layout.row_spinner_category, null);    
            }
            catch(Exception e) {
                return convertView;
            }              
        }
        try {   
            if(!StringUtils.isEmpty(listVO.get(position).getName())) {           
                TextView tvDisplay = (TextView) row.findViewById(R.id.tvDisplay);
                TextView tvValue = (TextView) row.findViewById(R.id.tvValue);
                tvDisplay.setText(listVO.get(position).getName());           
                tvValue.setText("" +listVO.get(position).getId());
            }
        }
        catch(Exception e) { 
            
        }
        return row;
    }

}
