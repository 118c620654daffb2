/*
 * Requests runtime permissions through the activity's result registry and reports the outcome to
 * one of three callbacks built with setPermissionCallBacks; each callback does nothing unless it
 * is set. Only the permissions in mustList decide the outcome, while the others in the requested
 * array are asked for but not checked.
 */
package com.wy.net.rhettch.ardecompress.base_lib.tool.permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

class PermissionCallBacks {
    var grantedAllSuccess = {}
    var deniedNever = {}
    var denied = {}

    fun setOnGrantedAllSuccess(callBack: () -> Unit) = run { grantedAllSuccess = callBack }
    fun setOnDeniedNever(callBack: () -> Unit) = run { deniedNever = callBack }
    fun setOnDenied(callBack: () -> Unit) = run { denied = callBack }
}

fun setPermissionCallBacks(init: PermissionCallBacks.() -> Unit) = PermissionCallBacks().apply(init)

fun isPermissionsGranted(context: Context, permissions: Array<String>) =
    permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

// Granted when all of [mustList] are; no tip is shown (both callers pass false for [isShowTip]).
fun getPermissionMultiple(
    activity: FragmentActivity, mustList: MutableList<String>, permissions: Array<String>,
    callBacks: PermissionCallBacks, isShowTip: Boolean
) {
    // lateinit lets the result callback reach its own launcher and unregister it after the single
    // answer.
    lateinit var launcher: ActivityResultLauncher<Array<String>>
    // Registered without a lifecycle owner, so the launcher stays registered until that
    // unregister.
    launcher = activity.activityResultRegistry.register("permissions", ActivityResultContracts.RequestMultiplePermissions()) {
        launcher.unregister()
        val deniedList = mustList.filter { permission -> it[permission] != true }
        when {
            deniedList.isEmpty() -> callBacks.grantedAllSuccess()
            // A denied permission with no rationale to show is taken as refused for good, so
            // deniedNever wins over denied.
            deniedList.any { !ActivityCompat.shouldShowRequestPermissionRationale(activity, it) } -> callBacks.deniedNever()
            else -> callBacks.denied()
        }
    }
    launcher.launch(permissions)
}
