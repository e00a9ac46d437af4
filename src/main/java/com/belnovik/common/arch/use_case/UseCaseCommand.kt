package com.belnovik.common.arch.use_case

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class UseCaseCommand<Result, Params>(
    private val useCase: UseCase<Result, in Params>,
    private val scope: CoroutineScope,
    private val allowMultipleRuns: Boolean,
    block: (UseCaseResult<Result>) -> Unit,
) {
    /**
     * replay = 1 keeps the latest result, so the collector started in init still receives it even
     * if it subscribes after the emit.
     */
    private val results = MutableSharedFlow<UseCaseResult<Result>>(replay = 1)
    private var running = false
    private var job: Job? = null

    init {
        scope.launch { results.collect { block(it) } }
    }

    fun execute(params: Params) {
        val previousJob = job
        val newJob = scope.launch {
            // If the job is already running we ignore new requests, if allowMultipleRuns is true
            // we cancel the previous run and start a new one.
            if (isRunning()) {
                if (allowMultipleRuns) previousJob?.cancel() else return@launch
            }
            running = true
            results.emit(UseCaseResult(isRunning = true))
            try {
                val result = useCase.execute(params)
                // A run cancelled while the use case was executing does not emit its result.
                ensureActive()
                results.emit(UseCaseResult(result = result))
            } catch (exception: Exception) {
                // A run cancelled for a newer one ends here, reporting nothing; the newer run owns
                // the running flag.
                ensureActive()
                results.emit(UseCaseResult(exception = exception))
            }
            running = false
        }
        // A previous job is only kept when multiple runs are allowed, because only then is it
        // cancelled.
        if (allowMultipleRuns) job = newJob
    }

    fun isRunning(): Boolean = running
}
