/*
 * Tests the bubble container on MainActivity: photos in the PhotoContainer table show as
 * MainMsgView bubbles in flRandom, up to five. Feed ticks are run by hand. A tick fetches server
 * photos into PhotoList and moves queued photos into free bubble slots. Taking the last bubble
 * refreshes at once without a tick. Freed slots are taken again before empty ones. Rows are added
 * through PhotoRepository or inserted into the database directly, and each check waits until the
 * asynchronous work shows on screen.
 */
package com.melvozo.photo

import android.content.Context
import android.view.View
import app.model.PhotoData
import app.photo.cache.PhotoRepository
import app.photo.cache.PostDelayedRunnable
import app.photo.cache.WebSocketManager
import app.photo.cache.database
import com.melvozo.rp.R
import com.melvozo.view.ContainerLayout
import com.melvozo.view.MainMsgView
import android.animation.ObjectAnimator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.jetbrains.anko.db.insert
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration

class MainScreenTest : AppTest() {

    /**
     * Fills the container with exactly the given ids before MainActivity is built.
     */
    private fun mainWithContainer(vararg ids: Long): Pair<MainActivity, ContainerLayout> {
        // Marks the samples as added so they do not join the container; commit writes
        // synchronously, before the activity reads the flag.
        app.getSharedPreferences("appData", Context.MODE_PRIVATE).edit().putBoolean("samples_added", true).commit()
        var added = 0
        // Each add reports through its callback; the counter tells when all rows are in.
        ids.forEach { PhotoRepository.addPhotoContainer(PhotoData(it, "http://localhost:8765/img/a.png")) { added++ } }
        waitFor("the container rows") { added == ids.size }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return main to main.findViewById(R.id.flRandom)
    }

    /**
     * One feed step run directly, instead of waiting for the scheduler's delay.
     */
    private fun tick() = PostDelayedRunnable(WebSocketManager.webSocketPresenter).run()

    @Test
    fun containerPhotosShowAsBubblesAndOnePulses() {
        val (_, bubbles) = mainWithContainer(7, 8, 9)
        waitFor("three bubbles") { bubbles.childCount == 3 }
        val ids = (0 until 3).map { (bubbles.getChildAt(it) as MainMsgView).photoData.photoId }.toSet()
        assertEquals(setOf(7L, 8L, 9L), ids)
        // Before any looper time passes, no bubble is animating.
        assertNull(bubbles.animation)
        // After 1.5 s of main-looper time the pulse has started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        // One bubble pulses for as long as the screen shows (Robolectric cuts endless repeats short).
        assertSame(bubbles.view, bubbles.animation!!.target)
        // The real repeat count is read from the shadow, since Robolectric cuts endless repeats
        // short.
        assertEquals(ObjectAnimator.INFINITE, shadowOf(bubbles.animation).actualRepeatCount)
    }

    @Test
    fun feedTicksFetchFromTheServerAndFillUpToFiveBubbles() {
        // Four bubbles leave one of the five slots free.
        val (_, bubbles) = mainWithContainer(1, 2, 3, 4)
        waitFor("four bubbles") { bubbles.childCount == 4 }
        // This tick fetches from the server into PhotoList; the queue is read by a callback until
        // it is non-empty.
        tick()
        var queued = 0
        waitFor("photos queued from the server") { PhotoRepository.countPhotoList { queued = it }; queued > 0 }
        // The next tick moves one into the container, unless this one already could.
        tick()
        waitFor("a fifth bubble") { bubbles.childCount == 5 }
        // The photo in the fifth slot comes from the server, whose ids lie in 101 to 112.
        assertTrue((bubbles.getChildAt(4) as MainMsgView).photoData.photoId!! in 101L..112L)
        // With all five slots full, a further tick must add nothing once pending work has
        // finished.
        tick()
        finishWork()
        assertEquals(5, bubbles.childCount)
    }

    @Test
    fun takingTheLastBubbleRefreshesTheFeedAtOnce() {
        val (_, bubbles) = mainWithContainer(1, 2)
        waitFor("two bubbles") { bubbles.childCount == 2 }
        // Queues photo 42 straight into PhotoList, with no server fetch.
        app.database.use { insert("PhotoList", "photoId" to 42L, "photoUrl" to "http://localhost:8765/img/a.png") }
        // Saving the first of two bubbles leaves one.
        tap(bubbles.getChildAt(0) as MainMsgView).findViewById<View>(R.id.btnSave).performClick()
        // A tap within half a second of the last one is ignored.
        Thread.sleep(500)
        tap(bubbles.getChildAt(0) as MainMsgView).findViewById<View>(R.id.btnLose).performClick()
        // No scheduler tick runs here: the refresh comes from taking the last bubble.
        waitFor("the queued photo as a bubble") { bubbles.childCount == 1 }
        // The only bubble is the queued photo 42.
        assertEquals(42L, (bubbles.getChildAt(0) as MainMsgView).photoData.photoId)
    }

    @Test
    fun aFreedSlotIsReusedAndTheNextBubbleTakesAnEmptySlot() {
        val (_, bubbles) = mainWithContainer(1, 2, 3)
        waitFor("three bubbles") { bubbles.childCount == 3 }
        // Queues 41 and 42, one for each of the next two ticks.
        app.database.use { listOf(41L, 42L).forEach { insert("PhotoList", "photoId" to it, "photoUrl" to "http://localhost:8765/img/a.png") } }
        // Chosen by slot index, not by child order, so slot 1 is the one freed.
        val middle = (0 until 3).map { bubbles.getChildAt(it) as MainMsgView }.first { it.index == 1 }
        tap(middle).findViewById<View>(R.id.btnSave).performClick()
        tick()
        // The first tick refills to three bubbles.
        waitFor("the freed slot taken again") { bubbles.childCount == 3 }
        tick()
        waitFor("four bubbles") { bubbles.childCount == 4 }
        val slots = (0 until 4).map { (bubbles.getChildAt(it) as MainMsgView).index }
        // Slots 0 to 3 with none repeated: slot 1 was taken again and the fourth bubble got the
        // empty slot 3.
        assertEquals(setOf(0, 1, 2, 3), slots.toSet())
    }
}
