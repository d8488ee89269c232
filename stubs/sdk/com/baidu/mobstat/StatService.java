// Stand-in for Baidu's statistics SDK: it sends nothing and only logs each page's resume and pause.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {
	public static void onResume(Context context) {
		Log.d("StatService", "stand-in: resume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.d("StatService", "stand-in: pause " + context.getClass().getSimpleName());
	}
}
