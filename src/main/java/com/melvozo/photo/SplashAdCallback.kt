/*
 * Applies a successful result as config to the splash screen, then goes to main if ads are off and
 * the splash ad has not finished. Failed results and exceptions are ignored.
 */
package com.melvozo.photo

internal class SplashAdCallback(private val activity: SplashActivity) : (String, Boolean) -> Unit {
    override fun invoke(result: String, success: Boolean) {
        if (success) {
            try {
                activity.onConfigLoaded(result)
                if (CustomApplication.instance.appConfig.showAd == 0
                        && activity.isAdFinished.not()) {
                    activity.goToMain()
                }
            } catch (e: Exception) {
            }
        }
    }
}
