/*
 * Wraps a data source's stop call as a coroutine job. Kind 1 gives stop one second and then moves
 * on, while other kinds wait for it to finish.
 */
package com.dalmeza.task

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.Continuation
import model.DataSource

class DataSourceTask(private val dataSource: DataSource, unused: Continuation<*>? = null, private val kind: Int = 0) : suspend (CoroutineScope) -> Unit {

    // Kind 1 stops with the timeout, any other kind stops without one.
    override suspend fun invoke(scope: CoroutineScope) = if (kind == 1) stopWithTimeout() else stop()
    
    suspend fun stop() {
        dataSource.stop()
    }
    
    suspend fun stopWithTimeout() {
        // If stop runs past 1000 ms it is cancelled and null is discarded, so the caller cannot
        // tell whether stop completed.
        withTimeoutOrNull(1000) {
            dataSource.stop()
        }
    }
}
