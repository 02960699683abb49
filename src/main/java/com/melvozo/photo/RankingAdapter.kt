/*
 * Binds PhotoData rows for a BaseQuickAdapter that starts with no data, using a protected
 * constructor. Each row's photo loads with Glide, center-cropped to at most 200 px, cached for
 * every strategy and shown with bg_main until ready. btnColl and btnSetWallpaper are registered as
 * child clicks for the adapter's listener, and a null holder is skipped.
 */
package com.melvozo.photo

import android.widget.ImageView
import app.model.PhotoData
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melvozo.rp.R

/**
 * 显示广场的适配器
 */
class RankingAdapter protected constructor() : BaseQuickAdapter<PhotoData, BaseViewHolder>(null) {

    override fun convert(baseViewHolder: BaseViewHolder?, entity: PhotoData) {
        baseViewHolder?.let { holder ->
            val maxSize = 200
            Glide.with(mContext)
                .load(entity.photoUrl)
                .apply(
                    RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).override(maxSize, maxSize).placeholder(R.mipmap.bg_main).dontAnimate()
                )
                .thumbnail(0.1f)
                .into(holder.getView<ImageView>(R.id.ivPhoto))
            holder.addOnClickListener(R.id.btnColl)
            holder.addOnClickListener(R.id.btnSetWallpaper)
        }
    }
}
