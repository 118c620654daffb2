/*
 * Shows the list of import options and starts the flow behind each one: recording audio, writing
 * text, taking a photo, recording a video, the Wi-Fi transfer and the WeChat or QQ import guides.
 * A tap reaches onItemClick through the adapter's presenter. Camera entries first check storage
 * permission, then create a file, pass its FileProvider URI to a capture launcher, and on success
 * add the file to the in-app records. The capture path is stored in a field before launch and read
 * back in that launcher's callback. All launchers are registered before the fragment is created.
 */
package com.wy.net.rhettch.ardecompress.main.fragment

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.hjq.permissions.XXPermissions
import com.wy.net.rhettch.ardecompress.R
import com.wy.net.rhettch.ardecompress.base_lib.adapter.MultiAdapter
import com.wy.net.rhettch.ardecompress.base_lib.adapter.interface_.ItemConvert
import com.wy.net.rhettch.ardecompress.base_lib.base.ItemClickPresenter
import com.wy.net.rhettch.ardecompress.base_lib.fragment.BaseFragment
import com.wy.net.rhettch.ardecompress.base_lib.tool.ActivityMgr
import com.wy.net.rhettch.ardecompress.base_lib.tool.AppTool
import com.wy.net.rhettch.ardecompress.base_lib.tool.DeviceTool
import com.wy.net.rhettch.ardecompress.base_lib.tool.ToastTool
import com.wy.net.rhettch.ardecompress.base_lib.tool.permission.getPermissionMultiple
import com.wy.net.rhettch.ardecompress.base_lib.tool.permission.isPermissionsGranted
import com.wy.net.rhettch.ardecompress.base_lib.tool.permission.setPermissionCallBacks
import com.wy.net.rhettch.ardecompress.base_lib.view.dialog.DialogInterface
import com.wy.net.rhettch.ardecompress.chuanru.activity.DiskImportGuideActivity
import com.wy.net.rhettch.ardecompress.chuanru.activity.NewTextActivity
import com.wy.net.rhettch.ardecompress.chuanru.activity.RecordAudioActivity
import com.wy.net.rhettch.ardecompress.chuanru.activity.WiFiConveryActivity
import com.wy.net.rhettch.ardecompress.database.realm.AppInDataRealmUtils
import com.wy.net.rhettch.ardecompress.databinding.FragmentImportLayoutBinding
import com.wy.net.rhettch.ardecompress.databinding.ImportCellItemBinding
import com.wy.net.rhettch.ardecompress.filemanager.FileManagerUtils
import com.wy.net.rhettch.ardecompress.filemanager.FileScanUtils
import com.wy.net.rhettch.ardecompress.main.activity.MainActivity
import com.wy.net.rhettch.ardecompress.main.model.ImportListBean
import com.wy.net.rhettch.ardecompress.main.viewmodel.ImportViewModel
import com.wy.net.rhettch.ardecompress.unit.AppContanst
import org.koin.android.viewmodel.ext.android.viewModel
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The fragment passes itself to the adapter as the presenter, so a tap on any list entry arrives
 * in onItemClick with that row's ImportListBean.
 */
class MainImportFragment : BaseFragment<FragmentImportLayoutBinding>(), ItemClickPresenter<ImportListBean> {

    /**
     * 观察生命周期注册
     */
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

    /**
     * model类实例
     */
    private val importViewModel: ImportViewModel by viewModel()

