/* Stand-in for the zjh SimpleDownload coroutine library (not served by any reachable registry):
   download settings; by default a plain OkHttpClient is used. */
package com.zjh.download.core

import com.zjh.download.helper.HttpClientFactory
import okhttp3.OkHttpClient

class DownloadConfig {
    var httpClientFactory: HttpClientFactory = object : HttpClientFactory {
        override fun create(): OkHttpClient = OkHttpClient()
    }
}
