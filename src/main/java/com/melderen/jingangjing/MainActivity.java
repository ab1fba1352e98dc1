/*
 * Home screen that lists every section, using AppUtils.searchPoems with an empty key. Tapping a
 * row opens DetailActivity with that PoemBean and marks the section read, both in preferences and
 * on the bean; the search and settings buttons open their screens. The list is loaded again on
 * every resume, which is how read marks made elsewhere show up on return.
 */
package com.melderen.jingangjing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.PoemBean;
import unnamed.SearchResultAdapter;

public class MainActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
	
	public ListView listView;
	public SearchResultAdapter adapter;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		titleView = (TextView) findViewById(R.id.titleText);
		findViewById(R.id.btn_search).setOnClickListener(this);
		findViewById(R.id.btn_setting).setOnClickListener(this);
		
		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		// The first resume builds the adapter. Later resumes replace its items in place, which
		// needs notifyDataSetChanged before the ListView redraws with the new read flags.
		if (adapter == null) {
			adapter = new SearchResultAdapter(this, AppUtils.searchPoems(this, ""));
			listView.setAdapter(adapter);
		} else {
			adapter.items = AppUtils.searchPoems(this, "");
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PoemBean bean = adapter.items.get(position);
		startActivity(new Intent(this, DetailActivity.class).putExtra("bean", bean));
		AppUtils.markAsRead(this, bean.getId());
		bean.setRead(true);
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_search) {
			startActivity(new Intent(this, SearchActivity.class));
		} else if (v.getId() == R.id.btn_setting) {
			startActivity(new Intent(this, SettingActivity.class));
		}
	}
	
}
