/*
 * Binds each saved photo into a list row: it loads a thumbnail with Glide and registers the row's
 * delete and set-wallpaper buttons. Taps on those buttons then reach the adapter's child-click
 * listener.
 */
package com.melvozo.photo

import android.widget.ImageView
import app.photo.cache.isNumeric
import app.model.PhotoData
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melvozo.rp.R

class CollectionAdapter(list:List<PhotoData>?): BaseQuickAdapter<PhotoData, BaseViewHolder>(R.layout.item_photo_collection, list)
{
    override fun convert(helper: BaseViewHolder?, item: PhotoData) {
        if(helper!=null)
        {
            // A numeric photoUrl is taken as a drawable resource id and loaded as an Int. Any
            // other text is loaded as a URL or file path string.
            if(item.photoUrl.isNumeric()){
                // Both branches center-crop to 200x200 px, cache every disk form, skip animation,
                // show bg_main until loaded, and show a 0.1-scale thumbnail first.
                Glide.with(mContext)
                        .load(Integer.parseInt(item.photoUrl))
                        .apply(RequestOptions().centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .override(200,200)
                                .dontAnimate()
                                .placeholder(R.mipmap.bg_main))
                        .thumbnail(0.1f)
                        .into(helper.getView<ImageView>(R.id.ivPhoto))
            }else{
                Glide.with(mContext)
                        .load(item.photoUrl)
                        .apply(RequestOptions().centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .override(200,200)
                                .dontAnimate()
                                .placeholder(R.mipmap.bg_main))
                        .thumbnail(0.1f)
                        .into(helper.getView<ImageView>(R.id.ivPhoto))
            }

            // Without these calls, taps on the two buttons would not reach the listener set
            // through setOnItemChildClickListener.
            helper.addOnClickListener(R.id.btnDelete)
            helper.addOnClickListener(R.id.btnSetWallpaper)
        }
    }
}
