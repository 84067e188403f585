/*
 * Shows toasts on the application instance; showToast instead reuses one static Toast, so repeated
 * calls update its text rather than stacking new toasts.
 */
package cn.wellarix.utils;

import android.content.Context;
import android.widget.Toast;

import cn.e23.wellarix.app.App;

public class ToastUtils {

	protected static Toast toast = null;

	private static long lastTime = 0;
	private static long currentTime;
	private static String lastMessage;

	/**
	 * 显示较长的 Toast
	 * 
	 * @param message
	 *            显示的文字
	 */
	public static void showLongToast(String message) {
		Toast.makeText(App.instance, message, Toast.LENGTH_LONG).show();
	}

	/**
	 * 显示较短的 Toast
	 * 
	 * @param message
	 *            显示的文字
	 */
	public static void showShortToast(String message) {
		Toast.makeText(App.instance, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示 Toast
	 * 
	 * @param context
	 *            上下文对象
	 * @param message
	 *            显示的文字
	 */
	public static void showToast(Context context, String message) {
		if (toast == null) {
			// This first Toast keeps the first caller's context for all later calls; lastMessage
			// is not set here, so a repeat of the first message takes the text-update branch once.
			toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
			toast.show();
			lastTime = System.currentTimeMillis();
		} else {
			currentTime = System.currentTimeMillis();
			if (message.equals(lastMessage)) {
				// lastTime holds the previous call's currentTime, so the same message is shown
				// again unless two calls fall in the same millisecond.
				if (currentTime - lastTime > 0) {
					toast.show();
				}
			} else {
				lastMessage = message;
				toast.setText(message);
				toast.show();
			}
		}
		lastTime = currentTime;
	}
}
