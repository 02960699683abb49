/*
 * AndPermission grant callback that records the grant as rw_sd in the appData preferences, logs an
 * event, then reports true to func.
 */
package app.photo.cache

import android.content.Context
import androidx.core.content.edit
import com.melvozo.photo.CustomApplication
import com.yanzhenjie.permission.Action

class StoragePermissionGrantedHandler(private val func: (Boolean) -> Unit) : Action<List<String>> {
    override fun onAction(data: List<String>?) {
        CustomApplication.instance.getSharedPreferences("appData", Context.MODE_PRIVATE).edit {
            putBoolean("rw_sd", true)
        }
        Logger.logEvent("serWallpaper", "允许")
        // func never receives false from this path, and the denial handler calls no callback at
        // all.
        func(true)
    }
}
