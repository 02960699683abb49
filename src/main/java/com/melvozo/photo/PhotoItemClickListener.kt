/*
 * Row click listener that opens the full image for the tapped photo's URL; every adapter item must
 * be a PhotoData or the cast throws ClassCastException.
 */
package com.melvozo.photo

import android.view.View
import app.model.PhotoData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

internal object PhotoItemClickListener : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        val photo = adapter.data[position] as PhotoData
        FullImageActivity.start(photo.photoUrl)
    }
}
