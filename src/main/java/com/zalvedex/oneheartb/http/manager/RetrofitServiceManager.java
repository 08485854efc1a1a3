package com.zalvedex.oneheartb.http.manager;

import c.x;

import com.zalvedex.oneheartb.http.factory.NullOnEmptyConverterFactory;

import e.a.a.h;
import e.n;

import java.util.concurrent.TimeUnit;

public class RetrofitServiceManager {

    private final x httpClient;
    private final n retrofit;

    private static class SingletonHolder {
        private static final RetrofitServiceManager instance = new RetrofitServiceManager();
    }

    public static RetrofitServiceManager getInstance() {
        return SingletonHolder.instance;
    }

    private RetrofitServiceManager() {
        c.b.a_2 logging = new c.b.a_2();
        logging.a(c.b.a_2.a_3.BODY);
        httpClient = new x.a_2()
                .a(10, TimeUnit.SECONDS)
                .c(3, TimeUnit.SECONDS)
                .b(3, TimeUnit.SECONDS)
                .a(logging)
                .a();
        retrofit = new n.a_2()
                .a(httpClient)
                .a("https://portal.example/mcs/")
                .a(new NullOnEmptyConverterFactory())
                .a(e.b.a.a_2.a())
                .a(h.a())
                .a();
    }

    public <T> T create(Class<T> clazz) {
        return retrofit.a(clazz);
    }
}
