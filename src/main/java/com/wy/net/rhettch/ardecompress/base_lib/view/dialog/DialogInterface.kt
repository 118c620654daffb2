/*
 * Callbacks a dialog makes: a content string, OK and Cancel.
 */
package com.wy.net.rhettch.ardecompress.base_lib.view.dialog

interface DialogInterface {
    fun callBack(content: String)

    fun okClickLogic()

    fun cancelClickLogic()
}
