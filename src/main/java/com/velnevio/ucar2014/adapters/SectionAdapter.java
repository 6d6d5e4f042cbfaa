package com.velnevio.ucar2014.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Section Adapter
 * 
 * Basic sectioned adapter. Each section is a header row followed by the rows of the section's own adapter.
 */
public class SectionAdapter extends BaseAdapter {
			
	/**
	 * Insertion order must be kept, because position mapping walks the sections in this order.
	 */
	protected HashMap sectionItems = new LinkedHashMap<String,List>();
	protected Map sectionAdapters = new LinkedHashMap<String,Adapter>();
    protected ArrayAdapter headers;

    public SectionAdapter() {
    }
            
    
    /**
     * headers must be assigned before the first call. A repeated name adds another header but
     * replaces the earlier adapter.
     */
    public final void addSection(String section, Adapter adapter) {
                
        headers.add(section);
        this.sectionAdapters.put(section, adapter);

    }
    
    
    @Override
    public boolean isEnabled(int position) {
    	// Headers are view type 0, so they can't be clicked.
    	return (getItemViewType(position) != 0);
    }
    
    
    public View getView(int position, View convertView, ViewGroup parent) {
        
    	int sectionnum = 0;
    	// For sections of 2 and 3 rows, position 0 is header A and 1–2 are A's rows. Position 3 is
    	// header B and 4–6 are B's rows.
    	for (Object section : this.sectionAdapters.keySet()) {
    		Adapter adapter = (Adapter) this.sectionAdapters.get(section);
    		int size = adapter.getCount() + 1;
		
    		if (position == 0)
    			return headers.getView(sectionnum, convertView, parent);
    		if (position < size) 
    			return adapter.getView(position - 1, convertView, parent);
		
    		// 	otherwise jump into the next section
    		position -= size;
    		sectionnum++;
    	}
    	// Positions past the last section return null.
    	return null;
    }
    
    
    @Override
     public int getCount() {
		
    	// total together all sections, plus one for each section header
    	int total = 0;
		for (Adapter adapter : (Collection<Adapter>) this.sectionAdapters.values())
			total += adapter.getCount() + 1;
		return total;
    }

    @Override
    public int getViewTypeCount() {
    	
    	// assume that headers count as one, then total all sections
    	int total = 1;
    	for (Adapter adapter : (Collection<Adapter>) this.sectionAdapters.values())
    		total += adapter.getViewTypeCount();
    	return total;
    }

    @Override
    public int getItemViewType(int position) {
	
    	int type = 1;
    	for (Object section : this.sectionAdapters.keySet()) {
    		Adapter adapter = (Adapter) this.sectionAdapters.get(section);
    		int size = adapter.getCount() + 1;
		
    		if (position == 0)
    			return 0; // 0 means it is disabled
    		if (position < size)
    			return type + adapter.getItemViewType(position - 1);
	
    		// otherwise jump into the next section
    		position -= size;
    		type += adapter.getViewTypeCount();
    	}
    	// Positions past the last section return -1.
    	return -1;
    	
    }
   
    
    
    public Object getItem(int position) {
    	
    	for (Object section : this.sectionAdapters.keySet()) {
    		Adapter adapter = (Adapter) this.sectionAdapters.get(section);
    		int size = adapter.getCount() + 1;
		
    		if (position == 0)
    			return section;
    		if (position < size)
    			return adapter.getItem(position - 1);
	
    		// otherwise jump into the next section
    		position -= size;
    	}
    	return null;
    }

    
    public long getItemId(int position) {
    	// The id is the flat position, so it shifts whenever sections change.
    	return position;
    }
    
    
}
