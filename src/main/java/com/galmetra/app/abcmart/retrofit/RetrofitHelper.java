/*
 * Adds retries to Retrofit's asynchronous calls. A call that fails at the network level, or
 * returns a status outside 200–399, is sent again from a clone until its retry budget is used up,
 * and only then is the caller told the final result. APIHelper.enqueueWithRetry wraps a plain
 * Callback in a RetryAbleCallback that forwards the final outcome to it.
 */
package com.galmetra.app.abcmart.retrofit;

import android.app.Activity;
import android.content.Context;

import com.galmetra.app.abcmart.util.CLog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RetrofitHelper {

    public static class APIHelper {
        public static final int DEFAULT_RETRIES = 3;

        Context context;
        Activity activity;

        /**
         * Any status from 200 to 399 counts as success, so a 304 passes and a 404 or 500 leads to
         * a retry.
         */
        public static boolean isCallSuccess(Response response) {

            if ((response.code() >= 200) && (response.code() < 400)) {
                return true;
            } else {
                return false;
            }
        }

        //성공 retries 보다 카운터가 높은 경우 onFinalFailure호출
        //onFailure가 계속 실행되면 onFinalFailure호출
        public <T> void enqueueWithRetry(final Call<T> call, final int retries, final Callback<T> callback) {
            call.enqueue(new RetryAbleCallback<T>(call, retries, context, activity) {
                @Override
                public void onFinalResponse(Call<T> call, Response<T> response) {
                    callback.onResponse(call, response);
                }

                @Override
                public void onFinalFailure(Call<T> call, Throwable t) {
                    callback.onFailure(call, t);
                }
            });
        }

        /**
         * With the default of 3, a call is sent up to 4 times.
         */
        public <T> void enqueueWithRetry(final Call<T> call, final Callback<T> callback) {
            enqueueWithRetry(call, DEFAULT_RETRIES, callback);
        }
    }

    public static abstract class RetryAbleCallback<T> implements Callback<T> {

        private final Call<T> call;
        private final int totalRetries;
        /**
         * Shared by network failures and bad statuses, since retry enqueues this same object
         * again.
         */
        private int retryCount = 0;

        public RetryAbleCallback(Call<T> call, int totalRetries, Context context, Activity activity) {
            this.call = call;
            this.totalRetries = totalRetries;
            // The context and activity are only checked here and are not stored.
            if (context == null || activity == null) {
                CLog.e("!! context NULL !!");
            }
        }

        @Override
        public void onResponse(final Call<T> call, final Response<T> response) {
            CLog.i("[onResponse] " + call.request().url());
            if (!APIHelper.isCallSuccess(response)) {
                // Post-increment: with totalRetries 2, the checks see 0 and 1 and retry, then 2
                // fails the test, so the call is sent three times in all.
                if (retryCount++ < totalRetries) {
                    CLog.d("Retrying onResponse API Call - (" + retryCount + " / " + totalRetries + ")");
                    retry();
                } else {
                    // No exception exists for a bad status, so the final failure gets a null
                    // Throwable.
                    onFinalFailure(call, null);
                }
            } else {
                onFinalResponse(call, response);
            }
        }


        @Override
        public void onFailure(Call<T> call, Throwable t) {
            CLog.i("[onFailure] " + call.request().url());
            if (retryCount++ < totalRetries) {
                CLog.e("Retrying onFailure API Call - (" + retryCount + " / " + totalRetries + ")");
                retry();
            } else {
                onFinalFailure(call, t);
            }
        }

        public void onFinalResponse(Call<T> call, Response<T> response) {
            CLog.e("!! onFinalResponse !!");
        }

        public void onFinalFailure(Call<T> call, Throwable t) {
            CLog.e("!! onFinalFailure !!");
        }

        private void retry() {
            // A Retrofit Call can run only once, so each retry clones it.
            call.clone().enqueue(this);
        }
    }
}
