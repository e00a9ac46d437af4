/*
 * Shows one page of a paged paywall: a title, a subtitle and an optional image, all read from the
 * fragment arguments. `newInstance` writes those arguments, and the getters read them back under
 * the same keys. `onCreateView` inflates the binding through the holder. `onViewCreated` then
 * sizes the status-bar spacer from the window insets, fills the texts and colours, and shows
 * either a bundled drawable or an image loaded by Glide.
 */
package com.belnovik.billing.paywall.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.core.graphics.Insets
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.belnovik.billing.utils.ViewBindingHolder
import com.belnovik.billing.utils.ViewUtils
import resources.ResourceDrawables
import databinding.PagerPaywallBinding

internal class PagerPaywallPageFragment : Fragment() {
    /**
     * The keys read here must match the keys written in `newInstance`; an int key that is absent
     * yields 0.
     */
    @ColorInt
    fun getTitleColor(): Int = requireArguments().getInt("TITLE_COLOR")
    /**
     * The `!!` throws if the fragment was created without `newInstance` and so has no arguments.
     */
    fun getSubtitleText(): String = requireArguments().getString("SUBTITLE_TEXT")!!

    @ColorInt
    fun getSubtitleColor(): Int = requireArguments().getInt("SUBTITLE_COLOR")
    fun getTitleText(): String = requireArguments().getString("TITLE_TEXT")!!
    fun getImageUrl(): String = requireArguments().getString("IMAGE_URL")!!

    /**
     * `binding` reads through this holder, which `onCreateView` fills, so `binding` is only usable
     * once that call has run.
     */
    private val bindingHolder = ViewBindingHolder<PagerPaywallBinding>()
    val binding: PagerPaywallBinding get() = bindingHolder.binding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) =
        bindingHolder.bindView(viewLifecycleOwner) {
            PagerPaywallBinding.inflate(inflater, container, false)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The top inset goes to the `statusBar` spacer view, and the returned insets have their
        // top zeroed so views below do not pad for it again; with a status top of 24 and a
        // navigation top of 0, the spacer is 24 px tall.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->

            val statusBarInsets = windowInsets.getInsets(
                WindowInsetsCompat.Type.statusBars()
            )
            val navigationBarInsets = windowInsets.getInsets(
                WindowInsetsCompat.Type.navigationBars()
            )

            binding.statusBar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                height = (statusBarInsets.top + navigationBarInsets.top)
            }
            WindowInsetsCompat.Builder(windowInsets)
                .setInsets(
                    WindowInsetsCompat.Type.statusBars(),
                    Insets.of(
                        statusBarInsets.left,
                        0,
                        statusBarInsets.right,
                        statusBarInsets.bottom
                    )
                )
                .setInsets(
                    WindowInsetsCompat.Type.navigationBars(),
                    Insets.of(
                        navigationBarInsets.left,
                        0,
                        navigationBarInsets.right,
                        navigationBarInsets.bottom
                    )
                )
                .build()
        }
        // This asks for a fresh insets dispatch so the listener runs even if insets were already
        // delivered before it was attached.
        ViewCompat.requestApplyInsets(binding.root)

        // The title and subtitle texts may carry HTML markup, which `ViewUtils.formatHtml` turns
        // into displayable text.
        binding.title.text = ViewUtils.formatHtml(getTitleText())
        binding.title.setTextColor(getTitleColor())
        binding.subtitle.text = ViewUtils.formatHtml(getSubtitleText())
        binding.subtitle.setTextColor(getSubtitleColor())

        val url = getImageUrl()
        if (url.isNotEmpty()) {
            // A value marked with '@' names a bundled drawable; anything else is loaded by Glide
            val drawable = if (url.contains('@')) {
                // `substring(1)` drops only the first character, so "@paywall_bg" looks up
                // "paywall_bg".
                ResourceDrawables.getDrawable(requireContext(), url.substring(1))
            } else {
                null
            }
            if (drawable != null) {
                // Clearing first stops a pending Glide request from later overwriting the drawable
                // set just below.
                Glide.with(this).clear(binding.image)
                binding.image.setImageDrawable(drawable)
            } else {
                // Glide is used both when the value has no '@' and when the drawable lookup
                // returned null.
                Glide.with(this).load(url).into(binding.image)
            }
        } else {
            // An empty URL clears any Glide request and leaves the image view without an image.
            Glide.with(this).clear(binding.image)
        }
    }

    companion object {
        /**
         * Values passed here go into the fragment's arguments `Bundle`, which the framework
         * restores when it recreates the fragment, so the getters still work after recreation.
         */
        fun newInstance(
            titleText: String,
            @ColorInt titleColor: Int,
            subtitleText: String,
            @ColorInt subtitleColor: Int,
            imageUrl: String
        ): PagerPaywallPageFragment {
            val fragment = PagerPaywallPageFragment()
            val args = bundleOf(
                "TITLE_TEXT" to titleText,
                "TITLE_COLOR" to titleColor,
                "SUBTITLE_TEXT" to subtitleText,
                "SUBTITLE_COLOR" to subtitleColor,
                "IMAGE_URL" to imageUrl
            )
            fragment.arguments = args
            return fragment
        }

    }
}
