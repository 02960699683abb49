package com.melvozo.photo

import android.view.View
import android.widget.Toast
import app.photo.cache.PhotoRepository
import app.model.PhotoData
import com.melvozo.rp.R

internal class CollectClickListener(private val activity:RankingActivity,private val entity:PhotoData): View.OnClickListener
{
    override fun onClick(view: View?) {
        // Collecting the same entity twice calls insertCollectionPhoto again; the toast appears each time.
        PhotoRepository.insertCollectionPhoto(entity)

        val msg = activity.getString(R.string.collection_success)
        Toast.makeText(activity,msg, Toast.LENGTH_SHORT).show()
    }
}
