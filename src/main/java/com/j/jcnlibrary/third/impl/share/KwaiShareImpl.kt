/*
 * Shares web pages, images, GIFs and videos to the Kwai apps through the IKwaiOpenAPI passed to
 * the constructor, sending each request against the activity that JcnActivityManager reports as
 * current. Web pages become a ShareMessage request with an optional JPEG thumbnail. Images, GIFs
 * and downloaded videos go through shareMedia, which builds a picture or video edit request from
 * one local file. Videos are first downloaded with DownloadUtil and shared only from the download
 * listener. The work runs in GlobalScope coroutines, so callbacks fire later: complete after
 * sendReq returns, unknown on any exception.
 */
package com.j.jcnlibrary.third.impl.share

import android.graphics.Bitmap
import android.os.Build
import android.text.TextUtils

import com.j.jcnlibrary.manager.JcnActivityManager
import com.j.jcnlibrary.third.inner.IShare
import com.j.jcnlibrary.third.inner.ShareChannel
import com.j.jcnlibrary.utils.DeviceUtil
import com.j.jcnlibrary.utils.DownloadUtil
import com.kwai.opensdk.sdk.model.base.BaseReq
import com.kwai.opensdk.sdk.model.postshare.PostShareMediaInfo
import com.kwai.opensdk.sdk.model.postshare.SinglePictureEdit
import com.kwai.opensdk.sdk.model.postshare.SingleVideoEdit
import com.kwai.opensdk.sdk.model.socialshare.KwaiMediaMessage
import com.kwai.opensdk.sdk.model.socialshare.KwaiWebpageObject
import com.kwai.opensdk.sdk.model.socialshare.ShareMessage
import com.kwai.opensdk.sdk.openapi.IKwaiOpenAPI
import com.zjh.download.core.DownloadTask

import io.dcloud.feature.uniapp.bridge.UniJSCallback

import java.io.ByteArrayOutputStream
import java.io.File

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 快手分享
 */
