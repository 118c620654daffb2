// Written by hand for the data-binding compiler (Gradle only); variable 21 is the item, 15 the presenter.
package com.wy.net.rhettch.ardecompress.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.wy.net.rhettch.ardecompress.R
import com.wy.net.rhettch.ardecompress.base_lib.base.ItemClickPresenter
import com.wy.net.rhettch.ardecompress.main.model.ImportListBean

/**
 * Tags the root so DataBindingUtil.getBinding finds this binding from its view; 0 means no
 * observed fields.
 */
abstract class HandWrittenBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {
    init { setRootTag(root) }

    /**
     * Nothing is deferred: subclasses write to their views inside setVariable, and unknown ids
     * return false.
     */
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun executeBindings() {}
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun invalidateAll() {}
    override fun hasPendingBindings() = false
}

class FragmentImportLayoutBinding(component: DataBindingComponent?, root: View) : HandWrittenBinding(component, root) {
    /**
     * The layout's root is the list itself.
     */
    val rvList = root as RecyclerView
}

class CategorizeNameItemBinding(component: DataBindingComponent?, root: View) : HandWrittenBinding(component, root) {
    val tvTitle = root as TextView

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // Any id but 21, the presenter included, is refused, so header rows take no click
        // presenter.
        if (variableId != 21) return false
        tvTitle.text = (value as ImportListBean?)?.title
        return true
    }
}

class ImportCellItemBinding(component: DataBindingComponent?, root: View) : HandWrittenBinding(component, root) {
    val clItemLayout = root as LinearLayout
    /**
     * Both views are looked up once by id, so the layout must contain them.
     */
    val tvTitle: TextView = root.findViewById(R.id.tv_title)
    val bottomDivideLine: View = root.findViewById(R.id.bottom_divide_line)
    var item: ImportListBean? = null
    var clickPresenter: ItemClickPresenter<ImportListBean>? = null

    init {
        // The listener reads item and clickPresenter at click time, so it follows later
        // setVariable calls; with either one unset, a click does nothing.
        clItemLayout.setOnClickListener { v -> item?.let { clickPresenter?.onItemClick(v, it) } }
    }

    @Suppress("UNCHECKED_CAST")
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        when (variableId) {
            // A null item clears the title.
            21 -> item = (value as ImportListBean?).also { tvTitle.text = it?.title }
            15 -> clickPresenter = value as ItemClickPresenter<ImportListBean>?
            else -> return false
        }
        return true
    }
}
