/*
 * Holds whether the intro has ended as a state flow whose two flags are set together.
 * onIntroFinished tracks "intro_finished" and sets both flags; any later call returns at the
 * guard, so the event is tracked once per view model.
 */
package com.belnovik.billing.intro.presentation

import android.app.Application
import com.belnovik.common.arch.SimpleViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import tracking.Tracker

/** The intro as a whole: finished once its last page moves on. */
class IntroViewModel(application: Application, private val tracker: Tracker) : SimpleViewModel(application, tracker) {

    data class UiState(
        val isFinished: Boolean = false,
        val shouldFinish: Boolean = false,
    )

    private val mutableState = MutableStateFlow(UiState())
    val state: StateFlow<UiState> = mutableState

    fun onIntroFinished() {
        if (mutableState.value.isFinished) return
        tracker.track("intro_finished")
        mutableState.update { it.copy(isFinished = true, shouldFinish = true) }
    }
}
