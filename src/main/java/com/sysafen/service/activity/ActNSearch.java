/*
 * Hosts the search screen: it sets up the search field with an input filter and a history
 * suggestions adapter, then hands it to UISearchController. Lifecycle, back-press, activity-result
 * and fragment bind and unbind callbacks are forwarded to that controller, so it must exist before
 * any of them arrive. Tapping a suggestion submits its key as the query.
 */
package com.sysafen.service.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.widget.TextView;

import com.privenex.common.base.ActPoAppCompatBase;
import com.privenex.common.base.FmtPOCloudBase;
import com.privenex.common.base.UIControllerChannel;
import com.sysafen.service.search.POSearchView;
import com.sysafen.service.search.SearchInputFilter;
import com.sysafen.service.search.UISearchController;
import com.sysafen.service.search.adapter.SearchKeyAdapter;
import com.veltazo.office.reader.team.R;

/**
 * The search screen: a search field with the history as suggestions over the results, run by
 * UISearchController.
 */
public class ActNSearch extends ActPoAppCompatBase {

	private UISearchController mController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// As in ActNHome, the controller builds the fragments again.
		super.onCreate(null);
		setContentView(R.layout.act_n_search);

		// Created before the pending transactions run, so fragments that bind through
		// onFragmentBinded already find it.
		mController = new UISearchController(this);
		// The result fragment binds itself before the search view is handed to the controller.
		getSupportFragmentManager().executePendingTransactions();

		final POSearchView searchView = (POSearchView) findViewById(R.id.searchView);
		searchView.init();
		searchView.setIconifiedByDefault(false);
		((TextView) searchView.findViewById(R.id.search_src_text)).setFilters(new SearchInputFilter(this).getFilters());
		final SearchKeyAdapter keyAdapter = new SearchKeyAdapter(this);
		searchView.setSuggestionsAdapter(keyAdapter);
		searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
			@Override
			public boolean onSuggestionSelect(int position) {
				return false;
			}

			@Override
			public boolean onSuggestionClick(int position) {
				// true submits the key at once instead of only filling the field.
				searchView.setQuery(keyAdapter.getSearchKey(position), true);
				// Returning true consumes the click so the default suggestion handling does not
				// replace the query.
				return true;
			}
		});
		mController.setSearchView(searchView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mController.onResume();
	}

	@Override
	protected void onDestroy() {
		// The controller is told it is finishing and is then destroyed, both before the activity's
		// own teardown.
		mController.onFinished();
		mController.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// The controller handles back first; only when it returns false does the default back
		// handling run.
		if (!mController.onBackPressed())
			super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mController.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public UIControllerChannel onFragmentBinded(String tag, FmtPOCloudBase fragment) {
		return mController.onFragmentBinded(tag, fragment);
	}

	@Override
	public void onFragmentUnbinded(String tag, FmtPOCloudBase fragment) {
		mController.onFragmentUnbinded(tag, fragment);
	}
}
