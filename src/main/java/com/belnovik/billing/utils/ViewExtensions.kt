package com.belnovik.billing.utils

import android.view.View

/** Shows the view, or removes it from the layout. */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
