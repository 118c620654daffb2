/*
 * Result codes the app's screens hand back to whoever started them.
 */
package com.wy.net.rhettch.ardecompress.unit

object AppContanst {
    const val ACTIVITY_RESULT_MEMBER_CENTER_CODE = 1
    const val ACTIVITY_RESULT_FILE_CREATE_SUCCESS_CODE = 2
}
