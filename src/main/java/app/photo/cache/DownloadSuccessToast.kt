/*
 * Same shape as the failure toast but with the download-success message; saveBytesToFile posts it
 * after a write that did not throw.
 */
package app.photo.cache

import android.content.Context
import android.widget.Toast
import com.melvozo.rp.R

object DownloadSuccessToast : (Context) -> Unit {
    override fun invoke(ctx: Context) {
        Toast.makeText(
                ctx,
                ctx.getString(R.string.download_success),
                Toast.LENGTH_SHORT
        ).show()
    }
}
