/*
 * Robolectric tests that drive MainActivity through its import list: a test clicks a row, plays
 * the screen it started or answers its request with a result code, and then checks the shown tab,
 * the files tab's names and the record count. Helpers build on each other: row and click press a
 * row, fromRow takes the request it started, answer hands back a result, and assertScreen matches
 * the state as one string.
 */
package com.wy.net.rhettch.ardecompress.main.activity

import android.app.Activity
import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.app.AlertDialog.BUTTON_NEGATIVE
import android.app.AlertDialog.BUTTON_POSITIVE
import android.app.AppOpsManager
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.wy.net.rhettch.ardecompress.R
import com.wy.net.rhettch.ardecompress.chuanru.activity.DiskImportGuideActivity
import com.wy.net.rhettch.ardecompress.chuanru.activity.NewTextActivity
import com.wy.net.rhettch.ardecompress.chuanru.activity.RecordAudioActivity
import com.wy.net.rhettch.ardecompress.database.realm.AppInDataRealmUtils.queryAllFilePaths
import com.wy.net.rhettch.ardecompress.databinding.ImportCellItemBinding
import com.wy.net.rhettch.ardecompress.main.fragment.MainFileFragment
import com.wy.net.rhettch.ardecompress.main.fragment.MainImportFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity.IntentForResult
import org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast.getTextOfLatestToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * JUnit makes a new instance for each test, so every test gets a freshly created, started and
     * resumed activity.
     */
    private val activity = buildActivity(MainActivity::class.java).setup().get()

    /**
     * Each test's application calls startKoin again, which throws while a Koin context is still
     * running.
     */
    @After
    fun tearDown() = stopKoin()

    /**
     * Only rows already laid out have a holder; any other position fails on the !!.
     */
    private fun row(position: Int): View =
        activity.findViewById<RecyclerView>(R.id.rv_list).findViewHolderForAdapterPosition(position)!!.itemView

    private fun content(started: Activity) = started.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)

    /**
     * Idling the main looper runs what the click posted, such as a launched request or a dialog.
     */
    private fun click(view: View) = view.performClick().also { shadowOf(getMainLooper()).idle() }

    private fun fromRow(position: Int): IntentForResult = click(row(position)).let { shadowOf(activity).nextStartedActivityForResult }

    /** Hands [resultCode] back and lets the fragment's 50 ms post run. */
    private fun answer(request: IntentForResult, resultCode: Int) {
        shadowOf(activity).receiveResult(request.intent, resultCode, null)
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    /** Matches the tab shown, the files it lists and the records' count. */
    private fun assertScreen(pattern: String) {
        // The files fragment exists even while tab 1 shows, because the pager keeps the
        // neighbouring page.
        val files = activity.supportFragmentManager.fragments.filterIsInstance<MainFileFragment>().single().listAdapter
        // Tab 1 with no files listed and no records gives "1 []0"; one saved text file with tab 0
        // shown gives "0 [TXT_x.txt]1".
        val screen = "${activity.getIndex()} " + (0 until (files?.count ?: 0)).map { files!!.getItem(it) } + queryAllFilePaths().size
        assertTrue(screen, screen.matches(Regex(pattern)))
    }

    /** Starts what row [position] asks for, runs [use] on it and hands its result back. */
    private fun <T : Activity> createFrom(position: Int, cls: Class<T>, use: (T) -> Unit) {
        val request = fromRow(position)
        // Robolectric does not start the screen, so it is built from the request's intent; a
        // screen that never calls setResult hands back RESULT_CANCELED.
        answer(request, shadowOf(buildActivity(cls, request.intent).setup().get().also(use)).resultCode)
    }

    private fun setAllFilesAccess(mode: Int) {
        ShadowEnvironment.addExternalDir("sdcard")
        // FileProvider keeps the storage root of the first test's app for the whole run.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // MODE_ALLOWED grants the app all-files access, and MODE_ERRORED refuses it.
        activity.getSystemService(AppOpsManager::class.java)
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, activity.applicationInfo.uid, activity.packageName, mode)
    }

    private fun capture(position: Int, resultCode: Int): IntentForResult {
        setAllFilesAccess(AppOpsManager.MODE_ALLOWED)
        return fromRow(position).also { answer(it, resultCode) }
    }

    @Test
    fun importTabListsTheGroupedRowsAndItsImportCellsOpenTheGuide() {
        val titles = (0 until 8).map { row(it).findViewById<TextView>(R.id.tv_title).text.toString() }
        println("Tab ${activity.getIndex()}:\n" + titles.joinToString("\n"))
        assertEquals(listOf("Create files", "Record audio", "New text", "Take photo", "Record video",
            "Import from other apps", "WeChat import", "QQ import"), titles)
        val cells = listOf(1, 2, 3, 4, 6, 7).map { DataBindingUtil.getBinding<ImportCellItemBinding>(row(it))!! }
        val top = R.drawable.shape_cell_rounded_top_white_bg
        val bottom = R.drawable.shape_cell_rounded_bottom_white_bg
        // The first cell of a group is rounded on top and the last at the bottom; -1 means a
        // middle cell's background came from no resource id.
        assertEquals(listOf(top, -1, -1, bottom, top, bottom), cells.map { shadowOf(it.clItemLayout.background).createdFromResId })
        // 8 is View.GONE: the divider is hidden under the last cell of each group.
        assertEquals(listOf(0, 0, 0, 8, 0, 8), cells.map { it.bottomDivideLine.visibility })
        // Each gap is a row's top minus the previous row's bottom (row 0 uses its top alone): 10
        // above the first header, 8 before a group's first cell, 30 before the second header.
        val gaps = (0 until 8).map { row(it).top - (if (it == 0) 0 else row(it - 1).bottom) }
        assertEquals(listOf(10, 8, 0, 0, 0, 30, 8, 0), gaps)
        for ((position, title) in mapOf(6 to "WeChat import", 7 to "QQ import")) {
            click(row(position))
            val guide = buildActivity(DiskImportGuideActivity::class.java, shadowOf(activity).nextStartedActivity)
            assertEquals(title, guide.setup().get().title)
        }
    }

    @Test
    fun recordedAudioIsStoredAndTheFilesTabShown() {
        // With the permission already granted, the request answers without showing a dialog.
        shadowOf(activity.application).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        createFrom(1, RecordAudioActivity::class.java) {
            // The first click starts recording, and the second stops it and saves.
            click(content(it))
            click(content(it))
        }
        assertScreen("0 \\[AUD_\\w+\\.m4a]1")
    }

    @Test
    fun newTextIsSavedOrLeftUnsaved() {
        createFrom(2, NewTextActivity::class.java) {}
        // An unsaved form hands back RESULT_CANCELED, so the import tab stays and nothing is
        // stored.
        assertScreen("1 \\[]0")
        createFrom(2, NewTextActivity::class.java) {
            val form = content(it) as ViewGroup
            (form.getChildAt(0) as EditText).setText("hello")
            click(form.getChildAt(1))
        }
        assertScreen("0 \\[TXT_\\w+\\.txt]1")
        assertEquals("hello", File(queryAllFilePaths().single()).readText())
    }

    @Test
    fun capturedPhotoOrVideoIsStoredOnceAndNothingWhenTheCaptureFails() {
        capture(3, RESULT_CANCELED)
        assertScreen("1 \\[]0")
        // The same request is answered twice; a count of 1 shows that the second answer stores
        // nothing more.
        answer(capture(3, RESULT_OK), RESULT_OK)
        assertScreen("0 \\[IMG_\\w+\\.jpg]1")
        assertEquals("Photo imported", getTextOfLatestToast())
        // A stored capture switches to tab 0, so the import tab is brought back before the video
        // row is clicked.
        activity.selectDefaultFragment(1, false)
        capture(4, RESULT_OK)
        assertScreen("0 \\[IMG_\\w+\\.jpg, VID_\\w+\\.mp4]2")
        assertEquals("Video imported", getTextOfLatestToast())
    }

    @Test
    fun withoutStorageAccessTheTipDialogCancelsOrOpensTheSettings() {
        setAllFilesAccess(AppOpsManager.MODE_ERRORED)
        // With all-files access refused, the row shows the tip dialog instead of starting a
        // capture.
        click(row(3))
        click(getLatestAlertDialog().getButton(BUTTON_NEGATIVE))
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        click(row(3))
        click(getLatestAlertDialog().getButton(BUTTON_POSITIVE))
        // OK closes the dialog and opens the system page for all-files access.
        assertEquals(false, getLatestAlertDialog().isShowing)
        assertEquals("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun wifiTransferOpensOnlyWithLocationGranted() {
        setAllFilesAccess(AppOpsManager.MODE_ALLOWED)
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<MainImportFragment>().single()
        fragment.requestStorageFineSinglePermissions()
        val request = shadowOf(activity).lastRequestedPermission
        // -1 is PackageManager.PERMISSION_DENIED, given for both requested permissions; the
        // refusal opens the app's details page.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(-1, -1))
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(activity).nextStartedActivity.action)
        shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
        // Once the permissions are granted, the request needs no result, and the transfer screen
        // opens after the looper idles.
        fragment.requestStorageFineSinglePermissions()
        shadowOf(getMainLooper()).idle()
        assertEquals(".chuanru.activity.WiFiConveryActivity", shadowOf(activity).nextStartedActivity.component!!.shortClassName)
    }
}
