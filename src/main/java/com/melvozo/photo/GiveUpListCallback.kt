/*
 * Sorts the loaded photo list newest first and replaces the GiveUpActivity adapter's data with it.
 */
package com.melvozo.photo

import app.model.PhotoData

internal class GiveUpListCallback(private val activity:GiveUpActivity):(ArrayList<PhotoData>)->Unit
{
    override fun invoke(collections: ArrayList<PhotoData>) {
        if(collections.size>1)collections.sortWith(TimeComparator())

        activity.adapter.setNewData(collections)
    }
}
