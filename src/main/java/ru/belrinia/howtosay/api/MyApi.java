/*
 * Fetches the app's remote settings: getApiSettings queues one request for the configured URL,
 * with ApiSettings as its result type, on the shared Volley queue; results arrive only through the
 * supplied listeners.
 */
package ru.belrinia.howtosay.api;

import com.android.volley.RequestQueue;
import com.android.volley.Response;

import ru.belrinia.howtosay.api.dto.my.ApiSettings;

public class MyApi {

    private RequestQueue mRequestQueue;
    private String mUrl;

    public MyApi(RequestQueue requestQueue, String url) {
        mRequestQueue = requestQueue;
        mUrl = url;
    }

    public void getApiSettings(Response.Listener<ApiSettings> listener, Response.ErrorListener errorListener) {
        GsonRequest<ApiSettings> request = new GsonRequest<>(mUrl, ApiSettings.class, null, listener, errorListener);
        mRequestQueue.add(request);
    }
}
