/*
 * Sends text, image, video, web page and GIF shares to WeChat through the supplied IWXAPI and
 * reports an IShare.ShareBackCode code to the optional UniJSCallback. Each share method first
 * returns SHARE_UNINSTALL if WeChat is not installed. Otherwise it builds a WXMediaMessage inside
 * a SendMessageToWX.Req, using the current time as the transaction and mTargetScene as the scene.
 * Text is sent on the calling thread. The other share types load their bitmaps or files inside a
 * GlobalScope coroutine, so their callback fires later from that coroutine. A true sendReq result
 * gives SHARE_SUCCESS; a false result or any caught exception gives SHARE_UNKNOWN.
 */
package com.j.jcnlibrary.third.impl.share

import android.graphics.Bitmap
import android.os.Build
import android.text.TextUtils

import com.j.jcnlibrary.config.AppAccount
import com.j.jcnlibrary.third.inner.IShare
import com.j.jcnlibrary.third.inner.ShareChannel
import com.j.jcnlibrary.third.inner.ThirdType
import com.j.jcnlibrary.utils.DeviceUtil
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXEmojiObject
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXVideoObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI

import io.dcloud.feature.uniapp.bridge.UniJSCallback

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * mTargetScene is copied into req.scene by every share method and can be changed later through
 * setTargetScene; iwxapi is used as given and is never created here.
 */
class WeChatShareImpl(var mTargetScene: Int, var iwxapi: IWXAPI) : BaseShare() {

    override fun shareText(text: String?, callback: UniJSCallback?) {
        if (!iwxapi.isWXAppInstalled) {
            callback?.invoke(IShare.ShareBackCode.SHARE_UNINSTALL.code)
            return
        }

        val textObject = WXTextObject()
        textObject.text = text

        val msg = WXMediaMessage(textObject)
        // The description is the same string as the text body.
        msg.description = text

        val req = SendMessageToWX.Req()
        // The transaction is a millisecond timestamp, so two requests built in the same
        // millisecond get the same value.
        req.transaction = System.currentTimeMillis().toString()
        req.message = msg
        req.scene = mTargetScene

        // The code reflects only sendReq's return value, so there is no separate result for a
        // share the user cancels.
        if (iwxapi.sendReq(req)) {
            callback?.invoke(IShare.ShareBackCode.SHARE_SUCCESS.code)
        } else {
            callback?.invoke(IShare.ShareBackCode.SHARE_UNKNOWN.code)
        }
    }

    override fun shareImage(
        imgPath: String?,
        imgBitmap: Bitmap?,
        entranceMiniProgramPath: String?,
        title: String?,
        desc: String?,
        callback: UniJSCallback?
    ) {

        if (!iwxapi.isWXAppInstalled) {
            callback?.invoke(IShare.ShareBackCode.SHARE_UNINSTALL.code)
            return
        }

        val req = SendMessageToWX.Req()
        // The scene is read before the coroutine starts, so a setTargetScene call made while the
        // bitmap is loading does not change this request.
        req.scene = mTargetScene
        GlobalScope.launch {
            try {
                var bmp = imgBitmap
                // An explicit bitmap takes precedence: if both a bitmap and a path are given, the
                // path is ignored. If neither is given, bmp stays null and is still passed to
                // WXImageObject.
                if (!TextUtils.isEmpty(imgPath) && imgBitmap == null) {
                    bmp = getBitmapPath(imgPath, false)
                }

                val imageObj = WXImageObject(bmp)

                // The mini program entrance is attached only when a path is given; its username
                // comes from the WECHATMINIAPPID app key.
                if (!TextUtils.isEmpty(entranceMiniProgramPath)) {
                    imageObj.entranceMiniProgramUsername = AppAccount.getAppKey(ThirdType.WECHATMINIAPPID)
                    imageObj.entranceMiniProgramPath = entranceMiniProgramPath
                }


                val image = WXMediaMessage()
                image.title = title
                image.description = desc
                image.mediaObject = imageObj


                req.transaction = System.currentTimeMillis().toString()
                req.message = image

                if (iwxapi.sendReq(req)) {
                    callback?.invoke(IShare.ShareBackCode.SHARE_SUCCESS.code)
                } else {
                    callback?.invoke(IShare.ShareBackCode.SHARE_UNKNOWN.code)
                }
            } catch (e: Exception) {
                // Any failure, including a failed bitmap load in getBitmapPath, is reported only
                // as SHARE_UNKNOWN.
                callback?.invoke(IShare.ShareBackCode.SHARE_UNKNOWN.code)
            }
        }
    }

