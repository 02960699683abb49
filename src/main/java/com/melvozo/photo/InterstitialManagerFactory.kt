package com.melvozo.photo

/**
 * Builds the shared InterstitialAdManager on first use.
 */
internal object InterstitialManagerFactory : () -> InterstitialAdManager {
    /**
     * Every call returns a new instance; nothing is cached here.
     */
    override fun invoke() = InterstitialAdManager()
}
