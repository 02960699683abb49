package com.melvozo.photo

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import app.model.ApiInfoResponse
import com.google.gson.Gson
import com.melvozo.rp.R
import com.melvozo.view.CircleProgressView

/**
 * 启动页: loads the app config from the server, shows the splash interstitial when ads are on,
 * then opens the main screen; the countdown opens it anyway when it runs out.
 */
class SplashActivity : AppCompatActivity() {

    /**
     * Set when the splash ad has closed, or when none could show.
     */
    var isAdFinished = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        val countdown = findViewById<CircleProgressView>(R.id.cpvCountdown)
        // The text and the timeout use the same count, so they end together: 5 s, or 5000 ms.
        countdown.postSeconds(SPLASH_SECONDS)
        // The timeout opens the main screen even if the config or the ad never answers.
        countdown.postDelayed(Runnable(SplashTimeoutCallback(this)), SPLASH_SECONDS * 1000L)
        AdReporter.reporter.request("config", SplashAdCallback(this))
    }

    fun onConfigLoaded(json: String) {
        CustomApplication.instance.appConfig = Gson().fromJson(json, ApiInfoResponse::class.java)
        // With showAd anything other than 1, only the countdown opens the main screen.
        if (CustomApplication.instance.appConfig.showAd == 1) {
            // Called once the ad has loaded or failed; showAd closes at once when none is ready.
            InterstitialAdManager.instance.requestAd {
                InterstitialAdManager.instance.showAd {
                    isAdFinished = true
                    goToMain()
                }
            }
        }
    }

    /**
     * Only the first call opens the main screen.
     */
    fun goToMain() {
        // finish() sets isFinishing, so whichever of the ad and the countdown comes later returns
        // here.
        if (isFinishing) return
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    companion object {
        private const val SPLASH_SECONDS = 5
    }
}