    override fun shareVideo(
        videoUrl: String?,
        videoThumb: String?,
        title: String?,
        desc: String?,
        callback: UniJSCallback?
    ) {
        if (!iwxapi.isWXAppInstalled) {
            callback?.invoke(IShare.ShareBackCode.SHARE_UNINSTALL.code)
            return
        }
        // The scene is captured before launch for the same reason as in shareImage.
        val scene = mTargetScene
        GlobalScope.launch {
            try {
                val wxVideoObject = WXVideoObject()
                wxVideoObject.videoUrl = videoUrl
                val msg = WXMediaMessage(wxVideoObject)
                // The thumbnail is optional; with an empty videoThumb the message is sent without
                // one.
                if (!TextUtils.isEmpty(videoThumb)) {
                    msg.setThumbImage(getBitmapPath(videoThumb!!))
                }
                msg.title = title
                msg.description = desc
                val req = SendMessageToWX.Req()
                req.transaction = System.currentTimeMillis().toString()
                req.message = msg
                req.scene = scene

                if (iwxapi.sendReq(req)) {
                    callback?.invoke(IShare.ShareBackCode.SHARE_SUCCESS.code)
                } else {
                    callback?.invoke(IShare.ShareBackCode.SHARE_UNKNOWN.code)
                }
            } catch (e: Exception) {
                callback?.invoke(IShare.ShareBackCode.SHARE_UNKNOWN.code)
            }
        }
    }

    override fun setTargetScene(targetScene: ShareChannel?) {
        // Any other channel, including null, leaves mTargetScene unchanged, so the previous scene
        // stays in effect.
        if (targetScene == ShareChannel.WECHATFRIEND) {
            mTargetScene = SendMessageToWX.Req.WXSceneSession
        } else if (targetScene == ShareChannel.WECHATCIRCLE) {
            mTargetScene = SendMessageToWX.Req.WXSceneTimeline
        }
    }

    override fun shareWebPage(
        url: String?,
        title: String?,
        desc: String?,
        thumbBitmap: Bitmap?,
        thumbPath: String?,
        callback: UniJSCallback?
    ) {
        if (!iwxapi.isWXAppInstalled) {
            callback?.invoke(IShare.ShareBackCode.SHARE_UNINSTALL.code)
            return
        }
        val req = SendMessageToWX.Req()
        val webPage = WXWebpageObject()
        webPage.webpageUrl = url
        val message = WXMediaMessage(webPage)
        message.title = title
        message.description = desc

        req.transaction = System.currentTimeMillis().toString()
        req.message = message
        req.scene = mTargetScene
        // The message and scene are fixed before launch, and only the thumbnail is resolved in the
        // coroutine; a given thumbBitmap takes precedence over thumbPath.
        var bmp = thumbBitmap
        GlobalScope.launch {
            try {
                if (!TextUtils.isEmpty(thumbPath) && thumbBitmap == null) {

                    bmp = getBitmapPath(thumbPath!!)
                }
                if (bmp != null) {
                    // req.message is the WXWebpageObject message built above, so the thumbnail is
                    // added to that message in place.
                    req.message.setThumbImage(bmp)
                }
                if (iwxapi.sendReq(req)) {
                    callback?.invoke(IShare.ShareBackCode.SHARE_SUCCESS.code)
                } else {
                    callback?.invoke(IShare.ShareBackCode.SHARE_UNKNOWN.code)
                }
            } catch (e: Exception) {
                callback?.invoke(IShare.ShareBackCode.SHARE_UNKNOWN.code)
            }
        }

    }

    override fun shareGif(
        gifPath: String?,
        gifThumb: String?,
        title: String?,
        desc: String?,
        callback: UniJSCallback?
    ) {
        if (!iwxapi.isWXAppInstalled) {
            callback?.invoke(IShare.ShareBackCode.SHARE_UNINSTALL.code)
            return
        }
        val req = SendMessageToWX.Req()
        req.scene = mTargetScene
        GlobalScope.launch {
            try {
                val gifObj = WXEmojiObject()
                val msg = WXMediaMessage()

                // With an empty gifPath the emoji object gets no path but the request is still
                // sent.
                if (!TextUtils.isEmpty(gifPath)) {
                    val fromGif = getSaveFilePath(gifPath!!, ".gif")
                    // From API 24 the saved GIF file is passed as a content URI string from
                    // DeviceUtil; earlier versions pass the plain file path.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        gifObj.emojiPath =
                            DeviceUtil.getImageContentUri(fromGif).toString()
                    } else {
                        gifObj.emojiPath = fromGif
                    }
                }
                if (!TextUtils.isEmpty(gifThumb)) {
                    msg.setThumbImage(getBitmapPath(gifThumb!!))
                }
                msg.mediaObject = gifObj
                msg.title = title
                msg.description = desc
                req.transaction = System.currentTimeMillis().toString()
                req.message = msg
                if (iwxapi.sendReq(req)) {
                    callback?.invoke(IShare.ShareBackCode.SHARE_SUCCESS.code)
                } else {
                    callback?.invoke(IShare.ShareBackCode.SHARE_UNKNOWN.code)
                }
            } catch (e: Exception) {
                callback?.invoke(IShare.ShareBackCode.SHARE_UNKNOWN.code)
            }
        }
    }


    /**
     * Unlike the share methods, this does no install check and reports no result, and the return
     * value of sendReq is discarded.
     */
    fun openMiniProgram(path: String, miniProgramType: Int, originId: String) {
        val req = WXLaunchMiniProgram.Req()
        //小程序原始ID
        req.userName = originId
        req.path = path                  //拉起小程序页面的可带参路径
        req.miniprogramType = miniProgramType //拉起小程序的版本类型
        iwxapi.sendReq(req)
    }


}
