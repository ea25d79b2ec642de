/*
 * A tutorial: its title, key-visual drawable and ordered steps.
 */
package de.normebex.next

import androidx.annotation.DrawableRes

data class TutorialPage(val title: String, @DrawableRes val keyVisual: Int, val items: List<TutorialItem>)
