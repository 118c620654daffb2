package com.wy.net.rhettch.ardecompress.filemanager

import android.os.Environment
import java.io.File

object FileScanUtils {
    // The app's folder on the shared storage.
    val appDirectory: File
        get() = File(Environment.getExternalStorageDirectory(), "FileImport").apply { mkdirs() }
}
