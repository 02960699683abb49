/*
 * Moves the splash screen on to main whenever it is invoked.
 */
package com.melvozo.photo

internal class SplashTimeoutCallback(private val activity: SplashActivity) : () -> Unit {
    override fun invoke() {
        activity.goToMain()
    }
}
