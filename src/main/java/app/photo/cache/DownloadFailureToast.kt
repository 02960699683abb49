/*
 * Shows the short download-failure toast; as a (Context) -> Unit object it can be passed directly
 * to runOnUiThread.
 */
package app.photo.cache

import android.content.Context
import android.widget.Toast
import com.melvozo.rp.R

object DownloadFailureToast : (Context) -> Unit {
    override fun invoke(ctx: Context) {
        Toast.makeText(
                ctx,
                ctx.getString(R.string.download_failure),
                Toast.LENGTH_SHORT
        ).show()
    }
}
