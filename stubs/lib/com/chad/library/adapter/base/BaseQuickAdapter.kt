// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library) written for this project, with only the members the app calls.
package com.chad.library.adapter.base

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class BaseQuickAdapter<T, K : BaseViewHolder>(
    private val layoutResId: Int,
    data: List<T>?
) : RecyclerView.Adapter<K>() {

    constructor(data: List<T>?) : this(0, data)
    constructor(layoutResId: Int) : this(layoutResId, null)

    interface OnItemClickListener {
        fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int)
    }

    interface OnItemChildClickListener {
        fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int)
    }

    /** Context of the RecyclerView, set when the first row is created. */
    protected lateinit var mContext: Context

    /**
     * Copies the given list, unlike the library, which keeps the caller's list as its data.
     */
    val data: MutableList<T> = if (data == null) ArrayList() else ArrayList(data)

    private var onItemClickListener: OnItemClickListener? = null
    private var onItemChildClickListener: OnItemChildClickListener? = null

    /** Binds item to the row held by helper. */
    protected abstract fun convert(helper: K?, item: T)

    /** Replaces all items and redraws the list. */
    fun setNewData(newData: List<T>?) {
        // Copies the new items into the same data list, unlike the library, which makes the given
        // list its data.
        val items = newData?.toList() ?: emptyList()
        data.clear()
        data.addAll(items)
        notifyDataSetChanged()
    }

    fun remove(position: Int) {
        data.removeAt(position)
        notifyItemRemoved(position)
    }

    fun setOnItemClickListener(l: OnItemClickListener?) {
        onItemClickListener = l
    }

    fun setOnItemChildClickListener(l: OnItemChildClickListener?) {
        onItemChildClickListener = l
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): K {
        mContext = parent.context
        val view = LayoutInflater.from(mContext).inflate(layoutResId, parent, false)
        @Suppress("UNCHECKED_CAST")
        val holder = BaseViewHolder(view) as K
        holder.adapter = this
        view.setOnClickListener { clicked ->
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                onItemClickListener?.onItemClick(asAnyAdapter(), clicked, position)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: K, position: Int) {
        convert(holder, data[position])
    }

    internal fun dispatchItemChildClick(view: View, position: Int) {
        onItemChildClickListener?.onItemChildClick(asAnyAdapter(), view, position)
    }

    @Suppress("UNCHECKED_CAST")
    private fun asAnyAdapter(): BaseQuickAdapter<Any, BaseViewHolder> = this as BaseQuickAdapter<Any, BaseViewHolder>
}
