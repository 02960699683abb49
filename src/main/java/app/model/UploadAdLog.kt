/*
 * Ad event log entry for Gson, set only through its constructor because every property is private;
 * behavior and errorCode may be null.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class UploadAdLog(
    @SerializedName("userId")
    private val userId: Long,
    @SerializedName("adId")
    private val adId: String,
    @SerializedName("adType")
    private val adType: String,
    @SerializedName("behavior")
    private val behavior: Int?,
    @SerializedName("errorCode")
    private val errorCode: Int?,
)
