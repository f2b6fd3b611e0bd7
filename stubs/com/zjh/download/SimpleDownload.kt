/* Stand-in for the zjh SimpleDownload coroutine library (not served by any reachable registry):
   a small working replacement; init only records that it ran. */
package com.zjh.download

import android.content.Context
import com.zjh.download.utils.logD

class SimpleDownload private constructor() {

    fun init(context: Context) {
        logD("init with " + context.packageName)
    }

    companion object {
        private val instance = SimpleDownload()

        fun getInstance(): SimpleDownload = instance
    }
}
