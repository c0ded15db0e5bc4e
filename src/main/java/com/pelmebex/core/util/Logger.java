/*
 * Thin wrapper over android.util.Log in which every method first checks the shared static enabled
 * flag. The flag starts false, and while it is off each method returns 0 without logging;
 * otherwise it returns the Log call's result. Most variants also return 0 for a null message, and
 * throwables are turned into text by stackTraceToString before logging.
 */
package com.pelmebex.core.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.util.Hashtable;

import com.pelmebex.core.io.IOUtils;

public class Logger {
    private static final Hashtable tagCache = new Hashtable();
    /**
     * Set this to true to turn logging on; it is a single process-wide switch read on every call.
     */
    public static boolean enabled = false;
    
    public static String stackTraceToString(Throwable e) {
        if (e == null) {
            return "Invalid exception - null"; 
        }
        
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        PrintWriter writer = new PrintWriter(bo);
        e.printStackTrace(writer);
        // Closing the writer flushes its buffer into bo, and reading bo before that could miss the
        // trace.
        writer.close();
        IOUtils.closeOutputQuietly(bo);
        return new String(bo.toByteArray());
    }
    
    public static int info(String tag, String msg) {
        // This path never prefixes the thread id.
        return infoWithThread(tag, msg, false);
    }
    
    public static int debug(String tag, String msg) {
        if (!enabled) {
            return 0;
        }
        if (msg == null)
            return 0;
        else
            return Log.d(tag, msg);
    }

    public static int verboseWithThrowable(String tag, String msg, Throwable t) {
        if (!enabled || (msg == null))
            return 0;
        else
            return Log.v(tag, msg, t);
    }
    
    public static int infoWithThread(String tag, String msg, boolean withThreadId) {
        if (withThreadId) {
            // The prefix is added before the null check, so with withThreadId true a null msg is
            // logged as "Thread <id>:null".
            msg = "Thread " + Thread.currentThread().getId() + ":" + msg;
        }
        if (!enabled || (msg == null))
            return 0;
        else
            return Log.i(tag, msg);
    }
    
    public static int verbose(String msg) {
        if (!enabled)
            return 0;
        else
            return Log.v("misc", msg);
    }
    
    public static int error(String tag, String msg) {
        if (!enabled || (msg == null))
            return 0;
        else
            return Log.e(tag, msg);
    }
    
    public static int verboseTagged(String tag, String msg) {
        if (!enabled)
            return 0;
        else
            return Log.v(tag, msg);
    }
    
    public static int verboseObjects(Object... objs) {
        if (!enabled) {
            return 0;
        } else {
            StringBuilder sb = new StringBuilder();
            for (Object obj : objs) {
                // Each object is followed by a space, so the message ends with a trailing space
                // and null objects appear as "null".
                sb.append(obj).append(' ');
            }
            return Log.v("misc", sb.toString());
        }
    }
    
    public static int verboseWithTrace(String tag, Throwable t) {
        if (!enabled)
            return 0;
        else
            return Log.v(tag, stackTraceToString(t));
    }
    
    public static int verboseThrowable(Throwable t) {
        if (!enabled) {
            return 0;
        } else {
            return Log.v("misc", stackTraceToString(t));
        }
    }

    public static void logException(String tag, Throwable t) {
        if (!enabled)
            return;
        // A null throwable logs nothing here, whereas verboseWithTrace logs the placeholder text
        // from stackTraceToString.
        if (t != null) {
            error(tag, stackTraceToString(t));
        }
    }
    
}
