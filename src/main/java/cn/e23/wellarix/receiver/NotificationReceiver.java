/*
 * Handles a broadcast that carries a NewsBean under the "PUSH" extra and opens it. If the app
 * process is not running, it starts the package's launch activity with the bean attached for that
 * activity to handle. Otherwise it starts MainActivity and the news screen together, so the news
 * opens on top of the main screen.
 */
package cn.e23.wellarix.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.e23.wellarix.activity.MainActivity;
import cn.e23.wellarix.model.NewsBean;
import cn.wellarix.utils.NewsNavigator;
import cn.wellarix.utils.ProcessUtils;

/**
 * @Description: 自定义接收器
 */
public class NotificationReceiver extends BroadcastReceiver {       
	@Override          
	public void onReceive(Context context, Intent intent) {  
		// Broadcasts without the "PUSH" extra are ignored.
		if(intent != null && intent.getSerializableExtra("PUSH") != null){
			NewsBean newsBean = (NewsBean) intent.getSerializableExtra("PUSH");
			if( ! ProcessUtils.isProcessAlive(context, "cn.e23.wellarix")) {
				Log.i("NotificationReceiver", "the app process is dead");
				Intent launchIntent = context.getPackageManager().
						getLaunchIntentForPackage("cn.e23.wellarix");
				// A receiver's context has no activity task, so NEW_TASK is needed to start an
				// activity from it.
				launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				launchIntent.putExtra("PUSH", newsBean);
				context.startActivity(launchIntent);
			}else{
				Log.i("NotificationReceiver", "the app process is alive");
				Intent mainIntent = new Intent(context,MainActivity.class) ;
				mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK) ;
				// startActivities builds a back stack: the last intent is shown, and pressing back
				// returns to MainActivity.
				context.startActivities(new Intent[]{mainIntent, NewsNavigator.buildNewsIntent(context,newsBean)}) ;
			}
		}
    }                              

}
