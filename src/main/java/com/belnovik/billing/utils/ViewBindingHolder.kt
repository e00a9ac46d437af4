/*
 * Holds the view binding made in bindView until the owner is destroyed, so binding, get and
 * requireValue throw before the first bindView and after destruction.
 */
package com.belnovik.billing.utils

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding

/** Keeps a view binding while its owner (an activity or a fragment's view) lives. */
class ViewBindingHolder<T : ViewBinding> {
    private var value: T? = null

    val binding: T get() = requireValue()

    fun get(): T = requireValue()

    fun requireValue(): T = value ?: throw IllegalStateException("The view is not bound")

    fun bindView(owner: LifecycleOwner, create: () -> T): View {
        val created = create()
        value = created
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                // Clears the binding only if no later bindView has replaced it.
                if (value === created) value = null
            }
        })
        return created.root
    }
}
