/*
 * Shows a three-page intro pager built from the IntroSetup in the fragment arguments. Page swipes
 * and next-button taps go to a fragment-scoped IntroPagerViewModel, and its state flows back into
 * the view. While the view is started, that state is collected twice: once to scroll the pager,
 * and once to tell the activity-scoped IntroViewModel when isFinished is set. The fragment must be
 * created through newInstance, and the adapter must get its titles through setPages before any
 * page is created.
 */
package com.belnovik.billing.intro.presentation

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.annotation.DrawableRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.belnovik.billing.intro.model.IntroSetup
import com.belnovik.billing.utils.ViewBindingHolder
import com.belnovik.billing.utils.ViewUtils
import databinding.IntroPagerBinding
import common.CommonComponent
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import tracking.Tracker

internal class IntroPagerFragment : Fragment() {
    private val commonComponent: CommonComponent by lazy { CommonComponent.get(requireContext()) }
    /**
     * Built by createFactory, so the view model receives the application and the tracker from
     * CommonComponent.
     */
    private val viewModel: IntroPagerViewModel by viewModels(factoryProducer = ::createFactory)
    private val sharedViewModel: IntroViewModel by activityViewModels()
    private val bindingHolder = ViewBindingHolder<IntroPagerBinding>()
    private val binding: IntroPagerBinding
        get() = bindingHolder.binding

    /**
     * Arguments are read again on each access, and a missing bundle or key throws here.
     */
    private val introSetup: IntroSetup
        get() = requireArguments().getParcelable("INTRO_SETUP")!!

    private fun createFactory() =
        IntroViewModelFactory(
            application = requireActivity().application,
            tracker = commonComponent.tracker,
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Swallow back presses while the intro is shown
        activity?.onBackPressedDispatcher?.addCallback(this) { }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        bindingHolder.bindView(viewLifecycleOwner) {
            IntroPagerBinding.inflate(inflater, container, false)
        }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Copied into a local so the arguments are parsed once for the whole setup.
        val introSetup = introSetup
        binding.pager.adapter =
            IntroPagerAdapter(this).apply {
                setPages(
                    introSetup.page1Title,
                    introSetup.page2Title,
                    introSetup.page3Title,
                    introSetup.page1ImageResId,
                    introSetup.page2ImageResId,
                    introSetup.page3ImageResId,
                )
            }
        binding.pager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // If the view model then reports this same page, the page collector below
                    // calls setCurrentItem on the page already shown.
                    viewModel.onPageSelected(position)
                }
            },
        )
        binding.dotsIndicator.setViewPager2(binding.pager)

        binding.nextButton.setTitleText(ViewUtils.formatHtml(introSetup.continueButtonText))
        binding.nextButton.setOval(true)

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // distinctUntilChanged keeps other state changes, such as isFinished, from
                // re-scrolling. repeatOnLifecycle restarts collection on each start, so the
                // current page is reapplied after the view returns to the foreground.
                viewModel.state
                    .map { it.page }
                    .distinctUntilChanged()
                    .collect { page ->
                        binding.pager.setCurrentItem(page, true)
                    }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Every emitted state with isFinished true calls onIntroFinished, so it can fire
                // more than once, for example after a restart.
                viewModel.state
                    .collect { state ->
                        if (state.isFinished) sharedViewModel.onIntroFinished()
                    }
            }
        }
        binding.nextButton.setOnClickListener { viewModel.onNext() }
    }

    /**
     * Holds three titles and three images set after construction, and turns each position into an
     * IntroPageFragment.
     */
    internal class IntroPagerAdapter(
        fragment: Fragment,
    ) : FragmentStateAdapter(fragment) {
        private var page1Title: String? = null
        private var page2Title: String? = null
        private var page3Title: String? = null

        /**
         * 0 stands for no image until setPages supplies a resource.
         */
        @DrawableRes
        private var page1ImageResId: Int = 0

        @DrawableRes
        private var page2ImageResId: Int = 0

        @DrawableRes
        private var page3ImageResId: Int = 0

        fun createPage(
            title: String,
            @DrawableRes imageResId: Int,
        ) = IntroPageFragment.newInstance(title, imageResId)

        fun setPages(
            page1Title: String?,
            page2Title: String?,
            page3Title: String?,
            @DrawableRes page1ImageResId: Int,
            @DrawableRes page2ImageResId: Int,
            @DrawableRes page3ImageResId: Int,
        ) {
            this.page1Title = page1Title
            this.page2Title = page2Title
            this.page3Title = page3Title
            this.page1ImageResId = page1ImageResId
            this.page2ImageResId = page2ImageResId
            this.page3ImageResId = page3ImageResId
        }

        /**
         * Position 0 maps to page 1, up to position 2 for page 3. A null title throws here, as it
         * does when setPages was never called.
         */
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> createPage(page1Title!!, page1ImageResId)
                1 -> createPage(page2Title!!, page2ImageResId)
                2 -> createPage(page3Title!!, page3ImageResId)
                else -> error("There is no page $position.")
            }
        }

        /**
         * The count comes from the view model's constant. If that constant exceeds 3,
         * createFragment(3) hits the error branch.
         */
        override fun getItemCount(): Int = IntroPagerViewModel.PAGE_COUNT
    }

    companion object Factory {
        /**
         * Stores the setup under the same key that the introSetup getter reads.
         */
        fun newInstance(introSetup: IntroSetup): IntroPagerFragment {
            return IntroPagerFragment().apply {
                arguments = bundleOf("INTRO_SETUP" to introSetup)
            }
        }
    }

    internal class IntroViewModelFactory(
        val application: Application,
        val tracker: Tracker,
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * Returns an IntroPagerViewModel whatever modelClass is requested, so this factory suits
         * only that view model.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            IntroPagerViewModel(
                application = application,
                tracker = tracker,
            ) as T
    }
}
