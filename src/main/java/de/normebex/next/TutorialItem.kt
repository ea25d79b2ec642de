/*
 * One tutorial step: title, body and an icon drawable, with -1 meaning none.
 */
package de.normebex.next

import androidx.annotation.DrawableRes

data class TutorialItem(val title: String, val body: String, @DrawableRes val icon: Int = -1)
