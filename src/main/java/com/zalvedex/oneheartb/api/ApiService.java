package com.zalvedex.oneheartb.api;

import com.zalvedex.oneheartb.bean.ack.AckBase;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit calls, relative to the base URL of RetrofitServiceManager.
 */
public interface ApiService {

	@FormUrlEncoded
	@POST("notifyActionInfo")
	Observable<AckBase> notifyActionInfo(@FieldMap Map<String, String> fields);
}
