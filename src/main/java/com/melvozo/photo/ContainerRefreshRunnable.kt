/*
 * Runnable that calls startHeartBeat on the flRandom container of the given MainActivity.
 */
package com.melvozo.photo

import com.melvozo.rp.R
import com.melvozo.view.ContainerLayout

internal class ContainerRefreshRunnable(private val activity: MainActivity) : Runnable {
    override fun run() {
        activity.findViewById<ContainerLayout>(R.id.flRandom).startHeartBeat()
    }
}
