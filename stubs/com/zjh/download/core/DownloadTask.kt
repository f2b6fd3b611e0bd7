/* Stand-in for the zjh SimpleDownload coroutine library (not served by any reachable registry):
   one download, run with OkHttp in the caller's scope on Dispatchers.IO, reported as State and Progress flows. */
package com.zjh.download.core

import com.zjh.download.helper.State
import com.zjh.download.utils.logD
import java.io.File
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Request

class DownloadTask(
    private val coroutineScope: CoroutineScope,
    val param: DownloadParam,
    private val config: DownloadConfig
) {
    // Every change reaches a collector in order; the states so far are replayed, so one that
    // subscribes late (on another dispatcher) misses none of them.
    private val stateFlow = MutableSharedFlow<State>(replay = 16, extraBufferCapacity = 64).apply { tryEmit(State.None) }
    private val progressFlow = MutableStateFlow(Progress())

    private var job: Job? = null
    @Volatile private var call: Call? = null
    @Volatile private var removed = false

    fun state(): Flow<State> = stateFlow.asSharedFlow()

    fun progress(interval: Long): Flow<Progress> = flow {
        // A StateFlow collector is conflated: after the pause it sees only the latest value.
        progressFlow.collect {
            emit(it)
            delay(interval)
        }
    }

    fun start() {
        if (job?.isActive == true) return
        removed = false
        progressFlow.value = Progress()
        var finished = false
        val newJob = coroutineScope.launch(Dispatchers.IO) {
            stateFlow.emit(State.Waiting)
            val file = File(param.savePath, param.saveName)
            val succeed = try {
                stateFlow.emit(State.Downloading)
                transfer(file)
                true
            } catch (e: Exception) {
                file.delete()
                if (e is CancellationException) throw e
                // stop() closes the connection, which surfaces here as an IOException
                currentCoroutineContext().ensureActive()
                logD("download failed: ${param.url}: $e")
                false
            }
            finished = true
            stateFlow.emit(if (succeed) State.Succeed else State.Failed)
        }
        newJob.invokeOnCompletion { cause ->
            if (cause is CancellationException && !finished && !removed) {
                stateFlow.tryEmit(State.Stopped)
            }
        }
        job = newJob
    }

    fun stop() {
        logD("stop ${param.url}")
        val current = job
        if (current == null) {
            stateFlow.tryEmit(State.Stopped)
        } else {
            current.cancel()
            call?.cancel()
        }
    }

    fun remove(deleteFile: Boolean) {
        logD("remove ${param.url} deleteFile=$deleteFile")
        removed = true
        job?.cancel()
        call?.cancel()
        if (deleteFile) {
            File(param.savePath, param.saveName).delete()
        }
    }

    private suspend fun transfer(file: File) {
        val request = Request.Builder().url(param.url).build()
        val newCall = config.httpClientFactory.create().newCall(request)
        call = newCall
        newCall.execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
            val body = response.body ?: throw IOException("no body")
            val total = body.contentLength()
            file.parentFile?.mkdirs()
            var downloaded = 0L
            body.byteStream().use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        currentCoroutineContext().ensureActive()
                        val read = input.read(buffer)
                        if (read == -1) break
                        output.write(buffer, 0, read)
                        downloaded += read
                        progressFlow.value = Progress(downloaded, total)
                    }
                }
            }
            progressFlow.value = Progress(downloaded, if (total > 0) total else downloaded)
            logD("download succeed: ${param.url} -> ${file.absolutePath} ($downloaded bytes)")
        }
    }
}
