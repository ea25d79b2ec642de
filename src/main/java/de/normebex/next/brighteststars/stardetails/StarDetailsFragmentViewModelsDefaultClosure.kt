/*
 * Acts as a function that yields a ViewModelProvider.Factory: the lazily held owner's default
 * factory when that owner provides one, otherwise the fragment's own default factory.
 */
package de.normebex.next.brighteststars.stardetails

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class StarDetailsFragmentViewModelsDefaultClosure(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // The lazy owner is resolved only when a factory is requested, not when this closure is
        // constructed.
        val owner = ownerDelegate.value
        // Prefer the owner's default factory, fall back to the fragment's
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
