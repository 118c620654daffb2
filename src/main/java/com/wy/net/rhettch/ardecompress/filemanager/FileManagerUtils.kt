/*
 * Turns every stored path, in main-key order, into a File.
 */
package com.wy.net.rhettch.ardecompress.filemanager

import com.wy.net.rhettch.ardecompress.database.realm.AppInDataRealmUtils
import java.io.File

object FileManagerUtils {
    fun getAppInFileDatas() = AppInDataRealmUtils.queryAllFilePaths().map { File(it) }
}
