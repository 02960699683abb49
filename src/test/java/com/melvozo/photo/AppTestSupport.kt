package com.melvozo.photo

import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.photo.cache.database
import com.melvozo.rp.R
import com.melvozo.view.MainMsgView
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.jetbrains.anko.doAsync
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import photoserver.PhotoServer
import java.io.File
import java.net.URL
import java.time.Duration

/**
 * The app's tests: the stub server is up, the tables are empty and no ad is queued.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app: CustomApplication get() = RuntimeEnvironment.getApplication() as CustomApplication

    @Before
    fun resetApp() {
        // The stub listens on the server_url port, so the app's own requests reach it.
        startServer()
        // The database helper and the ad queue are singletons that outlive a test.
        app.database.use {
            // Rows left from an earlier test would show up in lists and counts.
            listOf("GiveUpPhoto", "CollectionPhoto", "PhotoList", "PhotoContainer").forEach { delete(it, null, null) }
        }
        // An ad left in the queue would let showAd succeed without a request.
        InterstitialAdManager.instance.interstitialAds.clear()
    }

    /**
     * Replies and database work still under way must not land in the next test.
     */
    @After
    fun finishWork() {
        waitFor("the last replies") { AdReporter.client.dispatcher().runningCallsCount() == 0 }
        // Main-looper work may post more background work, so a second empty task follows the idle.
        doAsync {}.get()
        shadowOf(Looper.getMainLooper()).idle()
        doAsync {}.get()
    }

    fun startServer() = PhotoServer.start(URL(app.getString(R.string.server_url)).port, File("stubs/server/data"))

    /**
     * Runs the main looper, while background threads and the server do their part, until [done];
     * with a [step], the clock moves on by it each round.
     */
    fun waitFor(what: String, step: Duration = Duration.ZERO, done: () -> Boolean) {
        // The limit is 10 s of real time, however far the step moves the shadow clock.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            // With Duration.ZERO, only what is due now runs and the clock stays put.
            shadowOf(Looper.getMainLooper()).idleFor(step)
            // This gives network and background threads time to work; without it the loop only
            // spins.
            Thread.sleep(10)
        }
    }

    fun tap(bubble: MainMsgView): PhotoDialog {
        val before = ShadowDialog.getLatestDialog()
        bubble.performClick()
        // With an ad on its way the dialog comes 100 ms later.
        shadowOf(bubble.context.mainLooper).idleFor(Duration.ofMillis(100))
        // The dialogs are compared by identity, so one already open before the tap does not count.
        waitFor("the photo dialog") { ShadowDialog.getLatestDialog() !== before }
        return ShadowDialog.getLatestDialog() as PhotoDialog
    }

    fun toastText(): String? = ShadowToast.getTextOfLatestToast()

    /**
     * Starts the manifest's launcher activity and follows it to the main screen. Frames wait for
     * the clock, which moves a millisecond at a time, so the countdown does not rush to its end.
     */
    fun launchApp(): MainActivity {
        ShadowChoreographer.setPaused(true)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The launcher activity is taken from the manifest, so the test follows whichever splash
        // the manifest names.
        val type = Class.forName(launch.component!!.className).asSubclass(Activity::class.java)
        val splash = shadowOf(Robolectric.buildActivity(type, launch).setup().get())
        var next: Intent? = null
        // Steps of 1 ms let the splash's posted work run in order instead of jumping straight to
        // the timeout.
        waitFor("the main screen", Duration.ofMillis(1)) { next = splash.nextStartedActivity; next != null }
        ShadowChoreographer.setPaused(false)
        // One frame's worth of time, so the frames held back while paused now draw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        // Building from the started intent passes the splash's extras on to MainActivity.
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
    }
}
