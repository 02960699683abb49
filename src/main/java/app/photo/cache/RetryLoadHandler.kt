/*
 * Fetches the photo list only when count is at most 3 and no fetch is running. The fetching flag
 * blocks overlap until ResultCallback clears it.
 */
package app.photo.cache

import com.melvozo.photo.PhotoListApi

internal class RetryLoadHandler(val outer: WebSocketManager) : ((Int) -> Unit) {

    override fun invoke(count: Int) {
        if (count <= 3 && !outer.fetching) {
            outer.fetching = true
            PhotoListApi.fetchPhotoList(ResultCallback(this))
        }
    }
}
