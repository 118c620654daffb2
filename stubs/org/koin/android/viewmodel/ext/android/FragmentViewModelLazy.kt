// Stand-in for koin-android-viewmodel's viewModel(), whose served build needs the pre-AndroidX
// android.arch classes: the fragment's ViewModelStore keeps a view model that koin-core makes.
package org.koin.android.viewmodel.ext.android

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.koin.core.context.GlobalContext

inline fun <reified T : ViewModel> Fragment.viewModel(): Lazy<T> = lazy {
    ViewModelProvider(this, object : ViewModelProvider.Factory {
        override fun <VM : ViewModel> create(modelClass: Class<VM>): VM = GlobalContext.get().get(modelClass.kotlin)
    }).get(T::class.java)
}
