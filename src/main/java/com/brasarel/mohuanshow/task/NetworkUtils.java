/*
 * Holds a global request switch, connectivity checks and one generic request method built on
 * AQuery. request() first checks the static switch, then calls the caller's callback with onStart,
 * runs the AQuery ajax call, and maps the returned status and object to onSuccess or onFailure
 * before onEnd. Parameters pass through ensureParams, so a null map becomes an empty one. request
 * is synchronized on the class, so only one thread at a time can start a request.
 */
package com.brasarel.mohuanshow.task;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.androidquery.AQuery;
import com.androidquery.AbstractAQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求的工具
 */
public class NetworkUtils {

    /**
     * Process-wide switch read by isNetworkEnabled; when false, request skips the network entirely
     * and reports DATA_NULL.
     */
    public static boolean networkEnabled = true;


    /**
     * Asks the system connectivity service for the active network; the result is null when no
     * network is active.
     */
    private static NetworkInfo getActiveNetworkInfo(Context c) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo();

    }


    /**
     * 判断网络是否可用
     *
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {

        NetworkInfo networkinfo = getActiveNetworkInfo(context);

        // A null result (no active network) counts as unavailable, the same as an inactive one.
        return (networkinfo != null && networkinfo.isAvailable());

    }


    /**
     * 返回网络请求开关
     *
     * @param context
     * @return
     */
    public static boolean isNetworkEnabled(Context context) {
        // The context is ignored; only the static networkEnabled flag decides.
        return networkEnabled;
    }




    /**
     * 网络请求回调
     *
     * @param <T>
     */
    public interface RequestCallback<T> {
        /**
         * When a request runs, the call order is onStart, then one of onSuccess or onFailure, then
         * onEnd. When the switch is off, request calls only onStart and onFailure.
         */
        public void onStart(String url);

        public void onEnd(String url);

        public void onSuccess(T t, String url);

        public void onFailure(NetworkFialEnum fail, String msg, String url);
    }

    public enum NetworkFialEnum {
        /**
         * 网络错误/没数据/无网络
         */
        NETWORK_ERROR, DATA_NULL, NO_NETWORK
    }




    /**
     * 使用AQuery进行网络请求
     *
     * @param context  上下文
     * @param url      请求url
     * @param params   请求参数（无参数传空即可）
     * @param type     请求结果的实体类型
     * @param keyCache
     * @param callback 回调
     * @param <K>
     */
    @SuppressWarnings("unchecked")
    public static synchronized <K> void request(Context context, String url, Map<String, ?> params, Class<K> type,
                                                boolean keyCache, RequestCallback<K> callback) {
        // When the switch is off, the callback still sees onStart followed by a DATA_NULL failure
        // with a null message.
        if (!isNetworkEnabled(context)) {
            callback.onStart(url);
            callback.onFailure(NetworkFialEnum.DATA_NULL, null, url);
            return;
        }
        // Built on the application context, so the request does not depend on the lifetime of the
        // calling screen.
        AbstractAQuery<AQuery> aquery = new AQuery(context.getApplicationContext());


        AjaxCallback<K> ajaxCallback = new AjaxCallback<K>() {
            @Override
            public void callback(String url, K object, AjaxStatus status) {
                super.callback(url, object, status);

                // Codes 200 and -103 both count as success. Examples: code 200 with an object
                // gives onSuccess; code 200 with null gives a DATA_NULL failure; code -103 gives
                // onSuccess even when the object is null; code 500 gives NETWORK_ERROR.
                if (status.getCode() == 200 || status.getCode() == -103) {
                    if (object != null) {
                        callback.onSuccess(object, url);
                    } else {
                        if (status.getCode() == -103) {
                            callback.onSuccess(object, url);
                        } else {
                            callback.onFailure(NetworkFialEnum.DATA_NULL, null, url);
                        }
                    }
                } else {
                    callback.onFailure(NetworkFialEnum.NETWORK_ERROR, null, url);
                }
                // Runs after whichever branch above was taken, so onEnd follows every result.
                callback.onEnd(url);
            }
        };

        callback.onStart(url);
        // The parameter map is never null here because ensureParams substitutes an empty map.
        Map<String, Object> ps = ensureParams(params, context);
        if (ps != null) {
            aquery.ajax(url, ps, type, ajaxCallback);
        } else {
            aquery.ajax(url, type, -1L, ajaxCallback);
        }
    }


    /**
     * 确保参数非空
     *
     * @param params
     * @param c
     * @return
     */
    public static Map<String, Object> ensureParams(Map<String, ?> params, Context c) {
        // A null map becomes a new empty HashMap. Any other map is returned as-is through an
        // unchecked cast, and the context is not used.
        if (params == null) {
            params = new HashMap<String, Object>();
        }
        return (Map<String, Object>) params;
    }
}
