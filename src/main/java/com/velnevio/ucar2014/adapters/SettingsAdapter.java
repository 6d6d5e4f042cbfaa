/*
 * Shows SettingsOption entries as rows with a summary text, an icon decoded from the option's
 * resource id, and a checkbox for options that have an action. getView inflates list_settings_text
 * only when no row is recycled, caches its views in a SettingsViewHolder, and fills them from the
 * option at that position. Counts and items come from the adapter's own copy of the list.
 */
package com.velnevio.ucar2014.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.ucar2014.R;
import com.velnevio.ucar2014.SettingsOption;

import java.util.ArrayList;
import java.util.List;

public final class SettingsAdapter extends ArrayAdapter {
	List<SettingsOption> settings = null;
	Context context;

	

	public SettingsAdapter(Context c, List<SettingsOption> s) {
		super(c, R.layout.list_settings_text, s);
		this.context=c;
		this.settings = new ArrayList<SettingsOption>(s);
		
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}


	public View getView(int pos, View row, ViewGroup parent) {
        TextView text;
        ImageView image;
        CheckBox checkbox;
 
        if (row == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.list_settings_text, parent, false);
			
			text = (TextView) row.findViewById(R.id.list_content);
			image = (ImageView) row.findViewById(R.id.list_icon);
			checkbox = (CheckBox) row.findViewById(R.id.list_checkbox);
			
			SettingsViewHolder holder = new SettingsViewHolder();
			holder.checkBox = checkbox;
			holder.title = text;
			holder.icon = image;
			row.setTag(holder);
        } else {
        	SettingsViewHolder holder = (SettingsViewHolder) row.getTag();
    		text = holder.title;
    		image = holder.icon;
    		checkbox = holder.checkBox;
        }
        
        SettingsOption so = settings.get(pos);
        text.setText(so.summary);
        // The bitmap is decoded from resources on every bind, recycled rows included.
        image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), so.resId));
        
        // The option itself is set as the checkbox tag, where the option's click listener can read
        // it back from the clicked view.
        if (so.hasAction) {
        	if (so.checked) {
        		checkbox.setChecked(true);
        	} else {
        		checkbox.setChecked(false);
        	}
        	checkbox.setVisibility(View.VISIBLE);
        	checkbox.setTag(so); 
        	checkbox.setOnClickListener(so.clickListener);
        } else {
        	// Without an action, the checkbox is hidden, its checked-change listener is cleared
        	// and it is made non-focusable.
        	checkbox.setVisibility(View.GONE);
        	checkbox.setOnCheckedChangeListener(null);
        	checkbox.setFocusable(false);
        }
		
        return row;
	}


	@Override
	public int getCount() {
		return settings.size();
	}


	@Override
	public Object getItem(int position) {
		return settings.get(position);
	}

}
