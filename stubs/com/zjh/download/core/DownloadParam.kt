/* Stand-in for the zjh SimpleDownload coroutine library (not served by any reachable registry):
   what a task downloads and where the file goes (savePath/saveName). */
package com.zjh.download.core

class DownloadParam(val url: String, val savePath: String, val saveName: String)
