/*
 * Full-size photo screen. The url extra is either a drawable resource id in text form or a web
 * address, and Glide loads it as an int or a string to match. The back, save and wallpaper buttons
 * each get a listener holding this activity and the url. The companion holds the entry point and
 * the helpers those listeners call on the activity.
 */
package com.melvozo.photo

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.ImageView
import app.photo.cache.WallpaperHelper
import app.photo.cache.isNumeric
import com.bumptech.glide.Glide
import com.melvozo.rp.R
import org.jetbrains.anko.doAsync

/**
 * Shows one photo full size; it can be saved to storage or set as the wallpaper.
 */
class FullImageActivity : AppCompatActivity() {

    private lateinit var loadingDialog: LoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_full_image)
        // A numeric url is a drawable resource id.
        val url = intent.getStringExtra(EXTRA_URL) ?: ""
        Glide.with(this).load(if (url.isNumeric()) url.toInt() else url).into(findViewById<ImageView>(R.id.ivPhoto))
        findViewById<View>(R.id.ivBack).setOnClickListener(FullImageFinishClickListener(this))
        findViewById<View>(R.id.btnSave).setOnClickListener(FullImageClickListener(this, url))
        findViewById<View>(R.id.btnSetWallpaper).setOnClickListener(FullImageSaveClickListener(this, url))
    }

    fun checkStoragePermission(func: (Boolean) -> Unit) {
        WallpaperHelper.runWithStoragePermission(func)
    }

    companion object {
        private const val EXTRA_URL = "url"

        fun start(url: String) {
            val context = CustomApplication.instance
            // The application context is not an activity, so Android requires
            // FLAG_ACTIVITY_NEW_TASK to start the screen from it.
            context.startActivity(Intent(context, FullImageActivity::class.java)
                .putExtra(EXTRA_URL, url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }

        fun getLoadingDialog(activity: FullImageActivity): LoadingDialog {
            // loadingDialog is lateinit, so reading it before setLoadingDialog has run throws
            // UninitializedPropertyAccessException.
            return activity.loadingDialog
        }

        fun setLoadingDialog(activity: FullImageActivity, dialog: LoadingDialog) {
            activity.loadingDialog = dialog
        }

        /**
         * Saves the photo into the crop folder: a drawable as WEBP, a URL as the downloaded file.
         */
        fun loadFullImage(activity: FullImageActivity, url: String) {
            if (url.isNumeric()) {
                activity.doAsync(task = WebpSaveAction(activity, url))
            } else {
                AdReporter.download(url, FileDownloadResultHandler(activity, Uri.parse(url).lastPathSegment ?: "photo"))
            }
        }
    }
}
