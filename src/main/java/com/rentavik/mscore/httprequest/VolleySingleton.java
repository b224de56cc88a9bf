/*
 * Process-wide holder of one Volley request queue and image loader, plus a GET helper that routes
 * each response to a VolleyResultListener. getInstance builds the instance once. init stores the
 * context statically, builds the queue through getRequestQueue and wraps a 30 MB BitmapLruCache in
 * the ImageLoader. addRequestQue sends a cookie-carrying string GET and sorts the reply into
 * success, forum or API re-authentication, or error. The two re-auth methods send their own cookie
 * request and, on a good answer, put the original request back on the same queue, where it reuses
 * its listener.
 */
package com.rentavik.mscore.httprequest;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.rentavik.mscore.MainActivity;
import com.rentavik.mscore.helper.SP;
import com.rentavik.mscore.utils.Const;
import com.rentavik.mscore.utils.SPref;
import com.rentavik.mscore.utils.UrlComposer;
import com.rentavik.mscore.utils.Utils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class VolleySingleton {
    //实例化类
    private static VolleySingleton mInstance = null;
    /**
     * Set from the context passed to the first getInstance call; getRequestQueue and the
     * preference reads in addRequestQue use this one instead of the per-call context.
     */
    static private Context context;
    /**
     * Per-attempt socket timeout in milliseconds, given to the retry policy in addRequestQue.
     */
    private static final int socketTimeout = 15000;
    //volley自带请求队列
    private RequestQueue mRequestQueue;
    //加载图片辅助类
    private ImageLoader mImageLoader;
    //图片缓存类，用作内存缓存
    private ImageLoader.ImageCache mImageCache;

    // 缓存大小为30Mb
    private static final int cacheSize = 1024 * 1024 * 30;

    public static Context getContext() {
        return context;
    }

    /**
     * 获取实例
     *
     * @return 返回可用Volley此类实例
     */
    public static synchronized VolleySingleton getInstance(Context context) {
        // Only the first caller's context reaches init, and later contexts are ignored because the
        // instance already exists; synchronized keeps two threads from both building it.
        if (mInstance == null) {
            mInstance = new VolleySingleton(context);
        }
        return mInstance;
    }

    private VolleySingleton(Context context) {
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        // mRequestQueue is still null here, so this call creates, configures and starts the queue
        // that the ImageLoader below needs.
        mRequestQueue = getRequestQueue();

        mImageCache = new ImageLoader.ImageCache() {
            private final int defaultLruCacheSize = cacheSize;
            // Sized in bytes, because BitmapLruCache counts each bitmap as row bytes times height.
            private final BitmapLruCache mCache = new BitmapLruCache(
                    defaultLruCacheSize);

            @Override
            public Bitmap getBitmap(String url) {
                return mCache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                mCache.put(url, bitmap);
            }
        };

        //创建自定义图片缓存类
        mImageLoader = new ImageLoader(mRequestQueue, mImageCache);
    }

    /**
     * Sends a GET to the API re-auth URL for uid. A reply with neither a status nor an error key
     * counts as success and puts the original request back on the queue; otherwise the reply's msg
     * is shown as a toast. A missing msg raises JSONException, which is only printed.
     */
    private void reAuthAPI(final int uid, final Context ctx, final Object request) {
        String url = UrlComposer.reauthAPI(uid);
        JsonCookieRequest reauthRequest = new JsonCookieRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            if (!response.has("status") && !response.has("error")) {
                                getInstance(ctx).getRequestQueue().add((Request) request);
                            } else {
                                Toast.makeText(ctx, response.getString("msg"), Toast.LENGTH_SHORT)
                                        .show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        }, ctx);
        // add to queue
        getInstance(ctx).getRequestQueue().add(reauthRequest);
    }

    /**
     * Logs into the forum using device details read from TelephonyManager, which
     * UrlComposer.authForum turns into the URL. On a reply without err_msg, the returned user uid
     * becomes Const.USER_ID and the original request is queued again. A reply with err_msg is
     * shown as a toast, and nothing is retried.
     */
    private void reAuthForum(final Context ctx, Object clazz, final Object request, String pwd) {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(
                Context.TELEPHONY_SERVICE);
        String manufacturer = Build.MANUFACTURER; // 厂商
        String model = Build.MODEL; // 型号
        String version = Build.VERSION.RELEASE; // 操作系统版本
        String imsi = tm.getSubscriberId();// 国际移动用户识别码(IMSI)
        String serviceName = tm.getNetworkOperatorName(); // 移动网络运营商名称
        String imei = tm.getDeviceId();// 手机序列号
        String url = UrlComposer.authForum(ctx, manufacturer, model, version, imsi,
                serviceName, imei);

        JsonCookieRequest reauthRequest = new JsonCookieRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            if (response.has("err_msg")) {// bad
                                Toast.makeText(ctx, response.getString("err_msg"), Toast.LENGTH_SHORT)
                                        .show();
                            } else {// good
                                // If user or uid is absent, getJSONObject or getLong throws
                                // JSONException, so the retry below is skipped.
                                Const.USER_ID = response.getJSONObject("user").getLong("uid");

                                // retry
                                getInstance(ctx).getRequestQueue().add((Request) request);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        }, ctx);
        // you can set tag to clear
        reauthRequest.setTag(clazz);
        // add to queue
        getInstance(ctx).getRequestQueue().add(reauthRequest);
    }

    /**
     * Starts a tracked GET: onStart fires at once, then the response listener classifies the body.
     * For example, {"error":"need auth"} triggers reAuthAPI with the stored uid,
     * {"err_msg":"need_auth"} triggers reAuthForum, any other err_msg goes to listener.onError,
     * and a body with neither key goes to onSuccess. The re-auth paths report neither success nor
     * error until the resubmitted request answers.
     */
    public void addRequestQue(final int id, String url, final Context ctx, final Object tag,
                              final VolleyResultListener listener) {
        listener.onStart(id);

        try {
            // The request itself, for the re-auth paths to resubmit after logging in again
            final StringCookieRequest[] self = new StringCookieRequest[1];
            StringCookieRequest request = new StringCookieRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            try {
                                // 判断返回的response是JSON还是非JSON
                                int isJson = Utils.isJSONValid(response);
                                // isJSONValid gives a negative value for text that is not JSON,
                                // zero for a JSON object and, going by these branches, anything
                                // else for a JSON array.
                                if (isJson < 0) { // 非JSON，直接响应
                                    listener.onSuccess(id, response);
                                } else {
                                    if (isJson == 0) { // JSON
                                        JSONObject node;

                                        node = new JSONObject(response);
                                        // An error key whose text is not need auth, with no
                                        // err_msg beside it, matches no branch below and gets only
                                        // onFinish.
                                        if (node.has("err_msg")
                                                || node.has("error")) { // 有鉴权的情况
                                            if (node.has("error")
                                                    && node.getString("error")
                                                    .equalsIgnoreCase(
                                                            "need auth")) { // Official
                                                // API
                                                // need
                                                // re-auth

                                                int uid = Integer.parseInt(SPref.getPref(context, "uid", "0"));
                                                // self[0] is already set, since it is assigned
                                                // before the request is queued and a response can
                                                // only arrive after that.
                                                reAuthAPI(uid, ctx, self[0]);
                                                // if uid used, recover it.
                                                if (uid > 0)
                                                    SP.setPref(context, "uid", uid);


                                            } else if (node.has("err_msg")
                                                    && node.getString("err_msg")
                                                    .equalsIgnoreCase(
                                                            "need_auth")) { // Discuz!
                                                // forum
                                                // re-auth
                                                String pwd = SP.getPref(context,
                                                        "pwd", "");
                                                // tag为MainActivity.class
                                                reAuthForum(ctx, MainActivity.class,
                                                        self[0], pwd);
                                            } else if (node.has("err_msg")) {
                                                // 给回调接口一个执行的机会，if
                                                // return true，跳过默认OnError执行
                                                if (!listener.onError(id,
                                                        node.getString("err_msg")))
                                                    Toast.makeText(ctx,
                                                            node.getString("err_msg"), Toast.LENGTH_SHORT)
                                                            .show();
                                            }
                                        } else {
                                            // 无误正常响应
                                            listener.onSuccess(id, response);
                                        }
                                    } else { // JSON Array
                                        // JSON arrays are passed through without checking for
                                        // err_msg or error.
                                        listener.onSuccess(id, response);
                                    }
                                }
                                // 回调，请求结束: after every path, including the re-auth ones
                                // where onSuccess was not called.
                                listener.onFinish(id);
                            } catch (JSONException e) {
                                // A JSONException from any parse or getString above lands here,
                                // and onFinish is then not called for this response.
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    StringBuilder str = new StringBuilder();
                    // NoConnectionError is a Volley NetworkError subclass, so it is tested here,
                    // before NetworkError, to be reported as a timeout.
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                        str.append("timeout");
                    } else if (error instanceof AuthFailureError) {
                        str.append("auth failure");
                    } else if (error instanceof ServerError) {
                        str.append("server error");
                    } else if (error instanceof NetworkError) {
                        str.append("network error");
                    } else if (error instanceof ParseError) {
                        str.append("parse error");
                    } else {
                        // Reached only for errors of no listed type; error.networkResponse may be null for
                        // those.
                        switch (error.networkResponse == null ? 0 : error.networkResponse.statusCode) {
                            // Example: an unlisted error with status 500 yields Bad Response 500.;
                            // any other status, or none, yields Network Error.
                            case 500:
                                str.append("Bad Response 500.");
                                break;
                            default:
                                str.append("Network Error.");
                                break;
                        }

                    }

                    // When onError returns true, the default toast is suppressed; onFinish runs
                    // either way.
                    if (!listener.onError(id, str.toString()))
                        Toast.makeText(ctx, "error " + str.toString(),
                                Toast.LENGTH_LONG).show();
                    listener.onFinish(id);
                }
            }, ctx);
            // Filled before the request is added to the queue, so the re-auth paths can resubmit
            // this same object.
            self[0] = request;
            // The caller's tag lets the queue cancel this request by tag.
            request.setTag(tag);
            // 15 s timeout, 3 retries, each retry waiting twice as long as the one before.
            request.setRetryPolicy(new DefaultRetryPolicy(socketTimeout, 3,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Uses the queue built in init directly rather than through getRequestQueue.
            mRequestQueue.add(request);

        } catch (Exception e) {
            // Any exception while building or queueing is printed; the listener has then had
            // onStart but gets no onFinish.
            e.printStackTrace();
        }
    }

    public ImageLoader.ImageCache getImageCache() {
        return mImageCache;
    }

    /**
     * 获取ImageLoader，核心对象
     */
    public ImageLoader getImageLoader() {
        // Image requests go through the same queue and are held in memory by mImageCache.
        return mImageLoader;
    }

    /**
     * 获取请求队列
     */
    public RequestQueue getRequestQueue() {
        // Built on first use only, with a disk cache in the app cache directory capped at
        // cacheSize bytes.
        if (mRequestQueue == null) {
            Cache cache = new DiskBasedCache(context.getCacheDir(),
                    cacheSize);

            long lastCacheTime = SPref.getPref(getContext(), "lastcache", 0L);
            long currentTime = new Date().getTime();

            // The disk cache is wiped when no clear time is stored or the last clear is at least
            // 60 s old. For example, a lastcache of 0 clears the cache and stores now, while a
            // clear 30 s ago keeps it.
            if (currentTime - lastCacheTime >= 60 * 1000|| lastCacheTime ==0) {
                cache.clear();
                // Recording this clear keeps a queue built within the next minute from wiping the
                // cache again.
                SPref.setPref(getContext(), "lastcache", currentTime);
            }
            // HurlStack performs the HTTP calls over HttpURLConnection.
            BasicNetwork network = new BasicNetwork(new HurlStack());
            mRequestQueue = new RequestQueue(cache, network);
            // start launches the cache and network dispatcher threads that process queued
            // requests.
            mRequestQueue.start();
        }
        return mRequestQueue;
    }


}
