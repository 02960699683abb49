/*
 * Refreshes the manager's data, then schedules its next reconnect, then logs.
 */
package app.photo.cache

internal class PostDelayedRunnable(private val cache: WebSocketManager) : Runnable {

    override fun run() {
        cache.refreshData()

        cache.scheduleReconnect()

        Logger.log("postDelayed", "执行了")
    }
}
