// Stand-in for the youth Banner library (com.youth.banner) written for this project, with only the members the app calls.
package com.youth.banner.listener

interface OnBannerListener {
    fun OnBannerClick(position: Int)
}
