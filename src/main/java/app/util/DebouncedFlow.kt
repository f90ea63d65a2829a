package app.util

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * A StateFlow view of [source] whose collectors see a value only once it has held for
 * [debounceMs], so a state that flips back within that time is not reported.
 */
@OptIn(ExperimentalForInheritanceCoroutinesApi::class, kotlinx.coroutines.FlowPreview::class)
class DebouncedFlow<T>(private val debounceMs: Int, private val source: StateFlow<T>) : StateFlow<T> {

    override val value: T get() = source.value
    override val replayCache: List<T> get() = source.replayCache

    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        source.debounce(debounceMs.toLong()).distinctUntilChanged().collect(collector)
        awaitCancellation()
    }
}
