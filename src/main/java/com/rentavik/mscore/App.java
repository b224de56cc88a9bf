/*
 * Application subclass that sets up process-wide services when the app starts and releases them
 * when it terminates. onCreate runs init, which overrides the monospace font and opens the
 * database into the shared C.dbHelper and C.db fields. init then starts the Tune and Facebook
 * SDKs. onTerminate closes the database and unregisters from GCM and Facebook. The class also
 * holds the page number constants and a toast helper.
 */
package com.rentavik.mscore;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gcm.GCMRegistrar;
import com.rentavik.mscore.db.DB;
import com.rentavik.mscore.utils.C;
import com.rentavik.mscore.utils.SPref;
import com.rentavik.mscore.utils.TypefaceUtil;
import com.tune.Tune;

public class App extends Application {
	/**
	 * The football detail pages use 111, 112 and 1111, outside the 0 to 18 range of the other
	 * pages, so the two sets never collide.
	 */
	public static int PAGE_FOOTBALL_MATCH_LIST = 111;
	public static int PAGE_FOOTBALL_PREDICTION_LIST = 112;
	public static int PAGE_FOOTBALL_MATCH_PREDICTION = 1111;

	public static int PAGE_FOOTBALL_MENU = 0;
	public static int PAGE_FORMULA = 1;
	public static int PAGE_MOTOGP = 2;
	public static int PAGE_PROFILE = 3;
	public static int PAGE_FORUM = 4;
	public static int PAGE_SETTING = 5;
	public static int PAGE_HELP = 6;
	public static int PAGE_NEWS = 7;
	public static int PAGE_ANNOUNCEMENT = 8;
	public static int PAGE_FEEDBACK = 9;
	public static int PAGE_REGISTRATION = 10;
	public static int PAGE_FOOTBALL_LEAGUE_SCHEDULE = 11;
	public static int PAGE_FOOTBALL_RESULT_MATCH = 12;
	public static int PAGE_FOOTBALL_RESULT_LIVE= 13;
	public static int PAGE_FOOTBALL_STATISTIC = 14;
	public static int PAGE_PREDICT_HISTORY = 15;
	public static int PAGE_PREDICT_DETAIL = 16;
	public static int PAGE_ALL_LIVE_MATCH = 17;
	public static int PAGE_FOOTBALL_LIVE_REV = 18;

	Activity activity;
	Context context;

	public AppEventsLogger logger;

	private void init() {
		TypefaceUtil.overrideFont(getApplicationContext(), "MONOSPACE", "fonts/" + "TitilliumWeb-Regular.otf");
		C.dbHelper = new DB(getApplicationContext());
		// The database is opened outside the try block, so a failing SDK call cannot leave C.db
		// unset.
		C.db = C.dbHelper.getReadableDatabase();
		C.db.setLockingEnabled(true);		
		try {
			Tune.init(this, "YOUR_TUNE_ADVERTISER_ID", "YOUR_TUNE_CONVERSION_KEY");
			FacebookSdk.sdkInitialize(getApplicationContext());
			AppEventsLogger.activateApp(this,"YOUR_FACEBOOK_APP_ID");
			logger = AppEventsLogger.newLogger(this);
		}catch (Exception e){
			Log.e("HERE", "Error OnCreate:"+e.getMessage());
		}
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		init();
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}
	
	@Override
	public void onTerminate() {
		// Each field is nulled after closing so later null checks treat the database as gone; the
		// database is closed before its helper.
		if (C.db != null) {
			C.db.close();
			C.db = null;
		}
		if (C.dbHelper != null) {
			C.dbHelper.close();
			C.dbHelper = null;
		}
		GCMRegistrar.onDestroy(getApplicationContext());
		AppEventsLogger.deactivateApp(this, "YOUR_FACEBOOK_APP_ID");

		super.onTerminate();
	}
	
	public String getUserID() {
		return SPref.getPref(getApplicationContext(), "userid", null);
	}
	
	public static void message(Context context,  String msg) {
		// msg is placed inside HTML markup, so any tags it contains are rendered rather than shown
		// as text.
		Toast toast = Toast.makeText(context, Html.fromHtml("<font color=\"#FFFFFF\">" + msg + "</font>"), Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER | Gravity.TOP, 0, 0);
		toast.show();
	}
}
