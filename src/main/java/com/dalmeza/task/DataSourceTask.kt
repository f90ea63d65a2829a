package com.dalmeza.task

import kotlinx.coroutines.withTimeoutOrNull
import model.DataSource

class DataSourceTask(private val dataSource: DataSource) {
    
    suspend fun stop() {
        dataSource.stop()
    }
    
    /**
     * stop() gets at most 1000 ms. On timeout it is cancelled and this returns normally.
     */
    suspend fun stopWithTimeout() {
        withTimeoutOrNull(1000) {
            dataSource.stop()
        }
    }
}
