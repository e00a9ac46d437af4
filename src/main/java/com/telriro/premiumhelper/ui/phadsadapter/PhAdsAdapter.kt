/*
 * An abstract RecyclerView adapter that fills each bound row with an ad view. On bind, a coroutine
 * on the IO dispatcher asks PhAdsState for the view at that position. It then switches to the main
 * thread to attach the view to the holder's root. Subclasses supply holder creation and the item
 * count.
 */
package com.telriro.premiumhelper.ui.phadsadapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import c3.g_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@SuppressLint("CheckResult", "NotifyDataSetChanged")
abstract class PhAdsAdapter constructor(
    private val adsHelper: PhAdsState
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val scope = CoroutineScope(Dispatchers.IO)

    @Suppress("unused")
    enum class AdType {
        NATIVE,
        BANNER
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // If the row's root is not a ViewGroup, the ad is not attached.
        val container = holder.itemView as? ViewGroup
        scope.launch {
            try {
                val adView = adsHelper.getAdView(position)
                // Views may only be touched on the main thread.
                withContext(Dispatchers.Main) {
                    if (container != null && adView != null) {
                        // A view can have only one parent, so detach it before adding it here
                        if (adView.parent != null) {
                            (adView.parent as ViewGroup).removeView(adView)
                        }
                        // The width is fixed to the container's width. The height is unspecified,
                        // so the ad view picks its own height.
                        adView.measure(
                            View.MeasureSpec.makeMeasureSpec(
                                container.width,
                                View.MeasureSpec.EXACTLY
                            ), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                        )
                        adView.layout(
                            0, 0, container.measuredWidth, container.measuredHeight
                        )
                        container.addView(adView)
                    }
                }
            } catch (e: Exception) {
                // Errors while fetching or attaching are caught here, so a failed ad leaves the
                // row empty.
                g_2.a().d(e)
                e.printStackTrace()
            }
        }
    }

    companion object
}
