/*
 * Lists the hits for the "searchKey" extra sent by SearchActivity and opens DetailActivity for a
 * tapped item. The search runs in onCreate and again in every onResume, so items marked read on a
 * detail screen show as read on return. The first onResume creates the SearchResultAdapter, and
 * later ones swap its items and refresh it. results is shared by the adapter and onItemClick, so a
 * tapped position always indexes the list being shown.
 */
package com.melderen.jingangjing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.PoemBean;
import unnamed.SearchResultAdapter;
import unnamed.SettingsStore;

public class SearchResultActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
	
	public ListView listView;
	public SearchResultAdapter adapter;
	public ArrayList results;
	public String searchKey;
	public RelativeLayout wrapLayout;

	@Override
	public final void applyTheme() {
		super.applyTheme();
		if (SettingsStore.getInstance(this).isDayMode()) {
			wrapLayout.setBackgroundColor(getColor(R.color.title_bg));
		} else {
			wrapLayout.setBackgroundColor(getColor(R.color.bg_color_black));
		}
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_result);
		
		// Requires the extras; launching this screen without them throws here.
		searchKey = getIntent().getExtras().getString("searchKey");
		results = AppUtils.searchPoems(this, searchKey);
		
		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
		
		titleView = (TextView) findViewById(R.id.titleText);
		titleView.setText(R.string.search_result);
		titleView.setOnClickListener(this);
		
		wrapLayout = (RelativeLayout) findViewById(R.id.wrapLayout);
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		results = AppUtils.searchPoems(this, searchKey);
		// The adapter is created in onResume, not onCreate, because onResume always follows
		// onCreate and also rebuilds the list.
		if (adapter == null) {
			adapter = new SearchResultAdapter(this, results);
			listView.setAdapter(adapter);
		} else {
			// Replaces the adapter's items in place, so the ListView keeps the same adapter.
			adapter.items = results;
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only the id is taken from the list item; the full record passed to DetailActivity is
		// looked up again by that id.
		String poemId = ((PoemBean) results.get(position)).getId();
		PoemBean bean = AppUtils.findPoemById(this, poemId);
		Intent intent = new Intent(this, DetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("bean", bean);
		intent.putExtras(bundle);
		startActivity(intent);
		// The read mark is stored only after the detail screen is started, and the in-memory item
		// is flagged too, so the row is already marked before the next onResume reload.
		AppUtils.markAsRead(this, bean.getId());
		((PoemBean) results.get(position)).setRead(true);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.titleText) {
			finish();
		}
	}
	
}
