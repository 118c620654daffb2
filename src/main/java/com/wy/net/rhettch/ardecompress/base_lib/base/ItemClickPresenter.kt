/*
 * Receives a clicked row's view together with that row's item.
 */
package com.wy.net.rhettch.ardecompress.base_lib.base

import android.view.View

interface ItemClickPresenter<T> {
    fun onItemClick(v: View?, item: T)
}
