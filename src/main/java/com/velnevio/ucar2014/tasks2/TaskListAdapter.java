/*
 * Binds a list of TaskData to rows from R.layout.task_list_row, reusing recycled rows through a
 * ViewHolder kept as the row tag. Each row shows the task logo, its title unless hidden, a new
 * flag, and either a completed-points block or a points block depending on the achievement status.
 * The constructor's list is read directly by getCount, getItem and getView, and labels come from
 * the TaskStrings record by field index.
 */
package com.velnevio.ucar2014.tasks2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnevio.ucar2014.EventScribeApplication;
import com.velnevio.ucar2014.R;
import com.velnevio.ucar2014.dataset.AccountDetails;
import com.velnevio.ucar2014.imageloader.display.DisplayOptions;
import com.velnevio.ucar2014.imageloader.display.FadeInImageListener;
import com.velnevio.ucar2014.util.AppUtils2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
* Custom ArrayAdapter class that can take a list of task and use<br />
* the R.layout.task_list_row layout to display information.
*/
public final class TaskListAdapter extends ArrayAdapter {
	Context context;	
	List tasks = null;
	ImageLoader imageLoader = null;
	DisplayImageOptions displayOptions;
	AccountDetails accountDetails = null;
	LayoutInflater inflater = null;
	TaskStrings strings = null;
	
	public TaskListAdapter(Context context, 
			List objects, ImageLoader imageLoader, TaskStrings strings) {		
		// This superclass constructor starts with an empty internal list, which is why getCount
		// and getItem are overridden to use tasks.
		super(context, R.layout.task_list_row);
		this.context 	= context;
		tasks 	= objects;	
		this.imageLoader = imageLoader;
		displayOptions = DisplayOptions.createDefaultOptions();
		accountDetails = EventScribeApplication.getAccountDetails();
		inflater = 
				(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.strings = strings;
	}
	
	@Override
	public final int getCount() {
		return tasks.size();
	}


		
	@Override
	public final Object getItem(int position) {
		return (TaskData)tasks.get(position);
	}
	
	/**
	* Creates and/or recycles a list item view for the list 
	*/	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewHolder holder;
		
		// A null convertView means no row to recycle, so the layout is inflated and its views
		// looked up once; recycled rows take the holder from the tag instead.
		if(row == null) {		
			row = inflater.inflate(R.layout.task_list_row, parent, false);
			
			ImageView iconView = (ImageView)row.findViewById(R.id.task_row_icon);
			TextView contentText = (TextView)row.findViewById(R.id.list_content);
			ImageView newFlagIcon = (ImageView)row.findViewById(R.id.is_new_flag);
			ImageView completedIcon = (ImageView)row.findViewById(R.id.completed);
			TextView pointsText = (TextView)row.findViewById(R.id.points);
			RelativeLayout completedPointsHolder = (RelativeLayout)row.findViewById(R.id.points_completed_holder);
			RelativeLayout pointsHolder = (RelativeLayout)row.findViewById(R.id.points_holder);
			TextView pointsLabel = (TextView)row.findViewById(R.id.points_label);
			TextView completedPointsText = (TextView)row.findViewById(R.id.points_completed);
			
			holder = new ViewHolder();
			holder.contentText = contentText;
			holder.iconView = iconView;
			holder.newFlagIcon = newFlagIcon;
			holder.completedIcon = completedIcon;
			holder.pointsText = pointsText;
			holder.pointsLabel = pointsLabel;
			holder.completedPointsHolder = completedPointsHolder;
			holder.pointsHolder = pointsHolder;
			holder.completedPointsText = completedPointsText;		

			row.setTag(holder);		
			
		} else {
			holder = (ViewHolder)row.getTag();
		}
		
		TaskData task = (TaskData) tasks.get(position);	
		
		imageLoader.displayImage(task.getLogo(), holder.iconView, displayOptions, new FadeInImageListener());				
		
		// Completed means an achievement exists whose status AppUtils2.isOne accepts; a task with
		// no achievement takes the points branch.
		if (task.getAchievement() != null && AppUtils2.isOne(task.getAchievement().getStatus()))
		{
			// Drawable resource shown in the completed icon
			imageLoader.displayImage("drawable://2130837812", holder.completedIcon, displayOptions);
			// The text is the points value, a space and field 14 of the strings record, so points
			// "10" gives "10 " followed by that label.
			holder.completedPointsText.setText(task.getPoints() + " " + strings.getField(14));
			// Both branches set both holders' visibility, because a recycled row may still show
			// the other state from its previous task.
			holder.pointsHolder.setVisibility(View.INVISIBLE);
			holder.completedPointsHolder.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.pointsText.setText(task.getPoints());
			holder.pointsLabel.setText(strings.getField(13));
			holder.completedPointsHolder.setVisibility(View.INVISIBLE);
			holder.pointsHolder.setVisibility(View.VISIBLE);
		}
		
		
		// GONE removes the title's space rather than only hiding it, and the else branch must
		// restore it for recycled rows.
		if(task.hideTitle()) {
			holder.contentText.setVisibility(View.GONE);
		} else {
			holder.contentText.setVisibility(View.VISIBLE);
			holder.contentText.setText(task.getTitle());			
		}
		
		// INVISIBLE keeps the flag's layout space, so rows line up whether the flag shows or not.
		if(AppUtils2.isOne(task.getIsNewFlag())) {
			holder.newFlagIcon.setVisibility(View.VISIBLE);
		} else {
			holder.newFlagIcon.setVisibility(View.INVISIBLE);
		}

		
		return row;
	}
	

}
