package com.melvozo.photo

import app.model.PhotoData

/**
 * Shows the kept photos in the collection list.
 */
internal class CollectionLoadCallback(private val activity: CollectionActivity) : (ArrayList<PhotoData>) -> Unit {
    override fun invoke(photos: ArrayList<PhotoData>) {
        // This replaces the list rather than appending to it, so a reload adds no duplicate rows.
        activity.adapter.setNewData(photos)
    }
}
