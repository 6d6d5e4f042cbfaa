/*
 * Lists the current event's messages newest first, with a search box, a bookmark filter and a
 * footer of three toggles for all, unread and read. Each toggle restyles the footer, sets
 * filterMode and reruns the current query. search builds one ORMLite query from keyword, bookmark
 * flag, filterMode and account IDs, and showResults binds the stored list to a MessageListAdapter.
 * Each resume starts a MessageSyncTask, and pulling the list down is handled by
 * MessageSearchRefreshListener.
 */
package com.velnevio.ucar2014;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.velnevio.ucar2014.adapters.MessageListAdapter;
import com.velnevio.ucar2014.base.BaseSearchScreen;
import com.velnevio.ucar2014.dataset.MessageData;
import com.velnevio.ucar2014.util.UiCompat;
import com.velnevio.views.PullToRefreshListView;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class MessageSearchActivity extends BaseSearchScreen {
	ArrayAdapter adapter = null;
	
	List<MessageData> messages = null;
	Dao<MessageData, String> messageDao = null;
	

	/**
	 * 0 shows all messages, 1 only unread (viewed "0"), 2 only read (viewed "1").
	 */
	int filterMode = 0;
	TextView allFilterView = null;
	TextView unreadFilterView = null;
	TextView readFilterView = null;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.message_search);
		super.onCreate(savedInstanceState);
		messageDao = this.dbHelper.getMessageDataDao();
		
		/* Add the footer */
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View footer = inflater.inflate(R.layout.message_search_footer, null);
		ViewGroup root = (ViewGroup) findViewById(R.id.default_search_layout);
		// The footer is pinned to the bottom of the root layout at full width and its own height.
		LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		
		root.addView(footer, params);
		
		footer = findViewById(R.id.message_search_footer);
		footer.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_bar_gradient));
		
		allFilterView = (TextView) footer.findViewById(R.id.all_filter);
		unreadFilterView = (TextView) footer.findViewById(R.id.unread_filter); 
		readFilterView = (TextView) footer.findViewById(R.id.read_filter);
		
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.holder);
		LayoutParams childParams = (LayoutParams) rl.getLayoutParams();
		// The holder is laid out above the footer so the list is not hidden behind it.
		childParams.addRule(RelativeLayout.ABOVE, footer.getId());
		rl.setLayoutParams(childParams);
		
		
		selectAllFilter();
		selectAllFilter();
		
		((PullToRefreshListView) this.getListView()).setOnRefreshListener(new MessageSearchRefreshListener(this));
	}
	

	protected void onResume(){
		super.onResume();
		(new MessageSyncTask(this)).execute();
	}


	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
			// The position is reduced by one before indexing messages, so list row 0 maps to no
			// message and row 1 to the first message.
			MessageData msg = messages.get(position - 1);
			Intent viewMessageIntent = new Intent(this, MessageView.class);
			viewMessageIntent.putExtra(MessageView.messageIdKey, msg.getGuid());
			MessageSearchActivity.this.startActivity(viewMessageIntent);
	}
	
	
	/**
	 * Draws all three toggles unselected; each selector calls this first and then highlights its
	 * own toggle.
	 */
	private void resetFilterStyles(){
		UiCompat.setToolsLeftBackground(allFilterView, getResources(), false);
		allFilterView.setTextColor(getResources().getColor(R.color.tools_selected_begin));
		
		unreadFilterView.setBackgroundResource(R.drawable.tools_center);
		unreadFilterView.setTextColor(getResources().getColor(R.color.tools_selected_begin));
		
		UiCompat.setToolsRightBackground(readFilterView, getResources(), false);
		readFilterView.setTextColor(getResources().getColor(R.color.tools_selected_begin));
		
		
	}
	
	public void setFilterAll(View v) {
		selectAllFilter();
		filterMode = 0;
		// Reruns the current query so the new filter applies at once.
		startSearch(this.currentQuery);
		
		
		
		
	}
	
	private void selectAllFilter(){
		resetFilterStyles();
		UiCompat.setToolsLeftBackground(allFilterView, getResources(), true);
		allFilterView.setTextColor(Color.rgb(204, 204, 204));
	}
	
	public void setFilterUnread(View v) {
		resetFilterStyles();
		
		unreadFilterView.setBackgroundResource(R.drawable.tools_center_selected);
		unreadFilterView.setTextColor(Color.rgb(204, 204, 204)); 
		
		filterMode = 1;
		startSearch(this.currentQuery);
	}
	
	public void setFilterRead(View v) {
		resetFilterStyles();
		UiCompat.setToolsRightBackground(readFilterView, getResources(), true);
		readFilterView.setTextColor(Color.rgb(204, 204, 204));
		
		filterMode = 2;
		startSearch(this.currentQuery);
	}

	@Override
	public final boolean showsBanner() {
		return true;
	}
	
	@Override
	public final boolean usesSearchBox() {
		return true;
	}

		@Override
	public final boolean hasBookmarkButton() {
		return true;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public final List search(CharSequence keyword) {
		QueryBuilder<MessageData, String> qb = messageDao.queryBuilder();
		try {
			Where<MessageData,String> where = qb.where();
			where.isNotNull("guid");
			// false means descending, so the largest sentUnixTimeStamp comes first.
			qb.orderBy("sentUnixTimeStamp", false);
			
			if (bookmarkFilterOn)
				where.and().eq("bookmarked", "1");
			
			// The two LIKE clauses are joined by OR, then and(2) ANDs that group with the clause
			// before it, so a keyword narrows the result; the % wrap matches substrings, e.g.
			// "fee" matches "Coffee break", and SelectArg binds the text as a parameter.
			if (keyword != null){
				where.or(where.like("title", new SelectArg("%" + keyword + "%")),
						   where.like("msg", new SelectArg("%" + keyword + "%"))).and(2);
			}
			
			
			if (filterMode == 1){ //Unread
				where.and().eq("viewed", "0");
			}else if (filterMode == 2){ // Read
				where.and().eq("viewed", "1");
			}
			 
			
			
			where.and().eq("appClientID", this.getAccountDetails().getAppClientID())
					   .and().eq("appEventID", this.getAccountDetails().getAppEventID());
			
			
			
			// The client and event ID conditions are ANDed last, so every filter above applies
			// only within the current event.
			messages = messageDao.query(qb.prepare());
		
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return messages;
	}


	@SuppressWarnings("unchecked")
	@Override
	public final void showResults(List messages) {
		// The adapter is built from the messages field set by search, together with the DAO and
		// the image loader.
		adapter = new MessageListAdapter(this, this.messages, messageDao, imageLoader);
		this.setListAdapter(adapter);
	}


	@Override
	public final boolean usesDefaultLayout() {
		return false;
	}
	

}
