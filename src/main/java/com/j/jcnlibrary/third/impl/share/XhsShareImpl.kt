/*
 * Sends images, GIFs and videos to the Xiaohongshu share SDK as a note, all through one private
 * shareMedia that uses the suffix to choose video or image content. Unlike the Douyin variant, it
 * runs synchronously on the calling thread and does no install check before sharing.
 */
package com.j.jcnlibrary.third.impl.share

import android.graphics.Bitmap
import android.util.Log

import com.j.jcnlibrary.JcnLibApplication
import com.j.jcnlibrary.third.inner.IShare
import com.j.jcnlibrary.third.inner.ShareChannel
import com.xingin.xhssharesdk.core.XhsShareSdk
import com.xingin.xhssharesdk.model.sharedata.XhsImageInfo
import com.xingin.xhssharesdk.model.sharedata.XhsImageResourceBean
import com.xingin.xhssharesdk.model.sharedata.XhsNote
import com.xingin.xhssharesdk.model.sharedata.XhsVideoInfo
import com.xingin.xhssharesdk.model.sharedata.XhsVideoResourceBean

import io.dcloud.feature.uniapp.bridge.UniJSCallback

class XhsShareImpl : BaseShare {

    private var mTargetScene: ShareChannel = ShareChannel.XIAOHONGCHU


    constructor(targetScene: ShareChannel) {
        mTargetScene = targetScene
    }

    override fun shareText(text: String?, callback: UniJSCallback?) {
    }

    override fun setTargetScene(targetScene: ShareChannel?) {
        mTargetScene = targetScene!!
    }

    override fun shareWebPage(
        url: String?,
        title: String?,
        desc: String?,
        thumbBitmap: Bitmap?,
        thumbPath: String?,
        callback: UniJSCallback?
    ) {
    }

    override fun shareGif(gifPath: String?, gifThumb: String?, title: String?, desc: String?, callback: UniJSCallback?) {
        shareMedia(gifPath, title, desc, ".gif", callback)
    }

    fun openMiniProgram(path: String, miniProgramType: Int) {
        // no-op: mini program not supported for Xhs
    }

    override fun shareImage(
        imgPath: String?,
        imgBitmap: Bitmap?,
        entranceMiniProgramPath: String?,
        title: String?,
        desc: String?,
        callback: UniJSCallback?
    ) {
        shareMedia(imgPath, title, desc, ".jpg", callback)
    }


    override fun shareVideo(videoUrl: String?, videoThumb: String?, title: String?, desc: String?, callback: UniJSCallback?) {
        // Only the video path forwards a thumbnail, and image and GIF calls leave thumbPath null.
        shareMedia(videoUrl, title, desc, ".mp4", callback, videoThumb)
    }


    /**
     * '.mp4' builds a video note with its thumbnail from thumbPath. Any other suffix, including
     * '.gif', builds a one-image note from mediaUrl.
     */
    private fun shareMedia(mediaUrl: String?, title: String?, desc: String?, suffix: String, callback: UniJSCallback?,thumbPath:String?=null) {
        try {
            //创建笔记对象
            val note = XhsNote()
            //设置图片、视频
            if (suffix == ".mp4") {
                note.videoInfo =
                    XhsVideoInfo(
                        XhsVideoResourceBean.fromUrl(mediaUrl),
                        XhsImageResourceBean.fromUrl(thumbPath)
                    )
            } else {
                note.imageInfo = XhsImageInfo(listOf(XhsImageResourceBean.fromUrl(mediaUrl)))
            }
            //设置标题、内容
            note.title = title
            // Title and desc map directly to the note's title and content, and null values are
            // passed as they are.
            note.content = desc
            //分享笔记
            val sessionId: String = XhsShareSdk.shareNote(JcnLibApplication.getAppContext(), note)
            Log.d("XhsShare", "shareMedia sessionId: $sessionId")
            // Reported as soon as shareNote returns, so it marks a handed-off request rather than
            // a finished share.
            callback?.invokeAndKeepAlive(IShare.ShareBackCode.SHARE_COMPLETE.code)
        } catch (e: Exception) {
            // Any exception from building the note or calling the SDK ends the callback with
            // SHARE_UNKNOWN.
            callback?.invoke(IShare.ShareBackCode.SHARE_UNKNOWN.code)
        }
    }
}
