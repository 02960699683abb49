/*
 * Handles taps on buttons inside collection rows. The delete button removes the photo from the
 * repository and from the adapter. The wallpaper button shows a loading dialog until the wallpaper
 * helper reports back.
 */
package com.melvozo.photo

import android.view.View
import app.model.PhotoData
import app.photo.cache.PhotoRepository
import app.photo.cache.WallpaperHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melvozo.rp.R

internal class CollectionChildClickListener(private val activity: CollectionActivity) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        val photo = adapter.data[position] as PhotoData
        when (view.id) {
            R.id.btnDelete -> {
                // photoId must be non-null or !! throws; PhotoTimeSaveAction, which stamps the
                // time and gives the photo up, is handed over as the callback.
                PhotoRepository.deleteCollectionPhoto(photo.photoId!!, PhotoTimeSaveAction(photo))
                adapter.remove(position)
            }

            R.id.btnSetWallpaper -> {
                val loadingText = activity.getString(R.string.loading)
                val progressDialog = LoadingDialog(activity)
                progressDialog.show()
                progressDialog.updateMessage(loadingText)
                // ProgressDismissCallback closes this dialog whatever Boolean the helper passes.
                WallpaperHelper.setWallpaperFromUrl(photo.photoUrl, ProgressDismissCallback(progressDialog))
            }
        }
    }
}
