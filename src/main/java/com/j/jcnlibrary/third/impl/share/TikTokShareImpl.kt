/*
 * Bridges share calls from a uni-app JS callback to the Douyin open SDK, sending either to a
 * contact or to the publish flow depending on the stored target scene. Web pages go out only as a
 * contact HTML card. Images, GIFs and videos all go through shareMedia, which builds a
 * MediaContent on a background coroutine and picks the request type. The target scene is mutable
 * state set by the constructor or setTargetScene, and shareMedia reads it once before launching.
 * Results reach JavaScript as IShare.ShareBackCode codes.
 */
package com.j.jcnlibrary.third.impl.share

import android.graphics.Bitmap
import android.os.Build
import android.text.TextUtils

import com.bytedance.sdk.open.aweme.base.ImageObject
import com.bytedance.sdk.open.aweme.base.MediaContent
import com.bytedance.sdk.open.aweme.base.ShareParam
import com.bytedance.sdk.open.aweme.base.TitleObject
import com.bytedance.sdk.open.aweme.base.VideoObject
import com.bytedance.sdk.open.aweme.share.Share
import com.bytedance.sdk.open.douyin.ShareToContact
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi
import com.bytedance.sdk.open.douyin.model.ContactHtmlObject
import com.j.jcnlibrary.third.inner.IShare
import com.j.jcnlibrary.third.inner.ShareChannel
import com.j.jcnlibrary.utils.DeviceUtil

