// Written by hand for the data-binding compiler, which runs only under Gradle.
package androidx.databinding

import android.view.View
import com.wy.net.rhettch.ardecompress.R
import com.wy.net.rhettch.ardecompress.databinding.CategorizeNameItemBinding
import com.wy.net.rhettch.ardecompress.databinding.FragmentImportLayoutBinding
import com.wy.net.rhettch.ardecompress.databinding.ImportCellItemBinding

interface DataBindingComponent

/**
 * Picks the binding class for each of the three layouts by layout id; any other layout id gets
 * null, so no binding is made for it.
 */
class DataBinderMapperImpl : DataBinderMapper() {
    override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int) = when (layoutId) {
        R.layout.fragment_import_layout -> FragmentImportLayoutBinding(component, view)
        R.layout.import_cell_item -> ImportCellItemBinding(component, view)
        R.layout.categorize_name_item -> CategorizeNameItemBinding(component, view)
        else -> null
    }

    /**
     * Layouts inflated into several root views get no binding here.
     */
    override fun getDataBinder(component: DataBindingComponent?, views: Array<View>, layoutId: Int) = null

    /**
     * Every tag gives 0, so no layout can be found from a view's tag.
     */
    override fun getLayoutId(tag: String?) = 0

    /**
     * No BR id has a name here; every id gives null.
     */
    override fun convertBrIdToString(localId: Int) = null
}
