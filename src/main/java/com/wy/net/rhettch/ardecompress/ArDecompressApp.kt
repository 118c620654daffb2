/*
 * Sets up process-wide state before any screen: the context ActivityMgr hands out, the file-record
 * database, and a Koin module that makes a new ImportViewModel on each request.
 */
package com.wy.net.rhettch.ardecompress

import android.app.Application
import com.wy.net.rhettch.ardecompress.base_lib.tool.ActivityMgr
import com.wy.net.rhettch.ardecompress.database.realm.AppInDataRealmUtils
import com.wy.net.rhettch.ardecompress.main.viewmodel.ImportViewModel
import org.koin.core.context.startKoin
import org.koin.dsl.module

class ArDecompressApp : Application() {
    override fun onCreate() {
        super.onCreate()
        ActivityMgr.context = this
        AppInDataRealmUtils.init(this)
        startKoin { modules(module { factory { ImportViewModel() } }) }
    }
}
