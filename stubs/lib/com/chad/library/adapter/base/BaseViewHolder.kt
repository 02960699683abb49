// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library) written for this project, with only the members the app calls.
package com.chad.library.adapter.base

import android.support.v7.widget.RecyclerView
import android.util.SparseArray
import android.view.View

open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val views = SparseArray<View>()

    /** The adapter that created this holder; child clicks are reported to it. */
    internal var adapter: BaseQuickAdapter<*, *>? = null

    /** Finds (and caches) the child view with this id; throws if there is none. */
    fun <T : View> getView(id: Int): T {
        val cached = views.get(id)
        // A missing id throws here; the library returns null.
        val view = cached ?: itemView.findViewById<View>(id)
            ?: throw IllegalArgumentException("No view with id $id in this item")
        if (cached == null) views.put(id, view)
        @Suppress("UNCHECKED_CAST")
        return view as T
    }

    /** Makes taps on the child view with this id reach the adapter's OnItemChildClickListener. */
    fun addOnClickListener(id: Int): BaseViewHolder {
        getView<View>(id).setOnClickListener { clicked ->
            val position = adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                adapter?.dispatchItemChildClick(clicked, position)
            }
        }
        return this
    }
}
