/*
 * Shows one intro page, a title and an image read from its arguments, which newInstance writes
 * under the same keys. The view binding is tied to the view lifecycle. Once the view exists, an
 * insets listener on insetsView sizes the statusBar view from the top window insets. The listener
 * returns the insets with the top of the status and navigation bar types set to zero, and a new
 * insets pass is requested right after the listener is set.
 */
package com.belnovik.billing.intro.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import androidx.annotation.DrawableRes
import androidx.core.graphics.Insets
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsCompat.Type.navigationBars
import androidx.core.view.WindowInsetsCompat.Type.statusBars
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import com.belnovik.billing.utils.ViewBindingHolder
import databinding.FragmentIntroPageBinding

class IntroPageFragment : Fragment() {

    private val bindingHolder = ViewBindingHolder<FragmentIntroPageBinding>()
    private val binding get() = bindingHolder.get()
    /**
     * Throws if the arguments lack TITLE, and requireArguments throws if there are no arguments at
     * all.
     */
    private val title get() = requireArguments().getString("TITLE")!!

    @get:DrawableRes
    private val imageResId: Int get() = requireArguments().getInt("IMAGE_RES_ID")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Passes viewLifecycleOwner, not the fragment, so the holder's binding follows the
        // lifetime of this view.
        return bindingHolder.bindView(viewLifecycleOwner) { FragmentIntroPageBinding.inflate(inflater, container, false) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewCompat.setOnApplyWindowInsetsListener(binding.insetsView) { v, insets ->
            applyWindowInsets(v, insets)
        }
        // Asks for a fresh insets dispatch, so the listener runs even if insets were applied
        // before it was set.
        ViewCompat.requestApplyInsets(binding.insetsView)

        binding.title.text = title
        binding.image.setImageResource(imageResId)
    }

    private fun applyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Size the status bar view from the top insets, then consume those top insets
        val statusBarInsets = insets.getInsets(statusBars())
        val statusBarHeight = statusBarInsets.top
        val navigationBarInsets = insets.getInsets(navigationBars())
        val navigationBarHeight = navigationBarInsets.top
        binding.statusBar.updateLayoutParams<MarginLayoutParams> {
            // For example, a top status inset of 63 and a navigation top inset of 0 give a height
            // of 63 px.
            height = statusBarHeight + navigationBarHeight
        }

        // Copies the incoming insets but sets the top of both bar types to 0, keeping left, right
        // and bottom; this result is what the listener returns.
        return WindowInsetsCompat.Builder(insets)
            .setInsets(
                statusBars(),
                Insets.of(
                    statusBarInsets.left,
                    0,
                    statusBarInsets.right,
                    statusBarInsets.bottom,
                ),
            )
            .setInsets(
                navigationBars(),
                Insets.of(
                    navigationBarInsets.left,
                    0,
                    navigationBarInsets.right,
                    navigationBarInsets.bottom,
                ),
            )
            .build()
    }

    companion object {
        /**
         * These keys must match the ones read by title and imageResId.
         */
        fun newInstance(title: String, @DrawableRes imageResId: Int): IntroPageFragment {
            return IntroPageFragment().apply {
                arguments = bundleOf(
                    "TITLE" to title,
                    "IMAGE_RES_ID" to imageResId,
                )
            }
        }
    }
}
