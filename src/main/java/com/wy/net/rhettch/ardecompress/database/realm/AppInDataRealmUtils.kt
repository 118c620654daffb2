/*
 * Keeps file paths keyed by an integer main key in one table; init must run before any other call
 * because helper is lateinit. Every read goes through query, which returns column 0 of each row as
 * a string, and callers turn counts and keys into Int.
 */
package com.wy.net.rhettch.ardecompress.database.realm

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

// The app's files: a main key and a path each, in the framework's SQLite.
object AppInDataRealmUtils {

    private lateinit var helper: SQLiteOpenHelper

    fun init(context: Context) {
        helper = object : SQLiteOpenHelper(context, "app_in_data.db", null, 1) {
            override fun onCreate(db: SQLiteDatabase) =
                db.execSQL("CREATE TABLE app_in_data (main_key_id INTEGER PRIMARY KEY, file_path TEXT NOT NULL)")

            // Version 1 with no upgrade steps: the table is made once, on first open.
            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }
    }

    fun queryAllRealmDataSize(): Int? = query("SELECT COUNT(*) FROM app_in_data").single().toInt()

    /**
     * IFNULL turns an empty table's NULL maximum into 0.
     */
    fun getMaxMainKeyId() = query("SELECT IFNULL(MAX(main_key_id), 0) FROM app_in_data").single().toInt()

    fun queryAppInDataByFilePath(filePath: String) =
        query("SELECT file_path FROM app_in_data WHERE file_path = ?", filePath).firstOrNull()

    fun queryAllFilePaths() = query("SELECT file_path FROM app_in_data ORDER BY main_key_id")

    fun appInDataAdd(mainKeyId: Int, filePath: String) =
        helper.writableDatabase.execSQL("INSERT INTO app_in_data VALUES (?, ?)", arrayOf<Any>(mainKeyId, filePath))

    /**
     * use closes the cursor even when reading throws; the sequence ends when moveToNext finds no
     * row.
     */
    private fun query(sql: String, vararg args: String) = helper.readableDatabase.rawQuery(sql, args).use {
        generateSequence { if (it.moveToNext()) it.getString(0) else null }.toList()
    }
}
