/* Stand-in for the zjh SimpleDownload coroutine library (not served by any reachable registry):
   a small working replacement that keeps the application context. */
package com.zjh.download

import android.content.Context
import com.zjh.download.utils.logD

class SimpleDownload private constructor() {

    private var appContext: Context? = null

    fun init(context: Context) {
        appContext = context.applicationContext ?: context
        logD("init")
    }

    companion object {
        private val instance = SimpleDownload()

        fun getInstance(): SimpleDownload = instance
    }
}
