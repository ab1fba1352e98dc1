/*
 * Full-screen splash screen that starts a SplashTimer of 3000 ms (three seconds) on create and
 * cancels it in onDestroy, so the timer does not outlive the activity. Full-screen mode is applied
 * again each time the window regains focus.
 */
package com.melderen.jingangjing;

import android.app.Activity;
import android.os.Bundle;

import unnamed.ScreenUtils;
import unnamed.SplashTimer;

public class SplashActivity extends Activity {
	
	public SplashTimer splashTimer;
	
	@Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        ScreenUtils.applyFullScreen(this);
        setContentView(R.layout.activity_splash);
        
        splashTimer = new SplashTimer(this, 3000L);
        splashTimer.start();
    }
	
	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			ScreenUtils.applyFullScreen(this);
		}
	}
	
	@Override
	public final void onDestroy() {
		splashTimer.cancel();
		super.onDestroy();
	}
    
}
