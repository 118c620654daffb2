/*
 * Small helpers: open this app's system details page, convert dp to pixels, and show a toast.
 */
package com.wy.net.rhettch.ardecompress.base_lib.tool

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast

object AppTool {
    fun goIntentSetting(activity: Activity) {
        activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName)))
    }
}

object DeviceTool {
    /**
     * Adding 0.5 before truncating rounds the result: 10 dip at density 2.625 gives 26.75, so 26
     * px.
     */
    fun dipToPX(context: Context, dip: Float) = (dip * context.resources.displayMetrics.density + 0.5f).toInt()
}

object ToastTool {
    fun showToast(msg: String, context: Context, duration: Int) = Toast.makeText(context, msg, duration).show()
}
