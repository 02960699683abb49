/*
 * Shows ranking photos as pages of a ViewPager, fetched page by page through
 * AdReporter.requestRanking. RankingResultCallback receives each result and drives the activity
 * through the companion forwarders: it moves pageIndex, adds page views, sets up the pager and
 * reports failure. Each photo is inflated into its own page with collect, download and preview
 * listeners. Scrolling at the last page starts the next fetch, and isLoading stops overlapping
 * requests.
 */
package com.melvozo.photo

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import app.model.PhotoData
import app.photo.cache.LocaleUpdater
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.melvozo.rp.R
import com.melvozo.view.BannerImageLoader
import kotlinx.android.synthetic.main.activity_ranking.*
import java.util.Locale

/**
 * 用于显示广场的图片数据
 */
class RankingActivity : AppCompatActivity() {

    /**
     * Sent with each requestRanking call; only setPageIndexFor changes it.
     */
    private var pageIndex = 0
    private lateinit var mAdapter: RankingViewPagerAdapter
    /**
     * Shown in onCreate and dismissed by showLoadFailure; the callback can reach it through
     * getLoadingDialog.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Set by fetchPage and cleared by showLoadFailure or setLoadingFor; it keeps repeated scroll
     * events from starting more requests.
     */
    private var isLoading = false
    private val photos = ArrayList<PhotoData>()
    /**
     * Every photo that has been given a page view, in the order the pages were added.
     */
    private val loadedPhotos = ArrayList<PhotoData>()
    /**
     * The same list object is handed to the adapter, so views appended here are the adapter's
     * pages.
     */
    private val pageViews = ArrayList<View>()

    override fun attachBaseContext(newBase: Context?) {
        // Below N the base context is used as is; unlike MainActivity, the languageChanged flag is
        // not checked here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            super.attachBaseContext(newBase)
            return
        }
        val localeUpdatedContext = LocaleUpdater.createLocalizedContext(newBase!!, Locale(CustomApplication.language))
        super.attachBaseContext(localeUpdatedContext)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ranking)
        ivBack.setOnClickListener(RankingFinishClickListener(this))
        val loadingDialog = LoadingDialog(this)
        loadingDialog.show()
        loadingDialog.updateMessage(getString(R.string.loading))
        this.loadingDialog = loadingDialog
        // The first page is requested before the banner is set up; pageIndex is still 0 at this
        // point.
        fetchPage()

        banner.setImageLoader(BannerImageLoader())
        banner.setOnBannerListener(RankingBannerClickListener(this))
    }

    /**
     * 初始化viewpager
     */
    private fun setupViewPager() {

        // Each call builds a new adapter; until the first call mAdapter is unset, so getAdapter
        // throws before then.
        mAdapter = RankingViewPagerAdapter(pageViews)

        vpImage.setPageMargin(15)
        vpImage.setOffscreenPageLimit(3)
        vpImage.setPageTransformer(false, LoopTransformer())
        vpImage.adapter = mAdapter
        vpImage.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // This fires on every scroll event at the last page, and the isLoading check lets
                // only the first one fetch: with 10 views, position 9 requests once.
                if (position == pageViews.size - 1 && !isLoading) {
                    fetchPage()
                }
            }

            override fun onPageSelected(position: Int) {
            }

        })
    }

    private fun showLoadFailure() {
        Toast.makeText(this, getString(R.string.load_failed), Toast.LENGTH_SHORT).show()
        // The safe call covers the case where no dialog was kept.
        loadingDialog?.dismiss()
        isLoading = false
    }

    /**
     * 请求远程的数据
     */
    private fun fetchPage() {
        // Set before the request so scroll events during the fetch do not start another one.
        isLoading = true
        AdReporter.requestRanking(pageIndex, RankingResultCallback(this));
    }

    private fun addPhotoViews(pagePhotos: List<PhotoData>) {
        loadedPhotos.addAll(pagePhotos)
        pagePhotos.forEach { photo ->
            val view = View.inflate(this, R.layout.item_ranking_photo, null)
            val ivPosterPhoto = view.findViewById<ImageView>(R.id.ivPhoto)
            val btnCollection = view.findViewById<TextView>(R.id.btnColl)
            val btnDownload = view.findViewById<TextView>(R.id.btnSetWallpaper)
            btnCollection.setOnClickListener(CollectClickListener(this, photo))
            btnDownload.setOnClickListener(DownloadClickListener(this, photo))
            ivPosterPhoto.setOnClickListener(PhotoPreviewClickListener(photo))
            // Images are cropped and limited to 200 px, with a 10% thumbnail shown first and
            // bg_main while loading.
            val maxSize = 200
            Glide.with(this@RankingActivity)
                .load(photo.photoUrl)
                .apply(RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).override(maxSize, maxSize).placeholder(R.mipmap.bg_main).dontAnimate())
                .thumbnail(0.1f)
                .into(ivPosterPhoto)
            // Pages are appended in the order the photos arrive, after every earlier page.
            pageViews.add(view)
        }
    }

    companion object {

        fun getLoadingDialog(activity: RankingActivity): LoadingDialog? {
            return activity.loadingDialog
        }

        fun getPageIndex(activity: RankingActivity): Int {
            return activity.pageIndex
        }

        fun setPageIndexFor(activity: RankingActivity, index: Int) {
            activity.pageIndex = index
        }

        fun setLoadingFor(activity: RankingActivity, loading: Boolean) {
            activity.isLoading = loading
        }

        fun getPhotos(activity: RankingActivity): ArrayList<PhotoData> {
            return activity.photos
        }

        fun getAdapter(activity: RankingActivity): RankingViewPagerAdapter {
            return activity.mAdapter
        }

        fun addPhotosFor(activity: RankingActivity, photos: List<PhotoData>) {
            activity.addPhotoViews(photos)
        }

        fun loadPhotosFor(activity: RankingActivity) {
            activity.setupViewPager()
        }

        fun showLoadFailedFor(activity: RankingActivity) {
            activity.showLoadFailure()
        }
    }
}
