package app.photo.cache

import com.melvozo.photo.MainActivity

/**
 * Takes a queued photo only while count is below the total coordinates.
 */
internal class PhotoCountChecker(val outer: WebSocketManager) : ((Int) -> Unit) {

    override fun invoke(count: Int) {
        if (count < MainActivity.getTotalCoordinates()) {
            PhotoRepository.takeQueuedPhoto(PhotoDataHandler(this))
        }
    }
}
