/*
 * Checks RankingActivity's paging against the stub server. The first three ranking photos fill the
 * banner, and the pager pages start at photo 3. Reaching the last page loads the next batch, so
 * the pager grows from 7 to 17 to 21 pages, and a batch under seven ends the paging. A failed load
 * toasts load_failed and hides the LoadingDialog. The same page is asked for again when the last
 * page is reached once more.
 */
package com.melvozo.photo

import android.support.v4.view.ViewPager
import android.view.View
import com.melvozo.rp.R
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import photoserver.PhotoServer

class RankingTest : AppTest() {

    /** The url opened by a tap on the photo of pager page [page]. */
    private fun openedUrl(pager: ViewPager, page: Int): String? {
        @Suppress("UNCHECKED_CAST")
        val pages = RankingViewPagerAdapter::class.java.getDeclaredField("views").apply { isAccessible = true }.get(pager.adapter) as List<View>
        pages[page].findViewById<View>(R.id.ivPhoto).performClick()
        // The tap starts an activity; its url extra is the photo that page shows.
        return shadowOf(app).nextStartedActivity.getStringExtra("url")
    }

    /** Ranking photo n of the server's list (201 + n), as the server names its picture. */
    private fun picture(n: Int) = "http://localhost:8765/img/${"abcdef"[n % 6]}.png"

    @Test
    fun pagesLoadInBatchesWithoutGapsOrRepeats() {
        val activity = Robolectric.buildActivity(RankingActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.vpImage)
        waitFor("the first batch") { pager.adapter?.count == 7 }
        val banner = activity.findViewById<Banner>(R.id.banner)
        assertEquals(3, banner.childCount)
        banner.getChildAt(0).performClick()
        // Banner item 0 is ranking photo 0, and pager page 0 is photo 3; page p shows photo p + 3.
        assertEquals(picture(0), shadowOf(app).nextStartedActivity.getStringExtra("url"))
        assertEquals(picture(3), openedUrl(pager, 0))
        assertFalse((ShadowDialog.getLatestDialog() as LoadingDialog).isShowing)

        // Reaching the last page loads the next batch, which starts right after it.
        pager.setCurrentItem(6, false)
        waitFor("the second batch") { pager.adapter!!.count == 17 }
        // Page 7 is photo 10, right after page 6's photo 9, so there is no gap or repeat.
        assertEquals(picture(10), openedUrl(pager, 7))
        pager.setCurrentItem(16, false)
        waitFor("the last batch") { pager.adapter!!.count == 21 }
        // Page 20 is photo 23; the third batch added only four pages.
        assertEquals(picture(23), openedUrl(pager, 20))

        // A batch under seven ends the paging.
        pager.setCurrentItem(20, false)
        // Waits in both real and looper time, then checks that no further batch came.
        Thread.sleep(300)
        shadowOf(activity.mainLooper).idle()
        assertEquals(21, pager.adapter!!.count)
    }

    @Test
    fun failedReplyToastsLoadFailedAndThePageIsAskedAgain() {
        PhotoServer.stop()
        // The server is down before the first load, so the opening request fails.
        val failed = Robolectric.buildActivity(RankingActivity::class.java).setup().get()
        waitFor("the toast") { toastText() == failed.getString(R.string.load_failed) }
        assertFalse((ShadowDialog.getLatestDialog() as LoadingDialog).isShowing)

        startServer()
        val activity = Robolectric.buildActivity(RankingActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.vpImage)
        waitFor("the first batch") { pager.adapter?.count == 7 }
        PhotoServer.stop()
        pager.setCurrentItem(6, false)
        // The count of 2 includes the toast from the first activity.
        waitFor("the second toast") { ShadowToast.shownToastCount() == 2 }
        assertEquals(activity.getString(R.string.load_failed), toastText())

        // Once the server answers again, reaching the last page asks for the same page.
        startServer()
        // Leaving the last page and coming back triggers the request again.
        pager.setCurrentItem(5, false)
        pager.setCurrentItem(6, false)
        waitFor("the second batch") { pager.adapter!!.count == 17 }
        // The second batch still starts at photo 10, so the failed page was not skipped.
        assertEquals(picture(10), openedUrl(pager, 7))
    }
}
