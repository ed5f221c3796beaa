/*
 * Builds Forvo word-pronunciations URLs from a host and key, and hands them to a shared Volley
 * queue as GsonRequests. Parsing into WordPronunciations happens inside the request, and the
 * caller gets results only through the two listeners.
 */
package ru.belrinia.howtosay.api;

import android.net.Uri;

import com.android.volley.RequestQueue;
import com.android.volley.Response;

import ru.belrinia.howtosay.api.dto.forvo.WordPronunciations;
import ru.belrinia.howtosay.api.dto.my.Key;

public class ForvoApi {

    private RequestQueue mRequestQueue;
    private Key mKey;

    public ForvoApi(RequestQueue requestQueue, Key key) {
        mRequestQueue = requestQueue;
        mKey = key;
    }

    /**
     * Queues Forvo's word-pronunciations action for the word; the parsed WordPronunciations or
     * the error reaches the given listeners.
     */
    public void getWordPronunciations(String word, Response.Listener<WordPronunciations> listener, Response.ErrorListener errorListener) {
        // Only the word goes through Uri.encode, so spaces or Cyrillic letters become %-escapes;
        // host and key are inserted as they stand.
        String url = "http://" + mKey.host + "/key/" + mKey.key
                + "/format/json/action/word-pronunciations/word/" + Uri.encode(word);
        mRequestQueue.add(new GsonRequest<>(url, WordPronunciations.class, null, listener, errorListener));
    }
}