    /**
     * adapter
     */
    private val mAdapter: MultiAdapter<ImportListBean> by lazy {
        //数据绑定变量ID：条目数据、点击处理
        MultiAdapter<ImportListBean>(
            importViewModel.dataList,
            21,
            15
        ).apply {
            // View type 0 uses the category header layout and type 1 the import cell layout; only
            // type 1 rows get the extra styling in multiConvert.
            addTypeToLayout(0, R.layout.categorize_name_item)
            addTypeToLayout(1, R.layout.import_cell_item)
            setItemPresenter(this@MainImportFragment)
            setItemConvert(object : ItemConvert {
                override fun onBindViewHolder(
                    holder: BaseDataBindingHolder<ViewDataBinding>,
                    position: Int
                ) {
                    holder.dataBinding
                }

                override fun multiConvert(
                    holder: BaseDataBindingHolder<ViewDataBinding>?,
                    item: MultiItemEntity,
                    position: Int
                ) {
                    //获取单个binding
                    val dataBinding = holder?.dataBinding
                    // Header rows have a different binding class and are left as they are. Rounded
                    // corners are picked by comparing the title with resource strings in the
                    // current locale: record audio and WeChat import get a rounded top, video
                    // recording and QQ import a rounded bottom, and any other title a plain white
                    // background. A title that does not match exactly gets the plain background.
                    if (item is ImportListBean && dataBinding is ImportCellItemBinding) {
                        when (item.title) {
                            ActivityMgr.context.getString(R.string.record_audio_text), ActivityMgr.context.getString(R.string.wx_import_text) ->
                                dataBinding.clItemLayout.setBackgroundResource(R.drawable.shape_cell_rounded_top_white_bg)

                            ActivityMgr.context.getString(R.string.tape_video_text), ActivityMgr.context.getString(R.string.qq_import_text) ->
                                dataBinding.clItemLayout.setBackgroundResource(R.drawable.shape_cell_rounded_bottom_white_bg)

                            else -> dataBinding.clItemLayout.setBackgroundColor(Color.WHITE)
                        }
                        // The bottom divider is hidden for item types 5 and 8, which onItemClick
                        // maps to video recording and the QQ guide. It is set again for every
                        // other row, because recycled views keep the last visibility they were
                        // given.
                        if (item.type == 5
                            || item.type == 8) {
                            dataBinding.bottomDivideLine.visibility = View.GONE
                        } else {
                            dataBinding.bottomDivideLine.visibility = View.VISIBLE
                        }
                    }
                }
            })
        }
    }

    //相机录像机结果回调视频路径
    private var videoPath: String = ""
    //相机拍照回调图片路径
    private var photoPath: String = ""

    override fun getLayoutId(): Int {
        return R.layout.fragment_import_layout
    }

    /**
     * initView
     */
    override fun initView() {
        // Without a lifecycle owner, LiveData used in the layout's binding expressions is not
        // observed and the views would not update.
        bindingView.lifecycleOwner = this
        val rvList = bindingView.rvList
        //设置layoutManager
        rvList.layoutManager = LinearLayoutManager(ActivityMgr.context)
        //设置adapter
        rvList.adapter = mAdapter
        // Four spacing decorations are stacked on the list. Each gets a dp size (10, 8, 30 and 8)
        // converted to pixels for the device, plus its own second argument (0, 1, 5 and 6).
        rvList.addItemDecoration(
            RVGroupSpacingItemDecoration(
                DeviceTool.dipToPX(ActivityMgr.context, 10f),
                0
            )
        )
        rvList.addItemDecoration(
            RVGroupSpacingItemDecoration(
                DeviceTool.dipToPX(ActivityMgr.context, 8f),
                1
            )
        )
        rvList.addItemDecoration(
            RVGroupSpacingItemDecoration(
                DeviceTool.dipToPX(ActivityMgr.context, 30f),
                5
            )
        )
        rvList.addItemDecoration(
            RVGroupSpacingItemDecoration(
                DeviceTool.dipToPX(ActivityMgr.context, 8f),
                6
            )
        )
    }

