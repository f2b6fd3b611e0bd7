/* Stand-in for the zjh SimpleDownload coroutine library (not served by any reachable registry):
   downloaded bytes against the content length (unknown length gives 0 until the end). */
package com.zjh.download.core

import java.util.Locale

class Progress(private val downloadSize: Long = 0, private val totalSize: Long = 0) {

    fun percent(): Double = if (totalSize <= 0) 0.0 else downloadSize * 100.0 / totalSize

    fun percentStr(): String = String.format(Locale.US, "%.1f%%", percent())
}
