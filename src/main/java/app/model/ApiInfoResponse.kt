/*
 * Holds a server configuration reply mapped by Gson: integer ad flags, lists of ad unit strings, a
 * code, a url and a cleanUser flag.
 */
package app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field has a default, so JSON keys that are missing leave 0 or null, except fulls, which
 * starts empty and is filled from the "native" key.
 */
data class ApiInfoResponse(
    @SerializedName("show_ad")
    var showAd: Int = 0,
    @SerializedName("ad_video")
    var adVideo: Int = 0,
    @SerializedName("ad_banner")
    var adBanner: Int = 0,
    @SerializedName("ad_interstitial")
    var adInterstitial: Int = 0,
    @SerializedName("ad_native")
    var adNative: Int = 0,
    @SerializedName("native")
    var fulls: MutableList<String> = mutableListOf(),
    @SerializedName("banner")
    var banners: MutableList<String>? = null,


    @SerializedName("code")
    var code: Int = 0,
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("clean_user")
    var cleanUser: Int = 0
    ) :
    Serializable{

}
