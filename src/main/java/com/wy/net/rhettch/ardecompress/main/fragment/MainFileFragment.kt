/*
 * Lists the stored files' names in main-key order, rebuilding the list on every resume so files
 * added while away appear.
 */
package com.wy.net.rhettch.ardecompress.main.fragment

import android.widget.ArrayAdapter
import androidx.fragment.app.ListFragment
import com.wy.net.rhettch.ardecompress.filemanager.FileManagerUtils

class MainFileFragment : ListFragment() {
    override fun onResume() {
        super.onResume()
        val names = FileManagerUtils.getAppInFileDatas().map { it.name }
        listAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, names)
    }
}
