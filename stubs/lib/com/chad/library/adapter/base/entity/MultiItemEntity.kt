// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library) written for this project, with only the members the app calls.
package com.chad.library.adapter.base.entity

/** An item of a multi-type list; getItemType() gives its item type. */
interface MultiItemEntity {
    fun getItemType(): Int
}
