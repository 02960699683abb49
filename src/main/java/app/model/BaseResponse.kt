/*
 * Generic reply envelope with a status code and a typed payload; the code field ret is private, so
 * only the nullable data payload is readable.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class BaseResponse<T>(
    @SerializedName("code")
    private val ret: Int = 0,
    @SerializedName("data")
    val data: T? = null
)
