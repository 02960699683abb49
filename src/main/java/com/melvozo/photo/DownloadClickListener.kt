/*
 * Shows a loading dialog, then asks WallpaperHelper to set the tapped photo as wallpaper from its
 * URL. The dialog goes into DismissDialogCallback, which closes it when invoked.
 */
package com.melvozo.photo

import android.view.View
import app.photo.cache.WallpaperHelper
import app.model.PhotoData
import com.melvozo.rp.R

internal class DownloadClickListener(private val activity:RankingActivity,private val entity:PhotoData):View.OnClickListener
{
    override fun onClick(view: View?) {
        val msg = activity.getString(R.string.loading)
        val progressDialog = LoadingDialog(activity)
        progressDialog.show()
        progressDialog.updateMessage(msg)

        WallpaperHelper.setWallpaperFromUrl(entity.photoUrl,DismissDialogCallback(progressDialog))
    }
}
