/*
 * A service whose lifecycle callbacks only write log lines. Because onBind returns null, clients
 * cannot bind to it, so it can only be started.
 */
package cn.e23.wellarix.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * @Description: 推送服务
 */
public class PushService extends Service {

	/**
	 * Uses the fully qualified class name as the log tag.
	 */
	public static final String TAG = PushService.class.getName();

	@Override
	public IBinder onBind(Intent intent) {
		Log.d(TAG, "onBind -------");
		return null;
	}

	@Override
	public void onCreate()
	{
		Log.d(TAG, TAG + " call -> " + "onCreate -------");
		super.onCreate();
	}

	@Override
	public void onDestroy()
	{
		Log.d(TAG, "onDestroy -------");
		super.onDestroy();
	}

	@Override
	public void onLowMemory()
	{
		super.onLowMemory();
	}
}
