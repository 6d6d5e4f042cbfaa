/*
 * Shows one task as a question with radio-button answers, records the chosen answer and hands the
 * task to TaskSyncService. onCreate reads the TaskData sent as the "taskExtra" extra. It builds
 * one RadioButton per "@@@"-separated answer, labels the cancel and submit controls from
 * TaskStrings, and adds a footer of booth buttons when the task's exid resolves to a stored booth.
 * submitAnswer reads the checked answer, creates or updates the AchievementData, saves it and the
 * task through AchievementStore and TaskRepository, then starts the sync and finishes. Both stores
 * are opened in onCreate and closed in onDestroy.
 */
package com.velnevio.ucar2014.tasks2;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.velnevio.ucar2014.R;
import com.velnevio.ucar2014.base.BaseFlaggedScreen;
import com.velnevio.ucar2014.dataset.BoothData;
import com.velnevio.ucar2014.imageloader.display.DisplayOptions;
import com.velnevio.ucar2014.tasks.achievements.AchievementData;
import com.velnevio.ucar2014.tasks.achievements.AchievementStore;
import com.velnevio.ucar2014.util.AppUtils2;
import com.velnevio.ucar2014.util.UiCompat;
import com.velnevio.ucar2014.view.helpers.TextViewHelper;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class TaskDisplayActivity extends BaseFlaggedScreen {

	/**
	 * Task being shown; submitAnswer changes its synced, failedTime and achievement fields before
	 * passing it to the sync service.
	 */
	TaskData task = null;
	RadioGroup answersGroup = null;
	TaskRepository taskDao = null;
	/**
	 * Built in onCreate from the configured tasks text; submitAnswer reads its fields 10, 11 and
	 * 16 for the result and prompt messages.
	 */
	TaskStrings textResources = null;
	AchievementStore achievementDao = null;

	/**
	 * Saves the chosen answer into the task's achievement, shows the result
	 * and starts syncing the task.
	 */
	void submitAnswer() {
		// An id of -1 means no button is checked; that case only shows the prompt in the else
		// branch and leaves the task and achievement untouched.
		if (answersGroup.getCheckedRadioButtonId() != -1) {
			int checkedId = answersGroup.getCheckedRadioButtonId();
			View checked = answersGroup.findViewById(checkedId);
			int index = answersGroup.indexOfChild(checked);
			// The button's label is the answer itself, and it is compared with getCorrect as plain
			// text.
			String selectedAnswer = (String) ((RadioButton) answersGroup.getChildAt(index)).getText();

			AchievementData achievement;
			// A first attempt creates an achievement with one attempt and a random id with an "a"
			// suffix; later attempts reuse the linked achievement.
			if (task.getAchievement() == null) {
				achievement = new AchievementData();
				achievement.setAppClientID(task.getAppClientID());
				achievement.setAppEventID(task.getAppEventID());
				achievement.setTid(task.getId());
				achievement.setAtmpts("1");
				achievement.setId(new Random().nextInt() + "a");
			} else {
				achievement = task.getAchievement();
				int attempts = 1;
				try {
					// A stored count of "3" becomes "4"; a count that does not parse leaves
					// attempts at 1.
					attempts = Integer.valueOf(achievement.getAtmpts()).intValue() + 1;
				} catch (NumberFormatException e) {}
				achievement.setAtmpts("" + attempts);
			}

			// The task is marked not yet synced whichever way the answer turns out.
			task.setSynced("0");
			if (selectedAnswer.equals(task.getCorrect())) {
				achievement.setStatus("1");
			} else {
				// Remember when the task failed for the rescan timer
				task.setFailedTime("" + SystemClock.elapsedRealtime());
				task.setSynced("0");
				try {
					// The failed time is written at once so the rescan timer in TaskSearchActivity
					// can see it; a SQL error here is ignored, because the save below writes the
					// task again.
					taskDao.updateTask(task);
				} catch (SQLException e) {}
				Toast.makeText(this, textResources.getField(11), Toast.LENGTH_LONG).show();
			}

			try {
				// The achievement is saved before it is linked and the task updated; if either
				// write fails, the error is logged, the UI refreshed, and no sync is started.
				achievementDao.save(achievement);
				task.setAchievement(achievement);
				taskDao.updateTask(task);
			} catch (SQLException e) {
				com.crashlytics.android.Crashlytics.log("Sql exception when setting achievement");
				com.crashlytics.android.Crashlytics.logException(e);
				refreshUi();
				return;
			}

			if (AppUtils2.isOne(achievement.getStatus())) {
				// Sum the points of all completed tasks
				HashMap fields = new HashMap();
				int points = 0;
				try {
					for (TaskData completed : (List<TaskData>) taskDao.findTasksByFields(fields)) {
						if (completed.getAchievement() != null && "1".equals(completed.getAchievement().getStatus())) {
							try {
								points += Double.parseDouble(completed.getPoints());
							} catch (Exception e) {}
						}
					}
				} catch (SQLException e) {}
				// The total replaces the "XXX" placeholder in field 10 of the task texts, which is
				// rendered as HTML.
				Toast.makeText(this, Html.fromHtml(textResources.getField(10).replace("XXX", "" + points)), Toast.LENGTH_LONG).show();
			}

			// The sync service receives the conference, the serialized task and the answer text;
			// the activity then closes.
			Intent intent = new Intent(getApplicationContext(), TaskSyncService.class);
			intent.putExtra("conference", getConference());
			intent.putExtra("task", task);
			intent.putExtra("selectedAnswer", selectedAnswer);
			startService(intent);
			finish();
		} else {
			Toast.makeText(this, textResources.getField(16), Toast.LENGTH_LONG).show();
		}
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		setContentView(R.layout.task_display);
		// The task arrives under "taskExtra", as TaskSearchActivity sends it; edits to it reach
		// storage only through updateTask.
		task = (TaskData)getIntent().getSerializableExtra("taskExtra");

		taskDao = new TaskRepository(this, getConference());
		achievementDao = new AchievementStore(this, getConference());
		
		// Task Logo
		ImageView taskLogo = (ImageView)findViewById(R.id.task_display_logo);
		// Show the task's instructions or hide instructions TextView
		TextView instructions = (TextView)findViewById(R.id.task_instructions);
		// Show the task's question
		TextView question = (TextView)findViewById(R.id.question_text);
		
		// sets up the task displayed -> logo, question, instructions
		imageLoader.displayImage(this.task.getLogo(), taskLogo, DisplayOptions.createDefaultOptions());
		String tInstruct = task.getInstructions();
		TextViewHelper.setTextOrVisibility(instructions, tInstruct, tInstruct, View.GONE);
		question.setText(task.getQuestion());
		
        answersGroup = (RadioGroup)findViewById(R.id.radiobuttons);

        // Answers are stored as one string joined with "@@@", as TaskData.setAnsOption builds it;
        // "Red@@@Blue" gives two buttons in that order, with each button index matching its split
        // index.
        String[] opts = task.getAnswers().split("@@@");
        for (int i=0; i<opts.length; i++) {
        	RadioButton rb=new RadioButton(this);
        	rb.setText(opts[i]);
        	rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.standard_text));
			answersGroup.addView(rb,i);
		}
        
        // Assigned before any click can reach submitAnswer, which reads it.
        textResources = new TaskStrings(getConfigInfo().getTasksText());

		// Cancel button
		TextView cancel = (TextView)findViewById(R.id.cancelTV);
		cancel.setText(Html.fromHtml("<b>" + textResources.getField(6) + "</b>"));
		cancel.setOnClickListener(new FinishClickListener(this));

		// Submit button
		TextView submit = (TextView)findViewById(R.id.submitTV);
		submit.setText(Html.fromHtml("<b>" + textResources.getField(7) + "</b>"));
		submit.setOnClickListener(new ActionClickListener(this));

		// Begin required actions for footer 

		// Layout containing footer icons
		LinearLayout icons = (LinearLayout)findViewById(R.id.task_icons);
		// If any icons exist, show the footer
		if(AppUtils2.isNotEmpty(task.getExid())) {
			// The footer is shown only when the task has an exid and that exid matches a stored
			// booth.
			View layout = findViewById(R.id.task_footer);
			layout.setVisibility(View.VISIBLE);
			
			// There's 5 buttons, regardless of if they all exist or not
			View children1 = createExhibitorButton(task.getExid());
			View children2 = createExhibitorButton(task.getExid());
			View children3 = createExhibitorButton(task.getExid());
			View children4 = createExhibitorButton(task.getExid());
			View children5 = createExhibitorButton(task.getExid());
			// All five buttons come from the same exid. Only the third stays visible, and because
			// INVISIBLE views keep their weighted space, it sits in the middle fifth of the row.
			if(children1 != null){
				children1.setVisibility(View.INVISIBLE);
				children2.setVisibility(View.INVISIBLE);
				children4.setVisibility(View.INVISIBLE);
				children5.setVisibility(View.INVISIBLE);
				
				if (children1 != null) icons.addView(children1);
				if (children2 != null) icons.addView(children2);
				if (children3 != null) icons.addView(children3);
				if (children4 != null) icons.addView(children4);
				if (children5 != null) icons.addView(children5);			
				
			}
			else
			{
				// No booth matched the exid, so the footer that was just shown is hidden again.
				layout = findViewById(R.id.task_footer);
				layout.setVisibility(View.GONE);				
			}
		}
		else {
			View layout = findViewById(R.id.task_footer);
			layout.setVisibility(View.GONE);
		}
	}

	@SuppressWarnings("deprecation")
	private View createExhibitorButton(String exID) {
		// First let's check that the exid points to an actual booth in our DB.
		BoothData booth = null;
		try {
			// A SQL error counts as no booth: the UI is refreshed and null is returned, which the
			// caller treats as no footer.
			booth = (BoothData) dbHelper.getBoothDataDao().queryForId(exID);
		} catch (SQLException se) {
			refreshUi();
			booth = null;
		}
		if(booth != null){
			// Ok we passed the guantlet, let's make an exhibitor button from this line.
			ImageButton button;

			BoothClickListener bcl = new BoothClickListener(this, booth);

			button = new ImageButton(this);
			button.setImageResource(R.drawable.menu2exhibitors);

			// A weight of 1 shares the row equally among the buttons.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
			button.setLayoutParams(params);
			button.setPadding(5, 0, 5, 0);
			button.setClickable(true);
			button.setOnClickListener(bcl);
			button.setScaleType(ScaleType.FIT_CENTER);
			button.setAdjustViewBounds(true);

			//Setting the press drawable correctly based on SDK Version
			if(UiCompat.isJellyBeanOrLater()) {
				// setBackground exists only from Jelly Bean on; older versions use the deprecated
				// setBackgroundDrawable, hence the suppressed warning.
				button.setBackground(getResources().getDrawable(R.drawable.image_button_selection));
			} else {
				button.setBackgroundDrawable(getResources().getDrawable(R.drawable.image_button_selection));
			}			
			return button;
		} else {
			return null;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	public final boolean hasBanner() {
		return false;
	}
	
	@Override
	protected void onDestroy() {
		// Closes the two stores opened in onCreate.
		taskDao.close();
		achievementDao.close();
		super.onDestroy();
	}
}
