/*
 * Shows a full-screen splash layout while a background thread loads the chapter catalog into
 * Constants. The thread then waits two seconds, opens NovelBrowserActivity and finishes this
 * activity.
 */
package com.selnelia.wuxing.num15;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.selnelia.wuxing.num15.utils.ReadNovelTxt;

/**
 * 小说阅读器 起始页面
 */
public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.splash);

		new StartThread().start();

	}

	/**
	 * 读取目录，转到相应的activity
	 */
	class StartThread extends Thread {
		@Override
		public void run() {
			super.run();
			try {
				ReadNovelTxt novel = new ReadNovelTxt();
				novel.setCatalog(SplashActivity.this);
				// The delay follows catalog loading, so the splash stays at least two seconds; an
				// interrupt skips starting the reader.
				Thread.sleep(2000);
				Intent intent = new Intent(SplashActivity.this,
						NovelBrowserActivity.class);
				startActivity(intent);
				finish();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

}