    /**
     * isRefresh is ignored; each call reloads the list through the view model's getListData inside
     * its launchUI scope.
     */
    override fun loadData(isRefresh: Boolean) {
        importViewModel.launchUI {
            importViewModel.getListData()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registration is done in onAttach because registerForActivityResult must be called before
        // the fragment is created. Only screens opened through this launcher (audio recording and
        // new text) report back here.
        resultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == AppContanst.ACTIVITY_RESULT_MEMBER_CENTER_CODE) {

                } else if (result.resultCode == AppContanst.ACTIVITY_RESULT_FILE_CREATE_SUCCESS_CODE) {
                    val mainActivity =
                        ActivityMgr.getOneActivity(MainActivity::class.java) as MainActivity
                    // When a file was created and the main activity is on page 1, it is switched
                    // to page 0. On any other page nothing changes.
                    if (mainActivity.getIndex() == 1) {
                        mainActivity.selectDefaultFragment(0, false)
                    }
                }
            }
    }

    override fun onFragmentShow(show: Boolean) {
        super.onFragmentShow(show)
    }

    override fun onItemClick(v: View?, item: ImportListBean) {
        // Types 2 and 3 open their screens for a result. Type 4 starts photo capture and type 5
        // video capture, both after the permission check. Types 7 and 8 open the import guide with
        // a different title and expect no result. Any other type does nothing.
        when (item.type) {
            2 -> {
                resultLauncher.launch(Intent(ActivityMgr.context, RecordAudioActivity::class.java))
            }

            3 -> {
                resultLauncher.launch(Intent(ActivityMgr.context, NewTextActivity::class.java))

            }

            4 -> {
                permissionSettingsDialog(true)
            }

            5 -> {
                permissionSettingsDialog(false)
            }

            7 -> {
                startActivity(
                    Intent(
                        ActivityMgr.context,
                        DiskImportGuideActivity::class.java
                    ).apply {
                        putExtra(
                            "title",
                            getString(R.string.wx_import_text)
                        )
                    })
            }

            8 -> {
                startActivity(
                    Intent(
                        ActivityMgr.context,
                        DiskImportGuideActivity::class.java
                    ).apply {
                        putExtra(
                            "title",
                            getString(R.string.qq_import_text)
                        )
                    })
            }
        }
    }

    /**
     * These are the location permissions requested before the Wi-Fi transfer screen is opened.
     */
    private val finePermissionList = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    fun requestStorageFineSinglePermissions() {
        // This only acts on Android 11 (API 30) and later; on older versions the method returns
        // without doing anything. All-files access must already be granted before location is
        // requested; otherwise the system page for that access is opened and the transfer screen
        // is not started.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                getPermissionMultiple(
                    requireActivity(),
                    mutableListOf(Manifest.permission.ACCESS_COARSE_LOCATION),
                    finePermissionList,
                    setPermissionCallBacks {
                        setOnGrantedAllSuccess {
                            startActivity(
                                Intent(
                                    ActivityMgr.context,
                                    WiFiConveryActivity::class.java
                                )
                            )
                        }
                        // Both a permanent denial and a plain denial send the user to the app's
                        // settings page instead of asking again.
                        setOnDeniedNever {
                            AppTool.goIntentSetting(requireActivity())
                        }
                        setOnDenied {
                            AppTool.goIntentSetting(requireActivity())
                        }
                    },
                    false
                )
            } else {
                // After the user returns from the system page, nothing here resumes the flow; the
                // entry has to be tapped again.
                XXPermissions.startPermissionActivity(
                    requireActivity(),
                    Manifest.permission.MANAGE_EXTERNAL_STORAGE
                )
            }
        }
    }

    /**
     * 文件夹读写权限
     */
    private val folderPermissionList = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    /**
     * true：拍照 false：录视频
     */
    private fun permissionSettingsDialog(isTakePicture: Boolean) {
        //api 30
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) || (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && isPermissionsGranted(
                ActivityMgr.context,
                folderPermissionList
            ))
        ) {
            // Storage is ready when, on API 30 and later, all-files access is granted or, on older
            // versions, both folder permissions are held. In that case capture starts without
            // showing the tip dialog.
            startTakePhotoVideo(isTakePicture)
        } else {
            showCustomDialog(false, false, "PERMISSION_TIP_DIALOG", object : DialogInterface {
                override fun callBack(content: String) {

                }

                override fun okClickLogic() {
                    // On API 30 and later the user is sent to the all-files access page and
                    // capture does not continue by itself. On older versions the runtime request
                    // continues into capture once it is granted. The dialog is closed in either
                    // case.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        XXPermissions.startPermissionActivity(
                            requireActivity(),
                            Manifest.permission.MANAGE_EXTERNAL_STORAGE
                        )
                    } else {
                        requestStoragePermissions(isTakePicture)
                    }
                    dismissCustomDialog()
                }

                override fun cancelClickLogic() {
                    dismissCustomDialog()
                }
            })
        }
    }

    /**
     * Requests the write and read storage permissions. The photo or video capture starts only
     * after every permission is granted; any denial opens the app settings.
     */
    fun requestStoragePermissions(isTakePicture: Boolean) {
        getPermissionMultiple(
            requireActivity(),
            mutableListOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            folderPermissionList,
            setPermissionCallBacks {
                setOnGrantedAllSuccess {
                    startTakePhotoVideo(isTakePicture)
                }
                setOnDeniedNever {
                    AppTool.goIntentSetting(this@MainImportFragment.requireActivity())
                }
                setOnDenied {
                    AppTool.goIntentSetting(this@MainImportFragment.requireActivity())
                }
            },
            false
        )
    }

    private fun startTakePhotoVideo(isTakePicture: Boolean) {
        if (isTakePicture) {
            //拍摄照片
            takePhoto()
        } else {
            //录制视频
            recordVideo()
        }
    }

    /**
     * 视频录制
     */
    private val videoLauncher =
        registerForActivityResult(ActivityResultContracts.CaptureVideo()) { isSuccess ->
            if (isSuccess && !TextUtils.isEmpty(videoPath)) {
                // The callback runs only if the camera reports success and a path was recorded.
                // videoPath is a plain field and is not saved state, so it is empty if this
                // fragment instance did not start the recording.
                importPicInApp(videoPath, getString(R.string.record_video_success))
            }
        }

    /**
     * 图片拍摄
     */
    private val photoLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { isSuccess ->
            if (isSuccess && !TextUtils.isEmpty(photoPath)) {
                importPicInApp(photoPath, getString(R.string.take_photo_success))
            }
        }

    fun takePhoto() {
        //创建照片文件
        val photoFile: File = createMediaFile("IMG_", ".jpg")
        // The path has to be stored before launch, because the TakePicture result is only a
        // Boolean and the callback finds the file through this field.
        photoPath = photoFile.absolutePath
        // 获取照片文件的 URI，使用 FileProvider
        val photoUri: Uri = FileProvider.getUriForFile(
            ActivityMgr.context,
            "${ActivityMgr.context.packageName}.fileprovider",
            photoFile
        )
        // The camera app writes the image into the file behind this URI; the file is created empty
        // beforehand.
        photoLauncher.launch(photoUri)
    }

    fun recordVideo() {
        //创建视频文件
        val videoFile: File = createMediaFile("VID_", ".mp4")
        // As with photos, the CaptureVideo result carries no path, so it is kept in videoPath for
        // the callback.
        videoPath = videoFile.absolutePath
        // 获取视频文件的 URI，使用 FileProvider
        val videoUri = FileProvider.getUriForFile(
            ActivityMgr.context,
            "${ActivityMgr.context.packageName}.fileprovider",
            videoFile
        )
        videoLauncher.launch(videoUri)
    }

    private fun createMediaFile(prefix: String, extension: String): File {
        // The stamp has 15 characters, for example "IMG_" followed by date, underscore and time,
        // and it becomes the start of the file name in the app's directory.
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        // createTempFile appends a random part between name and suffix, so two captures in the
        // same second still get distinct files.
        return File.createTempFile(prefix + timeStamp, extension, FileScanUtils.appDirectory)
    }

    //导入拍摄的媒体文件
    private fun importPicInApp(path: String, msgText: String) {
        //计算新记录的主键ID
        var id = AppInDataRealmUtils.queryAllRealmDataSize()!!
        // The new key is the highest key plus one when records exist, and 1 when the store is
        // empty. For example, 3 records whose highest key is 7 give 8, and 0 records give 0 + 1 =
        // 1. The !! throws if the size query returns null.
        if (id > 0) {
            id = AppInDataRealmUtils.getMaxMainKeyId()
        } else {
            id = AppInDataRealmUtils.queryAllRealmDataSize()!!
        }
        id++
        if (AppInDataRealmUtils.queryAppInDataByFilePath(path) == null) {
            //新增app内部数据文件
            AppInDataRealmUtils.appInDataAdd(id, path)
            // The file list is reloaded only when a new record was added. A path that is already
            // stored is not added twice, but the toast and page switch below still run.
            FileManagerUtils.getAppInFileDatas()
        }

        // After 50 ms on the main thread, the success toast is shown, and if the main activity is
        // on page 1 it is switched to page 0, the same way as the file-created result in onAttach.
        Handler(Looper.getMainLooper()).postDelayed({
            ToastTool.showToast(msgText, ActivityMgr.context, Toast.LENGTH_SHORT)
            val mainActivity =
                ActivityMgr.getOneActivity(MainActivity::class.java) as MainActivity
            if (mainActivity.getIndex() == 1) {
                mainActivity.selectDefaultFragment(0, false)
            }
        }, 50)
    }
}
