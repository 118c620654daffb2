/*
 * Base for fragments whose layout is inflated through data binding. onCreateView fills
 * bindingView, and then onViewCreated runs initView and loadData(false) in that order, so
 * subclasses may use bindingView in both. Every onResume calls onFragmentShow(true). It also shows
 * one OK/Cancel dialog whose buttons call the given DialogInterface.
 */
package com.wy.net.rhettch.ardecompress.base_lib.fragment

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.wy.net.rhettch.ardecompress.R
import com.wy.net.rhettch.ardecompress.base_lib.view.dialog.DialogInterface

abstract class BaseFragment<B : ViewDataBinding> : Fragment() {

    /**
     * Set in onCreateView; reading it before then throws.
     */
    lateinit var bindingView: B

    /**
     * Holds only the latest dialog, so after two calls dismissCustomDialog closes only the second
     * one.
     */
    private var customDialog: AlertDialog? = null

    abstract fun getLayoutId(): Int

    abstract fun initView()

    abstract fun loadData(isRefresh: Boolean)

    open fun onFragmentShow(show: Boolean) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bindingView = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        return bindingView.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
        loadData(false)
    }

    override fun onResume() {
        super.onResume()
        onFragmentShow(true)
    }

    fun showCustomDialog(cancelable: Boolean, canceledOnTouchOutside: Boolean, tag: String, dialogInterface: DialogInterface) {
        customDialog = AlertDialog.Builder(requireContext())
            .setMessage(if (tag == "PERMISSION_TIP_DIALOG") getString(R.string.permission_tip_text) else tag)
            .setCancelable(cancelable)
            .setPositiveButton(android.R.string.ok) { _, _ -> dialogInterface.okClickLogic() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> dialogInterface.cancelClickLogic() }
            .show()
        // Applied after show() because the builder has no setting for touches outside the dialog.
        customDialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
    }

    fun dismissCustomDialog() {
        customDialog?.dismiss()
    }
}
