package com.wy.net.rhettch.ardecompress.main.fragment

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

// Puts [space] pixels above the row at adapter position [position].
class RVGroupSpacingItemDecoration(private val space: Int, private val position: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) == position) outRect.top = space
    }
}
