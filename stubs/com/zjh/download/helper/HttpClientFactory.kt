/* Stand-in for the zjh SimpleDownload coroutine library (not served by any reachable registry):
   gives the OkHttpClient a download uses. */
package com.zjh.download.helper

import okhttp3.OkHttpClient

interface HttpClientFactory {
    fun create(): OkHttpClient
}
