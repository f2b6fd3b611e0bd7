/* Stand-in for the zjh SimpleDownload coroutine library (not served by any reachable registry):
   creates a DownloadTask; an empty saveName is taken from the URL's last path segment. */
package com.zjh.download

import com.zjh.download.core.DownloadConfig
import com.zjh.download.core.DownloadParam
import com.zjh.download.core.DownloadTask
import com.zjh.download.utils.logD
import kotlinx.coroutines.CoroutineScope

fun download(scope: CoroutineScope, fileUrl: String, saveName: String, savePath: String, config: DownloadConfig): DownloadTask {
    val name = saveName.ifEmpty { fileUrl.substringBefore('#').substringBefore('?').substringAfterLast('/') }
    logD("download url=$fileUrl savePath=$savePath saveName=$name")
    return DownloadTask(scope, DownloadParam(fileUrl, savePath, name), config)
}
