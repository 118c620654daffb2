// Stand-in for BaseRecyclerViewAdapterHelper's BaseDataBindingHolder (no registry serves it).
package com.chad.library.adapter.base.viewholder

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * Extends RecyclerView.ViewHolder directly, unlike the library's holder, which extends its
 * BaseViewHolder, so that class's view helpers are absent here.
 */
open class BaseDataBindingHolder<BD : ViewDataBinding>(view: View) : RecyclerView.ViewHolder(view) {
    val dataBinding: BD? = DataBindingUtil.bind(view)
}
