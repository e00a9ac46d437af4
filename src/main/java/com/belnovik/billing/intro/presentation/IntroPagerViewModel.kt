package com.belnovik.billing.intro.presentation

import android.app.Application
import com.belnovik.common.arch.SimpleViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import tracking.Tracker

/** The intro's pages: the one shown, and whether the last one has moved on. */
class IntroPagerViewModel(application: Application, private val tracker: Tracker) : SimpleViewModel(application, tracker) {

    data class UiState(
        val page: Int = 0,
        val isFinished: Boolean = false,
    )

    private val mutableState = MutableStateFlow(UiState())
    val state: StateFlow<UiState> = mutableState

    fun onPageSelected(position: Int) {
        mutableState.update { it.copy(page = position) }
    }

    /** Moves to the next of the three pages; on the last one the intro is finished. */
    fun onNext() {
        val page = mutableState.value.page
        tracker.track("intro_next_${page + 1}")
        if (page < PAGE_COUNT - 1) {
            mutableState.update { it.copy(page = page + 1) }
        } else {
            mutableState.update { it.copy(isFinished = true) }
        }
    }

    companion object {
        const val PAGE_COUNT = 3
    }
}
