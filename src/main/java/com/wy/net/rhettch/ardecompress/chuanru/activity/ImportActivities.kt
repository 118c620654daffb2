/*
 * Screens that add a file to the app folder and record it. RecordAudioActivity records from the
 * microphone and NewTextActivity saves typed text; both end in finishCreated, which stores the
 * path and returns ACTIVITY_RESULT_FILE_CREATE_SUCCESS_CODE. DiskImportGuideActivity only shows
 * guide text under the title passed in its intent.
 */
package com.wy.net.rhettch.ardecompress.chuanru.activity

import android.Manifest.permission.RECORD_AUDIO
import android.app.Activity
import android.media.MediaRecorder
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.wy.net.rhettch.ardecompress.R
import com.wy.net.rhettch.ardecompress.base_lib.tool.AppTool
import com.wy.net.rhettch.ardecompress.base_lib.tool.permission.getPermissionMultiple
import com.wy.net.rhettch.ardecompress.base_lib.tool.permission.setPermissionCallBacks
import com.wy.net.rhettch.ardecompress.database.realm.AppInDataRealmUtils
import com.wy.net.rhettch.ardecompress.filemanager.FileScanUtils
import com.wy.net.rhettch.ardecompress.unit.AppContanst
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

/**
 * createTempFile adds random digits after the timestamp, so two files made in the same second
 * still get different names.
 */
private fun createAppFile(prefix: String, extension: String): File =
    File.createTempFile(prefix + SimpleDateFormat("yyyyMMdd_HHmmss").format(Date()), extension, FileScanUtils.appDirectory)

private fun Activity.finishCreated(path: String) {
    // The key is the largest stored key plus one: with keys 1 and 3 stored, the new row gets 4,
    // and an empty table gives 1.
    AppInDataRealmUtils.appInDataAdd(AppInDataRealmUtils.getMaxMainKeyId() + 1, path)
    setResult(AppContanst.ACTIVITY_RESULT_FILE_CREATE_SUCCESS_CODE)
    finish()
}

class RecordAudioActivity : FragmentActivity() {

    private var recorder: MediaRecorder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val btnRecord = Button(this).apply { setText(R.string.record_audio_text) }
        setContentView(btnRecord)
        // lazy makes the file only on first use, so a refused permission leaves no empty file, and
        // recording and saving share one path.
        val audioFile = lazy { createAppFile("AUD_", ".m4a") }
        btnRecord.setOnClickListener {
            // A non-null recorder means recording is running, so this tap stops and saves; the
            // first tap asks for RECORD_AUDIO.
            if (recorder != null) {
                recorder?.stop()
                finishCreated(audioFile.value.absolutePath)
            } else getPermissionMultiple(this, mutableListOf(RECORD_AUDIO), arrayOf(RECORD_AUDIO), setPermissionCallBacks {
                setOnGrantedAllSuccess {
                    // MediaRecorder needs this order of source, format, encoder, file, prepare and
                    // start; a call out of order throws IllegalStateException.
                    recorder = MediaRecorder().apply {
                        setAudioSource(MediaRecorder.AudioSource.MIC)
                        setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                        setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                        setOutputFile(audioFile.value.absolutePath)
                        prepare()
                        start()
                    }
                    btnRecord.setText(R.string.save_text)
                }
                setOnDeniedNever { AppTool.goIntentSetting(this@RecordAudioActivity) }
            }, false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        recorder?.release()
    }
}

class NewTextActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val etText = EditText(this)
        val btnSave = Button(this).apply { setText(R.string.save_text) }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(etText)
            addView(btnSave)
        })
        btnSave.setOnClickListener {
            // Every tap makes a new file; an empty field still saves an empty file.
            val textFile = createAppFile("TXT_", ".txt")
            textFile.writeText(etText.text.toString())
            finishCreated(textFile.absolutePath)
        }
    }
}

class DiskImportGuideActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { setText(R.string.disk_import_guide_text) })
        title = intent.getStringExtra("title")
    }
}

// The transfer itself is not in this code.
class WiFiConveryActivity : Activity()
