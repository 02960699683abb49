package com.melvozo.photo

import com.melvozo.view.ContainerLayout
import com.melvozo.rp.R
import org.junit.Test

/**
 * The README's start: the launcher activity under Robolectric against the stub server, followed to
 * the main screen. Not part of the test run (run it with -Dtest=StartApp).
 */
class StartApp : AppTest() {
    @Test
    fun start() {
        // Starts at the launcher activity and follows it to the main screen.
        val main = launchApp()
        val bubbles = main.findViewById<ContainerLayout>(R.id.flRandom)
        // Waits for at least one bubble before printing.
        waitFor("the photo bubbles") { bubbles.childCount > 0 }
        println("Server: ${app.getString(R.string.server_url)}  config: ${app.appConfig}")
        println("On top: ${main.javaClass.simpleName}, showing ${bubbles.childCount} photo bubbles")
    }
}
