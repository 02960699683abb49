package com.melvozo.photo

import android.content.Context
import com.melvozo.rp.R
import com.melvozo.view.ContainerLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import photoserver.PhotoServer
import java.time.Duration

class StartTest : AppTest() {
    @Test
    fun launcherLoadsTheConfigAndOpensTheMainScreen() {
        val main = launchApp()
        // The splash interstitial showed (one of the day's 15), and its close opened the main screen.
        assertEquals(14, app.getSharedPreferences("appData", Context.MODE_PRIVATE).getInt("interstitial_count", 0))
        // The stub server's config turns on ads and the interstitial.
        assertEquals(1, app.appConfig.showAd)
        assertEquals(1, app.appConfig.adInterstitial)
        assertFalse(main.isFinishing)
        // A first start shows the five sample bubbles.
        waitFor("the sample bubbles") { main.findViewById<ContainerLayout>(R.id.flRandom).childCount == 5 }
    }

    @Test
    fun withoutTheServerTheCountdownOpensTheMainScreenOnce() {
        PhotoServer.stop()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The countdown's animation moves Robolectric's clock on; the timeout then ends the splash.
        shadowOf(splash.mainLooper).idleFor(Duration.ofSeconds(5))
        // Opened once the timeout ends the splash, with no config from the server.
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        // A late config or ad answer opens nothing more.
        splash.goToMain()
        assertNull(shadowOf(splash).nextStartedActivity)
    }
}
