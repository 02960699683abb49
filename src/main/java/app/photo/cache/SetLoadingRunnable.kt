/*
 * Asks the given manager to refresh its data, passing true.
 */
package app.photo.cache

internal class SetLoadingRunnable(private val cache: WebSocketManager) : Runnable {
    override fun run() {
        cache.refreshData(true)
    }
}
