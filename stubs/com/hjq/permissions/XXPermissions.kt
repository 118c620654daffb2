// Stand-in for XXPermissions, which no registry here serves: opens the page of the one permission
// this app hands it, MANAGE_EXTERNAL_STORAGE.
package com.hjq.permissions

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

object XXPermissions {
    fun startPermissionActivity(activity: Activity, permission: String) = activity.startActivity(
        Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:" + activity.packageName))
    )
}
