package app.photo.cache

/**
 * Handles the fetch result; the fetching flag is cleared on failure too.
 */
internal class ResultCallback(private val outer: RetryLoadHandler) : ((String, Boolean) -> Unit) {

    override fun invoke(str: String, isSuccess: Boolean) {
        // Only a successful response is parsed into the repository.
        if (isSuccess) {
            PhotoRepository.loadPhotoListFromJson(str)
        }
        outer.outer.fetching = false
    }
}
