// Stand-in for Anko (org.jetbrains.anko) written for this project, with only the members the app calls.
package org.jetbrains.anko

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import java.lang.ref.WeakReference
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/** Carries a weak reference to the object that started a background task. */
class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

/** One shared worker, so background tasks run one at a time in submission order. */
private object BackgroundExecutor {
    /**
     * Tasks run one at a time here, while Anko's doAsync uses a pool of several threads, so its
     * tasks may overlap.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "anko-async").apply { isDaemon = true }
    }
}

private fun postToMain(action: () -> Unit) {
    Handler(Looper.getMainLooper()).post { action() }
}

/** Posts f(owner) to the main thread; returns false (and posts nothing) if the owner is gone. */
fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    val owner = weakRef.get() ?: return false
    postToMain { f(owner) }
    return true
}

/**
 * Runs task on the shared background thread. A thrown exception goes to exceptionHandler
 * when one is given; otherwise it is logged and swallowed.
 */
fun <T> T.doAsync(
    exceptionHandler: ((Throwable) -> Unit)? = null,
    task: AnkoAsyncContext<T>.() -> Unit
): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return BackgroundExecutor.executor.submit(Callable<Unit> {
        try {
            context.task()
        } catch (t: Throwable) {
            if (exceptionHandler != null) {
                exceptionHandler(t)
            } else {
                Log.e("Anko", "doAsync task failed", t)
            }
        }
        Unit
    })
}

/** Runs f at once when already on the main thread, otherwise posts it to the main looper. */
fun Context.runOnUiThread(f: Context.() -> Unit) {
    if (Looper.myLooper() === Looper.getMainLooper()) {
        f()
    } else {
        postToMain { f() }
    }
}
