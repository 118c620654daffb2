/*
 * One import row: its title, a number type, and itemType choosing its layout.
 */
package com.wy.net.rhettch.ardecompress.main.model

import com.chad.library.adapter.base.entity.MultiItemEntity

data class ImportListBean(val title: String, val type: Int, override val itemType: Int) : MultiItemEntity
