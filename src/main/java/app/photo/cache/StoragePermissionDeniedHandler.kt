/*
 * AndPermission denial callback: ignores which permissions were refused and shows a short
 * no-storage-permission toast through the application context.
 */
package app.photo.cache

import android.widget.Toast
import com.melvozo.photo.CustomApplication
import com.melvozo.rp.R
import com.yanzhenjie.permission.Action

object StoragePermissionDeniedHandler : Action<List<String>> {
    override fun onAction(data: List<String>?) {
        Toast.makeText(
            CustomApplication.instance,
            CustomApplication.instance.getString(R.string.no_sdcard_permissions),
            Toast.LENGTH_SHORT
        ).show()
    }
}
