/*
 * Requests runtime permissions through PermissionUtils and turns the outcome into a result code or
 * a Callback call. startCheck stores the requested list, which isAllGranted and
 * shouldShowRequestPermissionRationale check against the current activity to tell a grant from an
 * ordinary or permanent denial. The suspending startCheck yields 1, 2 or 3, and the overload maps
 * those codes to callback methods.
 */
package com.j.jcnlibrary.utils

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import com.j.jcnlibrary.manager.JcnActivityManager
import com.j.jcnlibrary.utils.permission.PermissionUtils
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * @description: 权限检测
 */
class PermissionUtilsKt {

    companion object {
        const val PERMISSION_READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE
    }
    /**
     * Replaced on every startCheck; both check methods read whatever list is held here.
     */
    var permissions: MutableList<String> = arrayListOf()
    var permissionForeverDenyMsg = "请授予相关权限，否则功能无法正常使用"
    var callback: Callback? = null

    /**
     * Returns this for chaining; the message is later passed to onDenyForever.
     */
    fun setPermissionForeverDenyMsg(permissionForeverDenyMsg: String):PermissionUtilsKt{
        this.permissionForeverDenyMsg = permissionForeverDenyMsg
        return this
    }

    fun clearAllPermissions() {
        this.permissions.clear()
    }

    /**
     * 是否已经全部授权
     */
    fun isAllGranted(): Boolean {
        // Below Android M permissions are granted at install time, so this returns true; an empty
        // list also yields true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (permission in permissions) {
                if (JcnActivityManager.getInstance().getCurrentActivity().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
            }
            return true
        }
        return true
    }

    /**
     * 是否应向用户说明权限用途（未永久拒绝授权）
     */
    fun shouldShowRequestPermissionRationale(): Boolean {
        // True when any permission was denied but can still be asked again; below M or with an
        // empty list it is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (permission in permissions) {
                if (JcnActivityManager.getInstance().getCurrentActivity().shouldShowRequestPermissionRationale(permission)) {
                    return true
                }
            }
            return false
        }
        return false
    }

    /**
     * 请求权限
     * @param permissions 权限列表
     */
    suspend fun startCheck(permissions: Array<String>) = suspendCancellableCoroutine<Int> { continuation ->
        this.permissions = permissions.toMutableList()
        // Resumes with 1 when all are granted, 2 when a denial can still be asked again, 3 when no
        // permission can be asked again.
        PermissionUtils.permission(*permissions).callback(object : PermissionUtils.FullCallback {
                override fun onGranted(granted: List<String>) {
                    // Resumes only once every stored permission checks as granted.
                    if (isAllGranted()) {
                        continuation.resume(1)
                    }
                }

                override fun onDenied(deniedForever: List<String>, denied: List<String>) {
                    // Skips resuming when the caller's coroutine was already cancelled.
                    if (continuation.isCancelled) return
                    if (shouldShowRequestPermissionRationale()) {
                        // 拒绝授予
                        continuation.resume(2)
                    } else {
                        // 永不询问
                        continuation.resume(3)
                    }
                }
            }).request()
    }

    /**
     * 请求权限
     * @param permissions 权限列表
     * @param callback 授权结果回调
     */
    suspend fun startCheck(permissions: Array<String>,callback: Callback) {
        this.callback = callback
        when (this.startCheck(permissions)) {
            1 -> callback.onGranted()
            2 -> callback.onDeny()
            3 -> callback.onDenyForever(permissionForeverDenyMsg)
        }
    }

    /**
     * Each method has an empty default body, so a subclass overrides only the outcomes it needs.
     */
    abstract class Callback {
        /**
         * 授权成功
         */
        open fun onGranted() {}

        /**
         * 拒绝授权（永久）
         */
        open fun onDenyForever(tipMsg : String) {}

        /**
         * 拒绝授权
         */
        open fun onDeny() {}
    }

}
