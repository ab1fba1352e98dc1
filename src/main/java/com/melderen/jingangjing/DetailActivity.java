/*
 * Shows one section passed in the starting intent under the key "bean": its title goes in the
 * shared title bar and its text in contentText, sized from the stored font size and set in serif
 * unless the "isAppFont" preference is false. Tapping the title closes the screen, and the
 * settings button opens SettingActivity. From onCreate until onDestroy, fontSizeReceiver listens
 * on the local hub for the font-size action, so a size saved in settings also resizes a section
 * that is already open.
 */
package com.melderen.jingangjing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import unnamed.BaseActivity;
import unnamed.LocalBroadcastHub;
import unnamed.PoemBean;
import unnamed.SettingsStore;

public class DetailActivity extends BaseActivity implements View.OnClickListener {
	
	public TextView contentText;
	
	/**
	 * Ignores the intent's extras and reads the current size again from SettingsStore, so a sender
	 * only has to save the size before broadcasting.
	 */
	public final BroadcastReceiver fontSizeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			contentText.setTextSize(SettingsStore.getInstance(context).getFontSize());
		}
	};
	
	@Override
	public final void applyTheme() {
		super.applyTheme();
		contentText.setTextColor(getColor(SettingsStore.getInstance(this).isDayMode() ? R.color.black : R.color.gray_text_color));
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);
		
		// A missing extra gives null here, and bean.title then throws NullPointerException, so
		// every caller must supply the section.
		PoemBean bean = (PoemBean) getIntent().getSerializableExtra("bean");
		SettingsStore settingsStore = SettingsStore.getInstance(this);
		
		titleView = (TextView) findViewById(R.id.titleText);
		titleView.setText(bean.title);
		titleView.setOnClickListener(this);
		findViewById(R.id.btn_setting).setOnClickListener(this);
		
		contentText = (TextView) findViewById(R.id.contentText);
		contentText.setText(bean.text);
		contentText.setTextSize(settingsStore.getFontSize());
		// The typeface is read only here, so a change of font reaches a section only when it is
		// created again.
		contentText.setTypeface(settingsStore.prefs.getBoolean("isAppFont", true) ? Typeface.SERIF : Typeface.DEFAULT);
		
		LocalBroadcastHub.getInstance(this).registerReceiver(fontSizeReceiver, new IntentFilter("com.melderen.change.font.size"));
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.titleText) {
			finish();
		} else if (v.getId() == R.id.btn_setting) {
			startActivity(new Intent(this, SettingActivity.class));
		}
	}
	
	@Override
	public final void onDestroy() {
		LocalBroadcastHub.getInstance(this).unregisterReceiver(fontSizeReceiver);
		super.onDestroy();
	}
	
}
