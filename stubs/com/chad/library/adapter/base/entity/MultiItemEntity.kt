// Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity (no registry serves it).
package com.chad.library.adapter.base.entity

interface MultiItemEntity {
    val itemType: Int
}
