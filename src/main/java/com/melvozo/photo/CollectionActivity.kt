/*
 * Lists the user's saved photos under a banner ad. onCreate loads the banner, starts the
 * collection query, then sets up the RecyclerView, divider, adapter and click listeners. onDestroy
 * releases the banner before the framework teardown. attachBaseContext applies the stored app
 * language through a wrapped context on Android N and later.
 */
package com.melvozo.photo

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import app.photo.cache.LocaleUpdater
import app.photo.cache.PhotoRepository
import app.model.PhotoData
import com.melvozo.rp.R
import java.util.Locale

class CollectionActivity:AppCompatActivity()
{
    /**
     * The list the adapter starts from; no code in this class adds to it.
     */
    private val photos = ArrayList<PhotoData>()
    /**
     * Not public for show: it is assigned in onCreate, after the collection query has already
     * started.
     */
    lateinit var adapter: CollectionAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_collection)

        val adView =findViewById<AdLinearLayout>(R.id.adBanner)
        val adUnitId = getString(R.string.id10)
        adView.loadBanner(adUnitId)

        findViewById<ImageView>(R.id.ivBack).setOnClickListener(BackClickListener(this))

        loadCollection()

        val rclCollection = findViewById<RecyclerView>(R.id.rclCollection)
        rclCollection.layoutManager = LinearLayoutManager(this)

        val dividerItem = DividerItemDecoration(this, DividerItemDecoration.VERTICAL, false)
        dividerItem.setColor(getResources().getColor(R.color.gray))
        findViewById<RecyclerView>(R.id.rclCollection).addItemDecoration(dividerItem)

        adapter = CollectionAdapter(photos)
        findViewById<RecyclerView>(R.id.rclCollection).adapter = adapter
        adapter.setOnItemChildClickListener(CollectionChildClickListener(this))
        adapter.setOnItemClickListener(PhotoItemClickListener)
    }

    override fun onDestroy() {
        // Frees the banner's AdView; this does nothing if loadBanner never made a request.
        findViewById<AdLinearLayout>(R.id.adBanner).destroy()
        super.onDestroy()
    }

    override fun attachBaseContext(newBase: Context?) {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N)
            // Below N, the language is applied instead by CustomApplication, which updates the
            // application's own locale.
            super.attachBaseContext(LocaleUpdater.createLocalizedContext(newBase!!,Locale(CustomApplication.language)))
        else
            super.attachBaseContext(newBase)
    }

    private fun loadCollection(){
        PhotoRepository.queryCollectionList(CollectionLoadCallback(this))
    }
}
