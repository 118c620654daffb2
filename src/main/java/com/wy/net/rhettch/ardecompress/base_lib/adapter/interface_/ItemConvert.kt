/*
 * Hook for adjusting bound rows: MultiAdapter calls onBindViewHolder, then multiConvert with the
 * row's item, once the binding variables are set.
 */
package com.wy.net.rhettch.ardecompress.base_lib.adapter.interface_

import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

interface ItemConvert {
    fun onBindViewHolder(holder: BaseDataBindingHolder<ViewDataBinding>, position: Int)

    fun multiConvert(holder: BaseDataBindingHolder<ViewDataBinding>?, item: MultiItemEntity, position: Int)
}
