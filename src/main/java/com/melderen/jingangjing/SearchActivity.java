/*
 * Lets the user type a search key and start a search with the fast-search button or the Enter key,
 * since EnterKeyListener is given that button. The search runs once here only to decide where to
 * go: if there are hits, SearchResultActivity opens with the trimmed key under "searchKey" and
 * runs the search again itself; if there are none, a toast appears. Tapping the title closes the
 * screen, and applyTheme colours wrapLayout for day or night mode.
 */
package com.melderen.jingangjing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.EnterKeyListener;
import unnamed.SettingsStore;

public class SearchActivity extends BaseActivity implements View.OnClickListener {
	
	public EditText searchInput;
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
		setContentView(R.layout.activity_search);
		
		ImageButton fastSearchBtn = (ImageButton) findViewById(R.id.btn_fast_search);
		fastSearchBtn.setOnClickListener(this);
		
		searchInput = (EditText) findViewById(R.id.editText1);
		searchInput.setOnEditorActionListener(new EnterKeyListener(fastSearchBtn));
		
		titleView = (TextView) findViewById(R.id.titleText);
		titleView.setText(R.string.search);
		titleView.setOnClickListener(this);
		
		wrapLayout = (RelativeLayout) findViewById(R.id.wrapLayout);
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_fast_search) {
			// Null, empty or whitespace-only input does nothing: there is no search and no toast.
			if (searchInput.getText() == null ||
					searchInput.getText().toString().trim().length() == 0) {
				return;
			}
			String searchKey = searchInput.getText().toString().trim();
			// The list here only chooses between opening the results screen and showing the toast;
			// only the key is passed on.
			ArrayList results = AppUtils.searchPoems(this, searchKey);
			if (results != null && results.size() > 0) {
				Intent intent = new Intent(this, SearchResultActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("searchKey", searchKey);
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
				Toast.makeText(this, R.string.no_search_result, Toast.LENGTH_LONG).show();
			}
		} else if (v.getId() == R.id.titleText) {
			finish();
		}
	}

}
