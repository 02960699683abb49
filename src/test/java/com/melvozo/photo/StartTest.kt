package com.melvozo.photo

import com.melvozo.view.ContainerLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class StartTest : AppTest() {
    @Test
    fun launcherLoadsTheConfigAndOpensTheMainScreen() {
        val main = launchApp()
        assertEquals(1, app.appConfig.showAd)
        assertEquals(1, app.appConfig.adInterstitial)
        assertFalse(main.isFinishing)
        waitFor("the sample bubbles") { main.findViewById<ContainerLayout>(com.melvozo.rp.R.id.flRandom).childCount == 5 }
    }
}
