package com.j.jcnlibrary.net

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Retrofit client for HttpApiService. Both of its calls take a full URL, so the base URL only
 * satisfies Retrofit.
 */
class HttpApi private constructor() {

    companion object {
        private val instanceLazy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { HttpApi() }

        @JvmStatic
        fun getInstance(): HttpApi {
            return instanceLazy
        }
    }

    val apiService: HttpApiService = Retrofit.Builder()
        .baseUrl("http://localhost/")
        .client(OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .build()
        .create(HttpApiService::class.java)
}
