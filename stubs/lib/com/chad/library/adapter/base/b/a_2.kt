// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library) written for this project, with only the members the app calls.
package com.chad.library.adapter.base.b

/** An item of a multi-type list; a() gives its item type. */
interface a_2 {
    fun a(): Int
}
