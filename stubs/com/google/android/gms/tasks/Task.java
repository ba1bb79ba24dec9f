// Stand-in for the Play services Task: a result that completes once; listeners added later run at once.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    private boolean complete;
    private T result;
    private Exception exception;
    private final List<OnCompleteListener<T>> listeners = new ArrayList<>();

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        if (complete) listener.onComplete(this); else listeners.add(listener);
        return this;
    }

    /** Completes the task (called by whoever produced it). */
    public void complete(T value, Exception error) {
        if (complete) return;
        complete = true;
        result = value;
        exception = error;
        for (OnCompleteListener<T> l : listeners) l.onComplete(this);
        listeners.clear();
    }

    public T getResult() { return result; }

    public Exception getException() { return exception; }
}
