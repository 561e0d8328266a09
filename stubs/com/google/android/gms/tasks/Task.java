// Stand-in for Google Play services' Task: the outcome of an asynchronous call, as the app reads
// it.
package com.google.android.gms.tasks;

import android.app.Activity;

public abstract class Task<TResult> {

    /** Calls the listener on the main looper once the task is complete. */
    public abstract Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener);

    public abstract boolean isSuccessful();
}
