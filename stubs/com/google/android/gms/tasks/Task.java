// Stand-in for Play services' Task: the work runs at creation; listeners hear its result on the main looper.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

public class Task<TResult> {
    private final Handler main = new Handler(Looper.getMainLooper());
    private TResult result;
    private Exception failure;

    protected Task(Callable<TResult> work) {
        try {
            result = work.call();
        } catch (Exception e) {
            failure = e;
        }
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        if (failure == null) main.post(() -> listener.onSuccess(result));
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        if (failure != null) main.post(() -> listener.onFailure(failure));
        return this;
    }
}
