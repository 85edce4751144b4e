/*
 * Handles uncaught exceptions by logging the throwable, saving it as an "UncaughtException" object
 * to Parse, and then ending the process with status 2. The save runs on the crashing thread before
 * exit, so it has to finish or fail before the process stops.
 */
package com.soldebex.update.utils;

import android.util.Log;

import com.parse.ParseObject;

public class BaseExceptionHandler implements Thread.UncaughtExceptionHandler{
    private static final String TAG = "meetio-update";

    @Override
    public void uncaughtException(Thread thread, Throwable throwable)
    {
        Log.e("meetio-room", "Uncaught exception found: ", throwable);
        reportError(throwable);
        System.exit(2);
    }

    private void reportError(Throwable throwable)
    {

        Log.d(TAG, "Encountered an UncaughtException. Gathering data to send to Parse..");

        if (throwable == null) {
            Log.d(TAG, "Throwable was null!");
        } else {
            ParseObject error = new ParseObject("UncaughtException");
            // toString holds the class name and message; the message is also stored on its own,
            // but only when it is non-null.
            error.put("Exception", throwable.toString());

            if (throwable.getMessage() != null) {
                error.put("Message", throwable.getMessage());
            }

            Log.d(TAG, "BaseExceptionHandler.reportError(): All okey! Let's save!");

            try {
                // save blocks until it completes; a failure is logged and swallowed so that exit
                // still runs.
                error.save();
            } catch (Exception e) {
                Log.d(TAG, "BaseExceptionHandler.reportError(): Exception thrown while trying to save object to Parse ;(",
                        e);
            }
        }
    }

}
