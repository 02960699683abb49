/*
 * Lists the photos thrown back in a CollectionAdapter that starts empty and is filled through
 * GiveUpListCallback once queryGiveUpList answers. Tapping a row goes to PhotoItemClickListener,
 * and the row's child buttons either delete the photo or set it as the wallpaper. From Android N
 * on, the screen's locale follows CustomApplication.language.
 */
package com.melvozo.photo

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import app.model.PhotoData
import app.photo.cache.LocaleUpdater
import app.photo.cache.PhotoRepository
import app.photo.cache.WallpaperHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melvozo.rp.R
import java.util.Locale

/**
 * The photos thrown back, newest first.
 */
class GiveUpActivity : AppCompatActivity() {
    lateinit var adapter: CollectionAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_give_up)
        findViewById<View>(R.id.ivBack).setOnClickListener(FinishClickListener(this))

        adapter = CollectionAdapter(null)
        val rclGiveUp = findViewById<RecyclerView>(R.id.rclGiveUp)
        rclGiveUp.layoutManager = LinearLayoutManager(this)
        rclGiveUp.adapter = adapter
        adapter.setOnItemClickListener(PhotoItemClickListener)
        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val photo = adapter.data[position] as PhotoData
                if (view.id == R.id.btnDelete) {
                    // The row leaves the list at once, without waiting for the repository's
                    // callback. A photo without a photoId throws here.
                    PhotoRepository.deleteGiveUpPhoto(photo.photoId!!) {}
                    adapter.remove(position)
                } else {
                    // Any child click other than delete sets the wallpaper. The dialog shown here
                    // is handed to ProgressDismissCallback.
                    val progressDialog = LoadingDialog(this@GiveUpActivity)
                    progressDialog.show()
                    progressDialog.updateMessage(getString(R.string.loading))
                    WallpaperHelper.setWallpaperFromUrl(photo.photoUrl, ProgressDismissCallback(progressDialog))
                }
            }
        })

        PhotoRepository.queryGiveUpList(GiveUpListCallback(this))
    }

    override fun attachBaseContext(newBase: Context?) {
        // Below Android N the base context passes through unchanged, so this override does not
        // apply the language choice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            super.attachBaseContext(LocaleUpdater.createLocalizedContext(newBase!!, Locale(CustomApplication.language)))
        else
            super.attachBaseContext(newBase)
    }
}
