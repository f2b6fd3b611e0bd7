/*
 * Wraps the SimpleDownload library to start, stop or discard an APK download and report its state
 * and progress. A lazily built singleton initialises the library once with the app context.
 * createDownload picks a coroutine scope, builds a task saved under the app's external files
 * download folder, and launches two collectors: one maps library states to integer codes and can
 * install and remove the task on success, the other forwards progress every 500 ms. Only then is
 * the task started or stopped, using timeouts from getDownloadConfig.
 */
package com.j.jcnlibrary.utils

import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.j.jcnlibrary.JcnLibApplication
import com.j.jcnlibrary.manager.JcnActivityManager
import com.zjh.download.SimpleDownload
import com.zjh.download.core.DownloadConfig
import com.zjh.download.core.DownloadTask
import com.zjh.download.download
import com.zjh.download.helper.HttpClientFactory
import com.zjh.download.helper.State
import com.zjh.download.utils.logD
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import okhttp3.OkHttpClient

class DownloadUtil {

    companion object {
        /**
         * Synchronized lazy init runs the constructor, and so the library init, at most once even
         * with concurrent getInstance calls.
         */
        private val instanceLazy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DownloadUtil() }

        fun getInstance() : DownloadUtil {
            return instanceLazy
        }
    }
    interface DownloadListener{
        /**
         * @param state 0-未开始；1-等待中；2-下载中；3-下载失败；4-下载暂停；5-下载完成；
         * */
        fun onState(downloadTask: DownloadTask, state: Int)
        fun onProgress(downloadTask: DownloadTask, progress: Double)
    }

    init {
        SimpleDownload.getInstance().init(JcnLibApplication.getAppContext())
    }

    /**
     * 创建下载任务--用户
     * @param optionType 0-开始下载；1-暂停下载；2-放弃下载；
     * @param autoInstall 是否自动执行安装程序（下载完成自动安装）--如果是false，请执行完下载任务后，自手安装包
     * @param downloadUrl 网络地址,下载的地址都是安装包
     * */
    fun createDownload(downloadUrl: String,
                       optionType: Int = 0,
                       autoInstall: Boolean = true,
                       connectTimeout: Long = 15,
                       readWriteTimeout: Long = 120,
                       downloadListener: DownloadListener? = null
    ) {
        val currentActivity = JcnActivityManager.getInstance().getCurrentActivity()
        // A ComponentActivity's lifecycleScope ties both collectors to that activity's lifetime;
        // otherwise a standalone IO scope with its own Job is made.
        val scope = if(currentActivity is ComponentActivity){
            currentActivity.lifecycleScope
        }else{
            CoroutineScope(
                Dispatchers.IO + Job()
            )
        }
        // Absolute path of a download folder inside the app's external files directory; installing
        // later uses the task's own savePath and saveName.
        val savePath = File(JcnLibApplication.getAppContext().getExternalFilesDir(""), "download").absoluteFile.toString()
        val task = download(scope = scope ,fileUrl = downloadUrl, saveName = "" , savePath = savePath , config = getDownloadConfig(  connectTimeout ,  readWriteTimeout))
        // optionType 2 removes the task and returns before any collector is launched or start is
        // called.
        if (optionType == 2) {
            task.remove(true)
            return
        }
        // Each library state maps to the code documented on DownloadListener.onState, 0 through 5.
        task.state().onEach { state ->
            when (state) {
                is State.None -> {
                    logD("未开始任务")
                    downloadListener?.onState(task,0)
                }

                is State.Waiting -> {
                    downloadListener?.onState(task,1)
                    logD("等待中")
                }

                is State.Downloading -> {
                    logD("下载中")
                    downloadListener?.onState(task,2)
                }

                is State.Failed -> {
                    logD("下载失败")
                    downloadListener?.onState(task,3)
                }

                is State.Stopped -> {
                    logD("下载已暂停")
                    downloadListener?.onState(task,4)
                }

                is State.Succeed -> {
                    logD("下载完成")
                    downloadListener?.onState(task,5)
                    // With autoInstall, the file at savePath, a separator and saveName, for
                    // example .../download/app.apk, is passed to DeviceUtil.installApk.
                    if(autoInstall) {
                        // 下载任务完成,执行安装
                        DeviceUtil.installApk("${task.param.savePath}${File.separator}${task.param.saveName}")
                    }
                    // 任务完成时，删除任务(但不删除文件)
                    task.remove(false)
                }
            }
            logD("state : $state")
        }.launchIn(scope)

        // 监听下载进度，每隔500ms收集一次进度信息
        task.progress(500).onEach { progress ->
            downloadListener?.onProgress(task, progress.percent())
            logD("name : ${task.param.saveName} , progress : ${progress.percentStr()}")
        }.launchIn(scope)

        // optionType 1 stops the task; any other value reaching here, 0 or otherwise, starts it.
        if(optionType == 1){
            task.stop()
        }else{
            task.start()
        }
    }


    fun getDownloadConfig(
        connectTimeout: Long = 15,
        readWriteTimeout: Long = 120,
    ) : DownloadConfig{
        val downloadConfig = DownloadConfig()
        // 自定义网络请求配置
        downloadConfig.httpClientFactory = object : HttpClientFactory {
            override fun create(): OkHttpClient {
                // Builds a new client per create call; connectTimeout covers connecting and
                // readWriteTimeout both reads and writes, in seconds, so the defaults give 15 s
                // and 120 s.
                return OkHttpClient().newBuilder().connectTimeout(connectTimeout, TimeUnit.SECONDS).readTimeout(readWriteTimeout, TimeUnit.SECONDS).writeTimeout(readWriteTimeout, TimeUnit.SECONDS) .build()
            }
        }
        return downloadConfig
    }
}
