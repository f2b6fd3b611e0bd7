/*
 * Retrofit endpoints that take full URLs: a suspend raw-body download and an RxJava JSON GET.
 */
package com.j.jcnlibrary.net

import com.google.gson.JsonObject
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Url
import rx.Observable

interface HttpApiService {
    @GET
    suspend fun downloadFileFromNet(@Url fileUrl: String): ResponseBody

    @GET
    fun weChatAuth(@Url url: String): Observable<JsonObject>
}
