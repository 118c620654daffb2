package com.wy.net.rhettch.ardecompress.base_lib.tool

import android.app.Activity
import android.content.Context

object ActivityMgr {

    lateinit var context: Context

    // The live activities that add themselves here, newest last.
    val activities = mutableListOf<Activity>()

    fun getOneActivity(cls: Class<out Activity>) = activities.lastOrNull { it.javaClass == cls }
}
