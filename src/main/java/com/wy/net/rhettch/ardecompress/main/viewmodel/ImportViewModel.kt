/*
 * Holds the import list's rows, built by getListData from string resources, and launches
 * coroutines in viewModelScope, which are cancelled when the view model is cleared.
 */
package com.wy.net.rhettch.ardecompress.main.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.wy.net.rhettch.ardecompress.R
import com.wy.net.rhettch.ardecompress.base_lib.tool.ActivityMgr
import com.wy.net.rhettch.ardecompress.main.model.ImportListBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ImportViewModel : ViewModel() {

    val dataList = mutableListOf<ImportListBean>()

    fun launchUI(block: suspend CoroutineScope.() -> Unit) = viewModelScope.launch(block = block)

    // Two groups of a header (item type 0) and cells (1).
    fun getListData() {
        // Clearing first keeps repeated calls from doubling the rows.
        dataList.clear()
        listOf(
            R.string.create_file_text, R.string.record_audio_text, R.string.new_text_text, R.string.take_photo_text,
            R.string.tape_video_text, R.string.app_import_text, R.string.wx_import_text, R.string.qq_import_text
        ).forEachIndexed { index, title ->
            dataList.add(ImportListBean(ActivityMgr.context.getString(title), index + 1, if (index % 5 == 0) 0 else 1))
        }
    }
}
