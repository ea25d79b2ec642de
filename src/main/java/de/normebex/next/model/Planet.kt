/*
 * Holds a planet entry whose name, nameHA, distance, size and note are all strings.
 */
package de.normebex.next.model

data class Planet(val name: String, val nameHA: String, val distance: String, val size: String, val note: String)
