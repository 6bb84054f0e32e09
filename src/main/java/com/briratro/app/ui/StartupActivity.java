/*
 * Splash screen: onCreate sets the layout and creates a Handler, then initialize records device
 * values, checks first-run state and schedules a one-second redirect to MainActivity. onDestroy
 * clears pending callbacks so the redirect cannot fire after the activity is gone.
 */
package com.briratro.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.library.utils.app.AppUtils;
import com.library.utils.app.DeviceUtils;
import com.briratro.app.R;
import com.briratro.app.ui.base.BriratroNoActionBarActivity;
import com.briratro.app.ui.main.MainActivity;

/**
 * 应用启动界面
 */
public class StartupActivity extends BriratroNoActionBarActivity {

	private static final int AUTO_REPLACE_DELAY_MILLIS = 1000;

	/**
	 * The guide and startup runnables both call redirect2Main, so install, update and normal
	 * launches all end at MainActivity.
	 */
	private Runnable mGuideRunnable = new Runnable() {
		@Override
		public void run() {
			redirect2Main();
		}
	};

	private Runnable mStartupRunnable = new Runnable() {

		@Override
		public void run() {
			redirect2Main();
		}
	};

	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.startup_activity);

		// Must be created before initialize, which posts to it.
		mHandler = new Handler();
		initialize();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaving during the splash cancels the pending redirect.
		mHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * 初始化设备参数和首次运行标志
	 */
	private void initialize() {
		DeviceUtils.initDeviceValue(this);
		int installState = AppUtils.judgeFirstRun(getApplicationContext());
		if (installState == AppUtils.INSTALL) {
			// The shortcut is made only on a fresh install, not on update.
			createDeskShortCut();
		}

		if (installState == AppUtils.INSTALL
				|| installState == AppUtils.UPDATE) {
			mHandler.postDelayed(mGuideRunnable, AUTO_REPLACE_DELAY_MILLIS);
		} else {
			mHandler.postDelayed(mStartupRunnable, AUTO_REPLACE_DELAY_MILLIS);
		}
	}

	/**
	 * 跳转到主界面
	 */
	private void redirect2Main() {
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), MainActivity.class);
		startActivity(intent);
		// finish removes the splash from the back stack, so Back from MainActivity does not return
		// here.
		finish();
	}

	/**
	 * 创建桌面快捷方式
	 */
	private void createDeskShortCut() {
		AppUtils.createDeskShortCut(this, StartupActivity.class,
				R.string.app_name, R.drawable.ic_launcher);
	}
}
