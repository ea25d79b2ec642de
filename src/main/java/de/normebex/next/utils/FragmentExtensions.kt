/*
 * Needs an attached fragment, since requireContext throws otherwise.
 */
package de.normebex.next.utils

import androidx.fragment.app.Fragment
import de.normebex.next.App
import de.normebex.next.brighteststars.ViewModelFactory

/**
 * Each read builds a new factory from the App's two data sources, with this fragment as owner.
 */
val Fragment.viewModelFactory: ViewModelFactory
    get() = ViewModelFactory(
        starsDataSource = (requireContext().applicationContext as App).starsDataSource,
        planetDataSource = (requireContext().applicationContext as App).planetDataSource,
        owner = this
    )
