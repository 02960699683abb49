/*
 * Draws a thin divider after the rows of a RecyclerView. getItemOffsets reserves a gap of size
 * pixels below each row, or to its right for any orientation other than VERTICAL, and onDraw fills
 * that gap with paint.
 */
package com.melvozo.photo

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * A one-dp line between the rows of a list; after the last row too when showLastDivider is set.
 */
class DividerItemDecoration(context: Context, private val orientation: Int, private val showLastDivider: Boolean) :
    RecyclerView.ItemDecoration() {
    private val paint = Paint()
    /**
     * Whole pixels per dp, at least one: density 2.75 gives 2, and 0.75 gives 0, which is raised
     * to 1.
     */
    private val size = Math.max(1, context.resources.displayMetrics.density.toInt())

    fun setColor(color: Int) {
        paint.color = color
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The gap is reserved for every row, the last one included, whether or not showLastDivider
        // is set.
        if (orientation == VERTICAL) outRect.set(0, 0, 0, size) else outRect.set(0, 0, size, 0)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Counts attached child views, not adapter items. With no children the range 0 until -1 is
        // empty and nothing is drawn.
        val count = if (showLastDivider) parent.childCount else parent.childCount - 1
        for (i in 0 until count) {
            val child = parent.getChildAt(i)
            if (orientation == VERTICAL) {
                canvas.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(),
                    (child.bottom + size).toFloat(), paint)
            } else {
                canvas.drawRect(child.right.toFloat(), child.top.toFloat(), (child.right + size).toFloat(),
                    child.bottom.toFloat(), paint)
            }
        }
    }

    companion object {
        const val VERTICAL = LinearLayoutManager.VERTICAL
    }
}
