package de.normebex.next.brighteststars.starslist

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Default factory producer: uses the owner's default factory if it has one,
 * otherwise the fragment's default factory.
 */
class StarsListFragmentViewModelsDefaultClosure(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {

    /**
     * Called when a factory is needed; the lazy owner is resolved here, not when the closure is
     * built.
     */
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerDelegate.value
        // An owner without a default factory falls back to the fragment's own factory.
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
