/*
 * Process-wide slot holding the parent job for repository background work.
 */
package app.repository

import kotlinx.coroutines.CompletableJob

object CoroutineJobHolder {
    /** The parent of the next repository task; the screens replace it before starting one. */
    @JvmField
    var job: CompletableJob? = null
}
