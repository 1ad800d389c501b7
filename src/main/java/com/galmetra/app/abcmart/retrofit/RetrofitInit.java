/*
 * getInstance can be called on any RetrofitInit object and returns the one static instance,
 * building it under the class lock on first use. getService then hands out the Service proxy built
 * with that instance.
 */
package com.galmetra.app.abcmart.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.galmetra.app.abcmart.Constant;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One shared Retrofit client for Service on Constant.getUrlHost(). resetInstance drops it, so the
 * next getInstance builds it anew (after the host has changed).
 */
public class RetrofitInit {
    private static RetrofitInit instance;
    private Service service;

    public RetrofitInit getInstance() {
        synchronized (RetrofitInit.class) {
            if (instance == null) {
                // Constant.TIMEOUT_SECOND is applied alike to the connect, read and write
                // timeouts.
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(Constant.TIMEOUT_SECOND, TimeUnit.SECONDS)
                        .readTimeout(Constant.TIMEOUT_SECOND, TimeUnit.SECONDS)
                        .writeTimeout(Constant.TIMEOUT_SECOND, TimeUnit.SECONDS)
                        .build();
                // Callbacks update views, so they run on the main thread.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                instance = new RetrofitInit();
                // Gson turns response JSON into the declared return types. The base URL is read
                // only here, so a later host change takes effect only after resetInstance.
                instance.service = new Retrofit.Builder()
                        .baseUrl(Constant.getUrlHost())
                        .client(client)
                        .callbackExecutor(mainHandler::post)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                        .create(Service.class);
            }
            return instance;
        }
    }

    /**
     * Objects already obtained keep their Service; only later getInstance calls see a rebuilt one.
     */
    public void resetInstance() {
        synchronized (RetrofitInit.class) {
            instance = null;
        }
    }

    /**
     * service is set only on the object that getInstance built, so a RetrofitInit made with new
     * and never returned by getInstance yields null here.
     */
    public Service getService() {
        return service;
    }
}
