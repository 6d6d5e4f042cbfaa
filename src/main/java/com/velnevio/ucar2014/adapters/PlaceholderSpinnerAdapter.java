package com.velnevio.ucar2014.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velnevio.ucar2014.R;

import java.util.ArrayList;

/**
 * ArrayAdapter used for spinners.
 * <p/>
 * Hides the item at the placeholder position from the drop-down list.
 */
public final class PlaceholderSpinnerAdapter extends ArrayAdapter {
	
	/**
	 * Nothing in this class changes this value, so the item at position 0 is always the one
	 * hidden.
	 */
	private int selectedPosition = 0;
    
    public PlaceholderSpinnerAdapter(Context context,  ArrayList list) { 
        super(context, R.layout.spinner_tv, list);
    }  
    
    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        View v = null;
     
        // A new GONE TextView is built on every call, so convertView is never reused for the
        // placeholder.
        if(position == this.selectedPosition) {
            // Hide the item by returning an invisible view
            TextView tv = new TextView(getContext());
            tv.setVisibility(View.GONE);
            v = tv;
       } else {
            // Return normal view
            v = super.getDropDownView(position, null, parent);
        }
        return v;   
    }
}
