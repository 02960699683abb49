package com.melvozo.photo

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup

/**
 * One ready-made page view per ranking photo; pages added to the list show after
 * notifyDataSetChanged.
 */
class RankingViewPagerAdapter(private val views: List<View>) : PagerAdapter() {
    override fun getCount() = views.size

    /**
     * Each page is its own key, so a page matches only when it is that same object.
     */
    override fun isViewFromObject(view: View, item: Any) = view == item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // A view can have only one parent, so destroyItem must remove it before this position is
        // added again.
        container.addView(views[position])
        return views[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }
}
