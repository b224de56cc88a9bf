/*
 * Collects static Android helpers: centred and positioned toasts, a loading dialog built from a
 * custom layout, a three-way JSON shape check, connectivity checks on the active network, and
 * debug-only logging. The helpers share no state. Both connectivity checks query getNetworkInfo,
 * and isData combines their two results.
 */
package com.rentavik.mscore.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rentavik.mscore.R;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
    public static void toast(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // Text toasts have no view on newer platforms; they are then shown at the default size.
        LinearLayout toastLayout = (LinearLayout) toast.getView();
        if (toastLayout != null) {
            // The text view is taken as the layout's first child and enlarged to 20.
            TextView toastTV = (TextView) toastLayout.getChildAt(0);
            toastTV.setTextSize(20);
        }
        toast.show();
    }
    /**
     * Returns -1 for empty or unparseable text, 0 for a JSON object and 1 for a JSON array. For
     * example, [1,2] fails as an object, parses as an array and falls through to return 1.
     */
    public static int isJSONValid(String test) {
        if(StringUtils.isEmpty(test)){
            return  -1;
        }
        try {
            new JSONObject(test);
            return  0;
        } catch (JSONException ex) {
            try {
                new JSONArray(test);
            } catch (JSONException ex1) {
                return -1;
            }
        }
        return 1;
    }
    public static MaterialDialog createDialog(Context context) {
        return createDialog(context, "Please Wait", "Loading");
    }
    /**
     * Inflates dialog_loading into the dialog, colours its widgets with the accent colour and
     * writes msg into txtLoadingMsg. The dialog is returned unshown.
     */
    public static MaterialDialog createDialog(Context context, String msg, String title) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.customView(R.layout.dialog_loading, true);
        builder.widgetColor(context.getResources().getColor(R.color.accent));
        MaterialDialog dialog = builder.build();
        View view = dialog.getCustomView();
        ((TextView)view.findViewById(R.id.txtLoadingMsg)).setText(msg);
        return dialog;
    }
    public static long getCurentTime() {
        // Milliseconds since the Unix epoch for the current moment.
        return new Date().getTime();
    }
    public static void showPoint(View v, String msg) {
        View rootLayout = LayoutInflater.from(v.getContext()).inflate(R.layout.get_point, null, false);
        TextView txtPoint = (TextView) rootLayout.findViewById(R.id.txtPoint);
        txtPoint.setText(msg);

        Toast toast = new Toast(v.getContext());
        // Places the custom toast at the top-right corner, moved down by the height of v.
        toast.setGravity(Gravity.TOP | Gravity.RIGHT, 0, v.getHeight());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(rootLayout);
        toast.show();
    }


    public static NetworkInfo getNetworkInfo(Context ctx)
    {
        ConnectivityManager cm = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when no network is active, which is why both checks below test for null
        // first.
        return cm.getActiveNetworkInfo();
    }
    public static boolean isConnectedMobile(Context ctx)
    {
        NetworkInfo info = getNetworkInfo(ctx);
        // True only when an active network exists, is connected and is of the mobile type.
        return (info != null && info.isConnected()) && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
    public static boolean isConnectedWifi(Context ctx)
    {
        NetworkInfo info = getNetworkInfo(ctx);
        return (info != null && info.isConnected()) && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
    public static boolean isData(Context c){
        // True when mobile data is the connected type and Wi-Fi is not.
        return isConnectedMobile(c)&&!isConnectedWifi(c);
    }
    public static void Log(String tag, String msg) {
        // Writes at error level under one fixed tag, with the given tag as a prefix, and only when
        // Const.MODE_DEV is set.
        if (Const.MODE_DEV)
            Log.e("com.matchscore", tag + " " + msg);
    }
}
