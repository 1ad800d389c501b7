/*
 * Runs onPreExecute on the calling thread, then doInBackground on a new thread per execute call,
 * and hands its result to onPostExecute on that same new thread. Argument and result pass through
 * instance fields, so overlapping executes on one instance overwrite them.
 */
package com.galmetra.app.abcmart.util;

import java.util.concurrent.Executor;

public abstract class ThreadTask<T1, T2> implements Runnable {
    T1 mArgument;
    T2 mResult;
    /**
     * Ignores the command and calls onPostExecute directly, with no thread switch.
     */
    Executor executor = new Executor() {
        @Override
        public void execute(Runnable command) {
            onPostExecute(mResult);
        }
    };

    public final void execute(T1 argument) {
        mArgument = argument;
        onPreExecute();
        Thread thread = new Thread(this);
        thread.start();
    }

    @Override
    public void run() {
        mResult = doInBackground(mArgument);
        executor.execute(null);
    }

    /**
     * background thread
     *
     * @param argument
     */
    protected abstract T2 doInBackground(T1 argument);

    /**
     * calling thread, before the background work starts
     */
    protected abstract void onPreExecute();

    /**
     * background thread, after doInBackground
     *
     * @param result
     */
    protected abstract void onPostExecute(T2 result);

}
