/*
 * Builds one shared HTTP stack and hands out Retrofit service proxies from it. The single instance
 * is created on the first call to getInstance, and create then turns any service interface into a
 * proxy backed by the same client. Each request passes through the BackendAddress interceptor and
 * then a body-level logger. Response bodies are offered to the null-on-empty converter before
 * Gson, and calls can be returned as RxJava2 types.
 */
package com.zalvedex.oneheartb.http.manager;

import backend.BackendAddress;

import com.zalvedex.oneheartb.http.factory.NullOnEmptyConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitServiceManager {

    private final OkHttpClient httpClient;
    private final Retrofit retrofit;

    /**
     * The holder class is initialized only when getInstance first touches it, and JVM class
     * initialization runs the private constructor exactly once.
     */
    private static class SingletonHolder {
        private static final RetrofitServiceManager instance = new RetrofitServiceManager();
    }

    public static RetrofitServiceManager getInstance() {
        return SingletonHolder.instance;
    }

    private RetrofitServiceManager() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Application interceptors run in the order they are added, so the logger sees requests
        // after the BackendAddress interceptor has handled them. Connecting may take up to 10
        // seconds, while reads and writes time out after 3 seconds each.
        httpClient = new OkHttpClient.Builder()
                .addInterceptor(BackendAddress.interceptor())
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(3, TimeUnit.SECONDS)
                .readTimeout(3, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .build();
        // Retrofit tries converter factories in the order they are added, so
        // NullOnEmptyConverterFactory gets the first chance at each body and Gson is the fallback.
        retrofit = new Retrofit.Builder()
                .client(httpClient)
                .baseUrl("https://portal.example/mcs/")
                .addConverterFactory(new NullOnEmptyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Each returned proxy shares the single client, so timeouts, interceptors and converters apply
     * to every service.
     */
    public <T> T create(Class<T> clazz) {
        return retrofit.create(clazz);
    }
}
