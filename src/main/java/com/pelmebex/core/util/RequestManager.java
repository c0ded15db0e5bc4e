/*
 * Holds one Volley RequestQueue for the app, created on the first init call, and tags every
 * request it queues with TAG.
 */
package com.pelmebex.core.util;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class RequestManager {

    public static final String TAG = RequestManager.class.getSimpleName(); 

    private static RequestManager instance = new RequestManager();
    
    private RequestQueue requestQueue;
    
    public static synchronized RequestManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        if (requestQueue == null) {
            // Later init calls keep the first queue.
            requestQueue = Volley.newRequestQueue(context);
        }
    }

    public void addToQueue(Request request) {
        // The shared tag lets every queued request be cancelled together with
        // RequestQueue.cancelAll(TAG).
        request.setTag(TAG);
        // Before init the queue is null, so adding a request throws NullPointerException.
        getRequestQueue().add(request);
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
