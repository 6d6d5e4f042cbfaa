/*
 * Lists the conference's tasks under three filters (New, Completed and All) and routes a tapped
 * task either to a QR scan or to TaskDisplayActivity. Each filter setter stores filterMode,
 * highlights its tab and calls startSearch. search loads the matching tasks into filteredTasks and
 * sorts them with TaskOrderComparator. showResults refreshes the completion header and installs a
 * TaskListAdapter over filteredTasks. A tap passes through the rescan timer, the completed check
 * and the scan mode in that order; a required scan comes back through onActivityResult, which
 * marks the task scanned before opening it.
 */
package com.velnevio.ucar2014.tasks2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnevio.ucar2014.R;
import com.velnevio.ucar2014.base.BaseSearchScreen;
import com.velnevio.ucar2014.reporting.ReportingException;
import com.velnevio.ucar2014.tasks.achievements.AchievementData;
import com.velnevio.ucar2014.tasks.achievements.AchievementStore;
import com.velnevio.ucar2014.util.AppUtils2;
import com.velnevio.ucar2014.util.DeviceFeatures;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class TaskSearchActivity extends BaseSearchScreen {

	ListAdapter adapter = null;
	/**
	 * Result of the last search; showResults builds its adapter from this field rather than from
	 * its argument.
	 */
	List filteredTasks = null;
	List allTasks = null;

	TextView newFilterView = null;
	TextView completedFilterView = null;
	TextView allFilterView = null;
	/**
	 * 0 is New, 1 is Completed, 2 is All; written only by the three filter setters and read by
	 * onCreate and search.
	 */
	int filterMode = 0;
	
	TaskStrings textResources = null;
	
	LinearLayout filtersLayout = null;
	
	/**
	 * Inflated once in showResults and added once as a non-selectable list header, so each list
	 * position is one higher than its adapter position.
	 */
	View listHeaderView = null;
	
	LayoutInflater layoutInflater = null;
	
	TaskRepository taskDao = null;
	
	/**
	 * The task last tapped, kept in a static field so onActivityResult can compare the scanned
	 * code with it after the scanner returns.
	 */
	private static TaskData selectedTask = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
			setContentView(R.layout.task_search);
		    super.onCreate(savedInstanceState);
			
		    taskDao = new TaskRepository(getApplicationContext(), getConference());
		    
			layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			textResources = new TaskStrings(getConfigInfo().getTasksText());
		
			((TextView)findViewById(R.id.task_header_title)).setText(textResources.getField(0));
			
			// The tasks footer is pinned to the bottom of the default search layout, and the list
			// holder is then placed above it by the footer's id.
			View taskLPfooter = layoutInflater.inflate(R.layout.tasks_footer, null);
			ViewGroup taskLP = (ViewGroup)findViewById(R.id.default_search_layout);
			RelativeLayout.LayoutParams taskFlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			taskFlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			taskLP.addView(taskLPfooter, taskFlp);
			
			// The relative layout holding the listview is placed above the tasks footer.
			filtersLayout = (LinearLayout)findViewById(R.id.filters);
			RelativeLayout holder = (RelativeLayout)findViewById(R.id.holder);
			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)holder.getLayoutParams();
			param.addRule(RelativeLayout.ABOVE, taskLPfooter.getId());
			holder.setLayoutParams(param);
			
			newFilterView = (TextView)filtersLayout.findViewById(R.id.new_filter);
			completedFilterView = (TextView)filtersLayout.findViewById(R.id.completed_filter);
			allFilterView = (TextView)filtersLayout.findViewById(R.id.all_filter);
			
			newFilterView.setText(textResources.getField(3));
			completedFilterView.setText(textResources.getField(12));
			allFilterView.setText(textResources.getField(5));
			
			// filterMode is 0 on a new instance, so the New filter is the first one shown.
			if (filterMode == 0)
				setNewFilter(null);
			else if (filterMode == 1)
				setCompletedFilter(null);
			else 
				setAllFilter(null);

			if (!getAccountDetails().isTasksDownloaded())
				Toast.makeText(this, "Event Information is still being downloaded.  Please be patient.", Toast.LENGTH_LONG).show();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
    @Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
    	super.onListItemClick(l, v, position, id);
    	Intent intent = new Intent(this, TaskDisplayActivity.class);
    	
    	// Subtracts one for the header row added in showResults; list position 1 is the first
    	// task.
    	selectedTask = (TaskData)adapter.getItem(position-1);

    	// Check to see if in a timer mode
    	boolean isTimerGood = false;
		
    	// A failed time together with a non-empty timer blocks the task for that many seconds.
    	// Failed at 100000 ms and tapped at 160000 ms gives a diff of 60, so a timer of "90"
    	// blocks and "60" allows. Without a failed time or a timer, the task is open.
    	if(selectedTask.getFailedTime() != null) {
    		if(AppUtils2.isNotEmpty(selectedTask.getTimer())) {
		    	long currentDate = SystemClock.elapsedRealtime();
		    	long failedDate = Long.valueOf(selectedTask.getFailedTime());
		    	long diff = ((currentDate - failedDate)/1000);
		    	long allowedTime = Long.valueOf(selectedTask.getTimer());
		    	if (diff < allowedTime)
		    		isTimerGood = false;
		    	else 
		    		isTimerGood = true;
	    	}
    		else
    			isTimerGood = true;
    	}
    	else
    		isTimerGood = true;
    	
    	// Checks run in order: timer block (field 11), already completed (field 17), scan needed,
    	// and otherwise the task opens.
    	if(!isTimerGood) {
    		Toast.makeText(this, textResources.getField(11), Toast.LENGTH_LONG).show();
    	}
    	else if(selectedTask.getAchievement() != null && AppUtils2.isOne(selectedTask.getAchievement().getStatus())){
    		Toast.makeText(this, textResources.getField(17), Toast.LENGTH_LONG).show();
    	}
    	else if(!selectedTask.getQRScanMode().equals(TaskData.NO_QR_SCAN) 
    			&& (!selectedTask.getQRScanMode().equals(TaskData.SCAN_ONCE) || !AppUtils2.isOne(selectedTask.getScanned()))) {
    		// A scan is needed unless the mode is NO_QR_SCAN. SCAN_ONCE skips it once scanned is
    		// "1", while ALWAYS_SCAN and any other mode value scan on every tap.
    		if(!DeviceFeatures.hasCamera()) {
    			Toast.makeText(this, "A device with a camera is required to use this feature.", Toast.LENGTH_LONG).show();
    		} else {
	            String sTitle = textResources.getField(2);
	            String sAction = getString(R.string.qr_scan_action);
	            // The scanner is started by the action string from resources in QR code mode; the
	            // title extra is added only when field 2 is non-null.
	            Intent scanner = new Intent(sAction);
	            scanner.putExtra("SCAN_MODE", "QR_CODE_MODE");
	            if(sTitle != null) scanner.putExtra("titleExtra", sTitle);
	            startActivityForResult(scanner, 3);
    		}
    	}
    	else {
			intent.putExtra("taskExtra", selectedTask);
			startActivity(intent);
    	}
    }
    
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled scans are ignored.
        if(resultCode == RESULT_OK && selectedTask != null) {
        	String searchResult = intent.getStringExtra("SCAN_RESULT");
    		// The value is what follows the first "=", trimmed, so "task= 12 " gives "12". With no
    		// "=", indexOf gives -1 and the whole string is used.
    		String val = searchResult.substring(searchResult.indexOf("=") + 1).trim();
    		
    		if (searchResult.startsWith("task")) {
    			// A match on the group, id or title, each trimmed, marks the task scanned;
    			// SCAN_ONCE tasks then skip the scanner on later taps.
    			if(val.equals(selectedTask.getGroup().trim()) || val.equals(selectedTask.getId().trim()) || val.equals(selectedTask.getTitle().trim())) {
    				selectedTask.setScanned("1");
    				try {
						taskDao.updateTask(selectedTask);
						Intent tIntent = new Intent(this, TaskDisplayActivity.class);
						tIntent.putExtra("taskExtra", selectedTask);
						startActivity(tIntent);
					} catch (SQLException e) {
						// If saving the scanned flag fails, the task is not opened and the results
						// are reloaded.
						Toast.makeText(this, "The scan could not be saved. Please try again.", Toast.LENGTH_LONG).show();
						refreshResults();
		        	}
    			}
    			else
                	Toast.makeText(this, textResources.getField(18), Toast.LENGTH_LONG).show();
            } else {
            	// Codes that do not start with "task" get the same field 18 message as a
            	// non-matching value.
            	Toast.makeText(this, textResources.getField(18), Toast.LENGTH_LONG).show();
            }
        }
	}
    
    /**
     * Resets all three tabs to the unselected look before marking the chosen one, so exactly one
     * stays highlighted.
     */
    private void highlightFilter(TextView newFilter) {
		newFilterView.setBackgroundResource(R.drawable.tools_center);
		newFilterView.setTextColor(getResources().getColor(R.color.tools_selected_begin));
		completedFilterView.setBackgroundResource(R.drawable.tools_center);
		completedFilterView.setTextColor(getResources().getColor(R.color.tools_selected_begin));
		allFilterView.setBackgroundResource(R.drawable.tools_center);
		allFilterView.setTextColor(getResources().getColor(R.color.tools_selected_begin));
		newFilter.setBackgroundResource(R.drawable.tools_center_selected);
		newFilter.setTextColor(Color.rgb(204,204,204));	
    }
    
	/**
	 * Each setter takes a View so it can serve as a click handler; onCreate passes null.
	 */
	public void setNewFilter(View view) {
		filterMode = 0;
		highlightFilter(newFilterView);
		startSearch(null);
	}
	
	public void setCompletedFilter(View view) {
		filterMode = 1;
    	highlightFilter(completedFilterView);
    	startSearch(null);
	}
	
	public void setAllFilter(View view) {
		filterMode = 2;
    	highlightFilter(allFilterView);
    	startSearch(null);
	}

	@Override
	public final boolean showsBanner() {
		return false;
	}
	
	@Override
	public final boolean usesDefaultLayout() {
		return false;
	}
    
    @Override
	public final boolean usesSearchBox() {
		return false;
	}
	
	@Override
	public final List search(CharSequence query) {
		try {
			HashMap fields = new HashMap();

			// GETTING ALL TASKS
			
			if(filterMode == 0) {
				// New: every task except those whose achievement status is set and not zero; tasks
				// with no achievement are kept.
				List allTask = taskDao.findTasksByFields(fields);
				filteredTasks = new ArrayList(allTask.size());

				Iterator i = allTask.iterator();
				while(i.hasNext()) {
					TaskData task = (TaskData)i.next();
					
					if(task.getAchievement() != null && !AppUtils2.isEmptyOrZero(task.getAchievement().getStatus()))
					{
						continue;
					}
					
					filteredTasks.add(task);
				}
			}
			else if (filterMode == 1) { // COMPLETED ONLY
				
				// Get all completed achievements
				AchievementStore achDao = new AchievementStore(this.getApplicationContext(), getConference());
				// Completed: collects the task ids of achievements with status "1" and loads those
				// tasks by id.
				fields.put("status", "1");
				List achievements = achDao.findByFields(fields);
				
				// Prepare the list of tIds
				List tIds = new ArrayList();
				Iterator q = achievements.iterator();
				while(q.hasNext())
				{
					AchievementData ach = (AchievementData)q.next();
					tIds.add(ach.getTid());
				}
				
				// We have Achievements, get the corresponding tasks
				filteredTasks = taskDao.getTasksByIds(tIds);
				
				// A completed task whose achievement link is missing is relinked to the
				// achievement with its id and updated. Each step is logged, and a
				// ReportingException is thrown and caught only so the inconsistency reaches
				// Crashlytics.logException.
				q = filteredTasks.iterator();
				while(q.hasNext())
				{
					TaskData task = (TaskData)q.next();
					if(task.getAchievement() == null)
					{
						com.crashlytics.android.Crashlytics.log("Achievement is null for task but it is completed: " + task.getId());
						Iterator m = achievements.iterator();
						while(m.hasNext()) {
							AchievementData ach = (AchievementData)m.next();
							com.crashlytics.android.Crashlytics.log("Achs: " + ach.getTid() + " tid: " + task.getId());
							
							try {
								if(ach.getTid().equals(task.getId()))
								{
									task.setAchievement(ach);
									taskDao.updateTask(task);
								}
							} catch (Exception e) {
								com.crashlytics.android.Crashlytics.log("Error setting ach: " + e.getMessage());
							}
						}
						
						// Report the inconsistency
						try {
							throw new ReportingException("Invalid achievements for tasks");
						} catch (Exception e) {
							com.crashlytics.android.Crashlytics.logException(e);
						}
					}
				}
			}
			else // ALL ONLY 
				filteredTasks = taskDao.findTasksByFields(fields);

			// order results
			Collections.sort(filteredTasks, new TaskOrderComparator(this));	
		} catch (SQLException e) {
			// On a SQL error, whatever filteredTasks holds is returned and refreshResults is
			// called.
			refreshResults();
		}
		return filteredTasks;
    }

	
	@Override
	public final void showResults(List results) {
		try {
			// c counts completed tasks, p sums their points and size counts all tasks, so the
			// header always covers every task whatever the filter. Each += truncates to int, so
			// "1.5" twice gives 1 then 2.
			int c = 0;
			int p = 0;
			int size = 0;
			
			// For Header. Shows at the top of the list-view. Shows the number of achievements
			// that have been completed.
			boolean push = false;
			
			// Only creating the header if it hasn't been setup yet.
			if(listHeaderView == null) {
				// Built only on the first call; push ensures it is added to the list only once.
				listHeaderView = layoutInflater.inflate(R.layout.task_list_header, null);
				push = true;
			}
			TextView completed = (TextView)listHeaderView.findViewById(R.id.tasksCompletedTV);
			TextView points = (TextView)listHeaderView.findViewById(R.id.tasksPointsTV);
			
			HashMap fields = new HashMap();
			List achs = taskDao.findTasksByFields(fields);
			
			Iterator i = achs.iterator();
			while(i.hasNext()) {
				size++;
				TaskData data = (TaskData)i.next();
				
				if(data.getAchievement() != null && "1".equals(data.getAchievement().getStatus())) {
					c++;
					try {
						p += Double.parseDouble(data.getPoints());
					} catch (Exception e) { /*Nothing to do here, just continue incrementing...*/ }
				}
				
				try {
					Double.parseDouble(data.getPoints());
				} catch (Exception e) { /*Nothing to do here, just continue incrementing...*/ }
			}

			// Shows, for example, "3 / 10" followed by field 12, then the points total followed by
			// field 13.
			completed.setText(Html.fromHtml("<b>" + c + " / " + size + "</b> " + textResources.getField(12)));
			points.setText(Html.fromHtml("<b>" + p + "</b> " + textResources.getField(13)));
			
			((TextView)(listHeaderView.findViewById(R.id.tasksDirectionsTV))).setText(textResources.getField(1));
			
			if(push) {
				((ListView)findViewById(android.R.id.list)).addHeaderView(listHeaderView, null, false);
			}
			
			// A new adapter replaces the old one on every call; onListItemClick reads from it
			// using the header offset.
			adapter = new TaskListAdapter(this, filteredTasks, imageLoader, textResources);
			this.setListAdapter(adapter);
		} catch(SQLException e) {
			refreshResults();
		}
	}

	@Override
	public final boolean hasBookmarkButton() {
		return false;
	}

	@Override
	protected void onDestroy() {
		// Closes the repository opened in onCreate.
		taskDao.close();
		super.onDestroy();
	}
}
