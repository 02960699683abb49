/*
 * Keeps daily ad quotas in the "appData" preferences: separate impression and click counters for
 * banner (kind 1), native (kind 2) and interstitial (kind 3) ads. resetAdCountsIfNewDay refills
 * every counter once per calendar day. recordAdImpression and recordAdClick each lower one
 * counter, and hasAdQuota lets an ad through only while both of its counters stay above zero. The
 * reset has to run first each day, because before that hasAdQuota reads missing keys as 0 and
 * refuses.
 */
package app.photo.cache

import android.content.Context
import com.melvozo.photo.CustomApplication
import java.util.Calendar
import java.util.Date

object AdCounter {
    /**
     * 每天第一次进入app重置广告点击次数
     */
    fun resetAdCountsIfNewDay() {
        val shared = CustomApplication.instance.getSharedPreferences("appData", Context.MODE_PRIVATE)
        // A stored stamp of 0 (never set) counts as a different day, so the first launch always
        // writes the quotas and the stamp.
        val isSameDay: Boolean = isSameDay(shared.getLong("to_day_time", 0))
        if (!isSameDay) {
            // Starting quotas per day are banner 5 shows and 3 clicks, native 2 and 2,
            // interstitial 15 and 7; apply() writes to disk asynchronously.
            CustomApplication.instance.getSharedPreferences("appData", Context.MODE_PRIVATE).edit()
                .putInt("banner_count", 5)
                .putInt("banner_click_count", 3)
                .putInt("native_count", 2)
                .putInt("native_click_count", 2)
                .putInt("interstitial_count", 15)
                .putInt("interstitial_click_count", 7)
                .putLong("to_day_time", System.currentTimeMillis())
                .apply()
        }
    }

    /**
     * 广告点击事件
     */
    // ad kinds: 1 = banner, 2 = native, 3 = interstitial
    fun recordAdClick(adKind: Int) {
        // Kinds other than 1, 2 and 3 fall through and change nothing.
        when(adKind) {
            1 -> {
                decrementAdCount("banner_click_count")
            }
            3 -> {
                decrementAdCount("interstitial_click_count")
            }
            2 -> {
                decrementAdCount("native_click_count")
            }
        }
    }

    /**
     * 完整展示广告
     */
    fun recordAdImpression(adKind: Int) {
        when(adKind) {
            1 -> {
                decrementAdCount("banner_count")
            }
            3 -> {
                decrementAdCount("interstitial_count")
            }
            2 -> {
                decrementAdCount("native_count")
            }
        }
    }

    private fun decrementAdCount(adCountKey: String) {
        val shared = CustomApplication.instance.getSharedPreferences("appData", Context.MODE_PRIVATE)
        // A missing key is treated as 2, so the first decrement stores 1; this differs from the 0
        // default used by isAdLimitReached.
        val count = shared.getInt(adCountKey, 2) - 1
        // The stored counter never goes below zero: from 1 it writes 0, and from 0 the computed -1
        // is dropped and 0 stays.
        if (count >= 0) {
            CustomApplication.instance.getSharedPreferences("appData", Context.MODE_PRIVATE).edit()
                .putInt(adCountKey, count).apply()
        }
    }

    /**
     * True means the kind may still be shown; unknown kinds return false.
     */
    fun hasAdQuota(adKind: Int) = when(adKind) {
        1 -> {
            isAdLimitReached("banner_count", "banner_click_count")
        }
        3 -> {
            isAdLimitReached("interstitial_count", "interstitial_click_count")
        }
        2 -> {
            isAdLimitReached("native_count", "native_click_count")
        }
        else -> false
    }

    private fun isAdLimitReached(adCountKey: String, adClickCountKey: String): Boolean {
        val shared = CustomApplication.instance.getSharedPreferences("appData", Context.MODE_PRIVATE)
        // The click counter is read only when impressions remain, so both must be positive, e.g.
        // banner 0 shows and 3 clicks gives false.
        var res = shared.getInt(adCountKey, 0) > 0
        if (res) {
            res = shared.getInt(adClickCountKey, 0) > 0
        }
        return res
    }

    private fun isSameDay(t: Long): Boolean {
        if (t == 0L) return false
        val calendar = Calendar.getInstance()
        val cal = Calendar.getInstance()
        calendar.time = Date(System.currentTimeMillis())
        cal.time = Date(t)
        val isSameYear = cal[Calendar.YEAR] == calendar[Calendar.YEAR]
        if (isSameYear) {
            // Year and day-of-year are compared in the device's default time zone, so a stamp from
            // 23:59 and a check at 00:01 count as different days.
            return cal[Calendar.DAY_OF_YEAR] - calendar[Calendar.DAY_OF_YEAR] == 0
        }
        return false
    }
}
