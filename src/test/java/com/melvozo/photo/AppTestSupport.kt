package com.melvozo.photo

import android.app.Activity
import android.os.Looper
import app.photo.cache.database
import com.melvozo.rp.R
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import photoserver.PhotoServer
import java.io.File
import java.net.URL

/**
 * The app's tests: the stub server is up, the tables are empty and no ad is queued.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app: CustomApplication get() = RuntimeEnvironment.getApplication() as CustomApplication

    @Before
    fun resetApp() {
        startServer()
        // The database helper and the ad queue are singletons that outlive a test.
        app.database.use {
            listOf("GiveUpPhoto", "CollectionPhoto", "PhotoList", "PhotoContainer").forEach { delete(it, null, null) }
        }
        InterstitialAdManager.FullUtils.interstitialAds.clear()
    }

    fun startServer() = PhotoServer.start(URL(app.getString(R.string.server_url)).port, File("stubs/server/data"))

    /**
     * Runs the main looper, while background threads and the server do their part, until [done].
     */
    fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    fun toastText(): String? = ShadowToast.getTextOfLatestToast()

    /**
     * Starts the manifest's launcher activity and follows it to the main screen.
     */
    fun launchApp(): MainActivity {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val type = Class.forName(launch.component!!.className).asSubclass(Activity::class.java)
        val splash = Robolectric.buildActivity(type, launch).setup().get()
        val next = shadowOf(splash).let { shadow -> var i = shadow.nextStartedActivity; waitFor("the main screen") { i = i ?: shadow.nextStartedActivity; i != null }; i!! }
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
    }
}
