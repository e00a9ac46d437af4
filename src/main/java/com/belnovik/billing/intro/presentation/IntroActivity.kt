/*
 * Hosts the intro by inflating its layout, reading the IntroSetup extra and, on first creation
 * only, placing an IntroPagerFragment built from it into the fragment container. An
 * IntroViewModel, made by a factory from the application and the tracker on CommonComponent,
 * drives closing. While started, the activity collects its state and finishes once shouldFinish is
 * true. Back presses are swallowed, so leaving goes only through that state.
 */
package com.belnovik.billing.intro.presentation

import android.app.Application
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.belnovik.billing.intro.model.IntroSetup
import com.belnovik.billing.utils.ViewBindingHolder
import common.CommonComponent
import databinding.ActivityIntroBinding
import kotlinx.coroutines.launch
import tracking.Tracker

class IntroActivity : AppCompatActivity() {

    private val component by lazy { CommonComponent.get(this) }
    /**
     * The factory runs only on first access, which happens inside the collector launched in
     * onCreate.
     */
    private val viewModel by viewModels<IntroViewModel> { createViewModelFactory() }

    private fun createViewModelFactory() = ViewModelFactory(application, component.tracker)

    private val binding = ViewBindingHolder<ActivityIntroBinding>()
    private val getBinding get() = binding.get()
    /**
     * Throws if the activity was started without an INTRO_SETUP extra.
     */
    private val getIntroSetup get() = intent.getParcelableExtra<IntroSetup>("INTRO_SETUP")!!

    class ViewModelFactory(
        val application: Application,
        val tracker: Tracker,
    ) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return IntroViewModel(application, tracker) as T
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.bindView(this) {
            ActivityIntroBinding.inflate(layoutInflater).also { setContentView(it.root) }
        }

        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED, and is cancelled and
            // restarted as the lifecycle moves.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect {
                    if (it.shouldFinish) {
                        finish()
                    }
                }
            }
        }

        onBackPressedDispatcher.addCallback(this) {
            //block back actions
        }

        // Skipped on recreation, because the fragment manager restores the pager fragment it
        // already holds.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(getBinding.fragmentContainer.id, IntroPagerFragment.newInstance(getIntroSetup))
                .commit()
        }
    }

    companion object

}