import io.dcloud.feature.uniapp.bridge.UniJSCallback

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class TikTokShareImpl : BaseShare {

    /**
     * Defaults to the contact channel, but the constructor overwrites it. Any other value sends
     * media to the publish flow and makes shareWebPage report SHARE_UNKNOWN.
     */
    private var mTargetScene: ShareChannel = ShareChannel.TIKTOKFRIEND
    private var shareApi: DouYinOpenApi

    constructor(targetScene: ShareChannel, api: DouYinOpenApi) {
        mTargetScene = targetScene
        shareApi = api
    }

    override fun shareText(text: String?, callback: UniJSCallback?) {
    }

    override fun setTargetScene(targetScene: ShareChannel?) {
        // A null argument throws NullPointerException here instead of keeping the previous scene.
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
        // Checked before anything is built, so a missing app yields SHARE_UNINSTALL and no request
        // is sent.
        if (!shareApi.isAppInstalled()) {
            callback?.invoke(IShare.ShareBackCode.SHARE_UNINSTALL.code)
            return
        }
        val contactHtmlObject = ContactHtmlObject()
        // A null url, description or title becomes an empty string, while thumbPath is passed
        // through even when null.
        contactHtmlObject.html = url ?: ""
        contactHtmlObject.discription = desc ?: ""
        contactHtmlObject.setTitle(title ?: "")
        contactHtmlObject.thumbUrl = thumbPath

        val shareToContact = ShareToContact.Request()
        shareToContact.htmlObject = contactHtmlObject
        if (mTargetScene == ShareChannel.TIKTOKFRIEND) {
            if (shareApi.isAppSupportShareToContacts()) {
                shareApi.shareToContacts(shareToContact)
                // invokeAndKeepAlive keeps the JS callback usable after reporting, unlike invoke
                // on the failure branches. Completion is reported as soon as the request is handed
                // to the SDK.
                callback?.invokeAndKeepAlive(IShare.ShareBackCode.SHARE_COMPLETE.code)
            } else {
                callback?.invoke(IShare.ShareBackCode.SHARE_UNKNOWN.code)
            }
        } else {
            callback?.invoke(IShare.ShareBackCode.SHARE_UNKNOWN.code)
        }
    }

    override fun shareGif(gifPath: String?, gifThumb: String?, title: String?, desc: String?, callback: UniJSCallback?) {
        shareMedia(gifPath, title, desc, ".gif", callback)
    }

    fun openMiniProgram(path: String, miniProgramType: Int) {
        // no-op: mini program not supported for TikTok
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

    override fun shareVideo(videoUrl: String, videoThumb: String?, title: String?, desc: String?, callback: UniJSCallback?) {
        shareMedia(videoUrl, title, desc, ".mp4", callback)
    }

    /**
     * Suffix decides the path: '.mp4' uses mediaUrl directly as a video, and anything else goes
     * through getSaveFilePath and becomes an image. Only the install check runs on the calling
     * thread, so later callbacks come from a background thread.
     */
    fun shareMedia(mediaUrl: String?, title: String?, desc: String?, suffix: String, callback: UniJSCallback?) {
        if (!shareApi.isAppInstalled()) {
            callback?.invoke(IShare.ShareBackCode.SHARE_UNINSTALL.code)
            return
        }

        // Captured before launching so that a setTargetScene call made while the coroutine runs
        // cannot switch this share to another channel.
        val scene = mTargetScene
        //图片和视频链接不为空，则分享
        GlobalScope.launch {
            try {
                val mediaContent = MediaContent()
                // With an empty or null mediaUrl no media object is attached, and the empty
                // MediaContent is still sent below.
                if (!TextUtils.isEmpty(mediaUrl)) {
                    var filepath = mediaUrl

                    if (suffix != ".mp4") {
                        filepath = getSaveFilePath(mediaUrl, suffix)
                    }
                    val mediaItems = ArrayList<String?>()
                    // On API 24 and above, images are added as the content URI string built from
                    // the resolved path. Below that, the path itself is added, or nothing if it is
                    // empty. Example: '.jpg' on API 24 adds
                    // getImageContentUri(filepath).toString(), while '.mp4' adds mediaUrl
                    // unchanged on either branch.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                        if (suffix != ".mp4") {
                            mediaItems.add(DeviceUtil.getImageContentUri(filepath).toString())
                        } else {
                            mediaItems.add(mediaUrl)
                        }
                    } else {
                        if (!TextUtils.isEmpty(filepath)) {
                            if (suffix != ".mp4") {
                                mediaItems.add(filepath)
                            } else {
                                mediaItems.add(mediaUrl)
                            }
                        }
                    }
                    if (suffix == ".mp4") {
                        val videoObject = VideoObject()
                        videoObject.mVideoPaths = mediaItems
                        mediaContent.mMediaObject = videoObject
                    } else {
                        val imageObject = ImageObject()
                        imageObject.mImagePaths = mediaItems
                        mediaContent.mMediaObject = imageObject
                    }
                }
                // 选择检查是否有需要的组件(如果朋友圈)
                if (scene == ShareChannel.TIKTOKFRIEND) {
                    if (shareApi.isAppSupportShareToContacts()) {
                        val contactsReq = ShareToContact.Request()
                        contactsReq.mMediaContent = mediaContent
                        shareApi.shareToContacts(contactsReq)
                        //好友分享回调
                        callback?.invokeAndKeepAlive(IShare.ShareBackCode.SHARE_COMPLETE.code)
                    } else {
                        callback?.invoke(IShare.ShareBackCode.SHARE_UNKNOWN.code)
                    }
                } else {
                    // Every scene other than the contact one lands here. shortTitle comes from
                    // title and title comes from desc. shareToPublish is set only when the
                    // installed app supports it.
                    val openReq = Share.Request()
                    val shareParam = ShareParam()
                    openReq.shareParam = shareParam
                    val titleObject = TitleObject()
                    shareParam.titleObject = titleObject
                    titleObject.shortTitle = title
                    titleObject.title = desc
                    openReq.mMediaContent = mediaContent
                    //分享到分享面板
                    if (shareApi.isAppSupportShareToPublish()) {
                        openReq.shareToPublish = true
                    }
                    shareApi.share(openReq)
                }
            }catch (e:Exception){
                // Any exception while building or sending the request, including from
                // getSaveFilePath, ends the callback with SHARE_UNKNOWN.
                callback?.invoke(IShare.ShareBackCode.SHARE_UNKNOWN.code)

            }
        }
    }
}
