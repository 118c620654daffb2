/*
 * Binds a list of MultiItemEntity items to RecyclerView rows by data binding, with one layout per
 * item type. The owner registers each type's layout through addTypeToLayout before rows are
 * created, and may set a click presenter and an ItemConvert. On each bind the row's binding gets
 * the item under variable id itemId and the presenter under presenterId, and then the converter,
 * if there is one, adjusts the row.
 */
package com.wy.net.rhettch.ardecompress.base_lib.adapter

import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.wy.net.rhettch.ardecompress.base_lib.adapter.interface_.ItemConvert
import com.wy.net.rhettch.ardecompress.base_lib.base.ItemClickPresenter

class MultiAdapter<T : MultiItemEntity>(private val list: List<T>, private val itemId: Int, private val presenterId: Int) :
    RecyclerView.Adapter<BaseDataBindingHolder<ViewDataBinding>>() {

    private val typeToLayout = SparseIntArray()
    private var itemPresenter: ItemClickPresenter<T>? = null
    private var itemConvert: ItemConvert? = null

    fun addTypeToLayout(type: Int, layoutId: Int) = typeToLayout.put(type, layoutId)

    fun setItemPresenter(presenter: ItemClickPresenter<T>) = run { itemPresenter = presenter }

    fun setItemConvert(convert: ItemConvert) = run { itemConvert = convert }

    override fun getItemCount() = list.size

    override fun getItemViewType(position: Int) = list[position].itemType

    /**
     * An item type with no layout added reads 0 from typeToLayout, so every type in the list needs
     * addTypeToLayout first.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BaseDataBindingHolder<ViewDataBinding>(
        DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), typeToLayout[viewType], parent, false).root
    )

    override fun onBindViewHolder(holder: BaseDataBindingHolder<ViewDataBinding>, position: Int) {
        holder.dataBinding?.setVariable(itemId, list[position])
        holder.dataBinding?.setVariable(presenterId, itemPresenter)
        itemConvert?.onBindViewHolder(holder, position)
        itemConvert?.multiConvert(holder, list[position], position)
    }
}
