package common

import android.view.View
import android.view.ViewGroup

/** Moves a cached web view into a screen's container and out again. */
object WebViewContainer {

    fun attach(container: ViewGroup, view: View) {
        if (view.parent === container) return
        (view.parent as? ViewGroup)?.removeView(view)
        container.addView(view)
    }

    fun detach(container: ViewGroup, view: View) {
        if (view.parent === container) container.removeView(view)
    }
}
