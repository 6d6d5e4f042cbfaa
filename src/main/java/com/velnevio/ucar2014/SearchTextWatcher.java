package com.velnevio.ucar2014;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Tracks user input changes in the search field.
 *
 */
final class SearchTextWatcher implements TextWatcher {
	final BaseSearchListActivity owner;

	/**
	 * Implement the <code>TextWatcher</code> to initiate a local search based
	 * on the user input.
	 */
	SearchTextWatcher(BaseSearchListActivity searchlistactivity) {
		owner = searchlistactivity;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
	}

	@Override
	public final void beforeTextChanged(CharSequence charsequence, int i,
			int j, int k) {
	}

	/**
	 * Every edit stores the full current text as the query and then starts a new search with it.
	 * Empty text is passed on unchanged.
	 */
	@Override
	public final void onTextChanged(CharSequence charsequence, int i, int j,
			int k) {
		owner.currentQuery = charsequence;
		owner.startSearch(charsequence);
	}
}
