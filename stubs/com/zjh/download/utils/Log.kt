/* Stand-in for the zjh SimpleDownload coroutine library (not served by any reachable registry):
   debug log with the tag "SimpleDownload". */
package com.zjh.download.utils

import android.util.Log

fun logD(msg: String) {
    Log.d("SimpleDownload", msg)
}