class KwaiShareImpl(
    private var mTargetScene: ShareChannel,
    private var shareApi: IKwaiOpenAPI
) :
    BaseShare() {

    /**
     * A null argument throws from the !! before the field changes, so callers must pass a scene.
     */
    override fun setTargetScene(targetScene: ShareChannel?) {
        mTargetScene = targetScene!!
    }

    override fun shareText(text: String?, callback: UniJSCallback?) {}

    override fun shareWebPage(
        url: String?,
        title: String?,
        desc: String?,
        thumbBitmap: Bitmap?,
        thumbPath: String?,
        callback: UniJSCallback?
    ) {
        val req= ShareMessage.Req()
        req.sessionId = shareApi.openAPISessionId
        req.transaction = "sharemessage"
        // Both kwai_app and nebula_app are listed as targets, as they are in shareMedia.
        req.setPlatformArray(arrayOf("kwai_app", "nebula_app"))
        val webpageObject =KwaiWebpageObject()
        webpageObject.webpageUrl = url
        val message = KwaiMediaMessage()
        message.mediaObject = webpageObject
        message.title = title
        message.description = desc
        req.transaction = System.currentTimeMillis().toString()
        req.message = message
        // Kept in a local var so the coroutine can swap in a bitmap loaded from thumbPath.
        var bitmap=thumbBitmap
        GlobalScope.launch {
            try {
                // load the thumbnail from its path only when no bitmap was given
                if(!TextUtils.isEmpty(thumbPath)&&thumbBitmap==null){
                    bitmap=getBitmapPath(thumbPath,true)
                }
                if (bitmap != null) {
                    val baos = ByteArrayOutputStream()
                    // Quality 100 keeps full JPEG quality, and the encoded bytes become the
                    // message thumbData.
                    bitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, baos)
                    req.message.thumbData =baos .toByteArray()
                }
                shareApi.sendReq(req,JcnActivityManager.getInstance().currentActivity)
                // invokeAndKeepAlive keeps the uni-app callback usable after this call, while the
                // failure path uses plain invoke.
                callback?.invokeAndKeepAlive(IShare.ShareBackCode.SHARE_COMPLETE.code)
            } catch (e: Exception) {
                callback?.invoke(IShare.ShareBackCode.SHARE_UNKNOWN.code)
            }
        }
    }

    override fun shareVideo(videoUrl: String, videoThumb: String?, title: String?, desc: String?, callback: UniJSCallback?) {
        // Downloads videoUrl with timeouts of 15 and 120 and no auto install, and nothing is
        // shared until the listener reports state 5.
        DownloadUtil.getInstance().createDownload(videoUrl, 0,
            autoInstall = false, connectTimeout = 15, readWriteTimeout = 120, downloadListener = object :DownloadUtil.DownloadListener{
                override fun onProgress(downloadTask: DownloadTask, progress: Double) {

                }
                override fun onState(downloadTask: DownloadTask, state: Int) {
                    // State 3 passes 1 to the callback. State 5 shares the file at savePath joined
                    // with saveName as a video. Other states are ignored.
                    when(state){
                        3->{
                            callback?.invoke(1)
                        }
                        5->{
                            shareMedia(downloadTask.param.savePath+File.separator+downloadTask.param.saveName,title,desc,".mp4",callback)
                        }
                    }
                }

            }) }

    override fun shareGif(gifPath: String?, gifThumb: String?, title: String?, desc: String?, callback: UniJSCallback?) {
        shareMedia(gifPath,title,desc,".gif",callback)
    }

    override fun shareImage(imgPath: String?, imgBitmap: Bitmap?, entranceMiniProgramPath: String?, title: String?, desc: String?, callback: UniJSCallback?) {
        // Shared from imgPath through the picture branch of shareMedia, because the suffix is
        // .jpg.
        shareMedia(imgPath,title,desc,".jpg",callback)
    }

    fun openMiniProgram(path: String, miniProgramType: Int) {

    }

    /**
     * Resolves mediaUrl to a saved file path with getSaveFilePath, wraps it in PostShareMediaInfo,
     * and picks the request type from suffix. It then sets the session and platforms and sends the
     * request, all inside one coroutine whose exceptions map to SHARE_UNKNOWN.
     */
    private fun shareMedia(mediaUrl: String?, title: String?, desc: String?,suffix:String?,callback: UniJSCallback?) {
            GlobalScope.launch { try {
                val postShareMediaInfo= PostShareMediaInfo()
                val list= arrayListOf<String>()
                if (!TextUtils.isEmpty(mediaUrl)) {
                    val filePath=getSaveFilePath(mediaUrl,suffix)
                    // From Android N (API 24) onward the file is passed as a content URI from
                    // DeviceUtil. Older versions pass the plain path, which is skipped if it is
                    // empty.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        list.add(DeviceUtil.getImageContentUri( filePath).toString())
                    } else {
                        if(!TextUtils.isEmpty(filePath)) list.add(filePath!!)
                    }
                }
                // If mediaUrl was empty, the list stays empty and the request is still sent.
                postShareMediaInfo.mMultiMediaAssets= list
                // desc is used as the post tag.
                postShareMediaInfo.mTag=desc
                var req: BaseReq

                // Any suffix other than .mp4 picks the picture request. For example, shareGif
                // passes .gif and gets SinglePictureEdit, while shareVideo passes .mp4 and gets
                // SingleVideoEdit.
                if (suffix != ".mp4") {
                    req=SinglePictureEdit.Req().apply {
                        transaction = "SinglePicturePublish"
                        this.mediaInfo = postShareMediaInfo
                    }
                } else {
                    req=SingleVideoEdit.Req().apply {
                        transaction = "SingleVideoPublish"
                        this.mediaInfo = postShareMediaInfo
                    }
                }
                req.sessionId=shareApi.openAPISessionId
                req.setPlatformArray(arrayOf("kwai_app", "nebula_app"))
                shareApi.sendReq(req,JcnActivityManager.getInstance().currentActivity)
                callback?.invokeAndKeepAlive(IShare.ShareBackCode.SHARE_COMPLETE.code)
            } catch (e: Exception) {
            // Any exception while building or sending the request reports SHARE_UNKNOWN through a
            // plain invoke.
            callback?.invoke(IShare.ShareBackCode.SHARE_UNKNOWN.code)
        } } }
}
