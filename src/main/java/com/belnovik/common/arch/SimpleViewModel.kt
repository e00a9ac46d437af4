/*
 * Base view model that builds use-case commands tied to its own coroutine scope, so their work
 * stops when the view model is cleared. Each result passes through the tracker's error reporting
 * before it reaches the subclass's callback.
 */
package com.belnovik.common.arch

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.belnovik.common.arch.use_case.UseCase
import com.belnovik.common.arch.use_case.UseCaseCommand
import com.belnovik.common.arch.use_case.UseCaseResult
import com.belnovik.common.arch.use_case.reportError
import tracking.Tracker

abstract class SimpleViewModel(
    application: Application,
    private val tracker: Tracker
) : AndroidViewModel(application) {

    val appContext: Application
        get() = getApplication()

    /**
     * allowMultipleRuns goes straight to UseCaseCommand, and block receives every emitted result,
     * including the running-state and error results.
     */
    fun <Result, Params> createCommand(
        useCase: UseCase<Result, in Params>,
        allowMultipleRuns: Boolean = false,
        block: (UseCaseResult<Result>) -> Unit,
    ): UseCaseCommand<Result, Params> = UseCaseCommand(
        useCase = useCase,
        scope = viewModelScope,
        allowMultipleRuns = allowMultipleRuns,
        block = {
            // Errors are sent to the tracker before the result is handed on.
            it.reportError { error -> tracker.trackError(error) }
            block(it)
        }
    )
}
