/*
 * Builds the star list once at construction by parsing starsLibFULL.json into LibStar records and
 * stars.json into Star descriptions, then pairing each LibStar with the description whose grade,
 * read as an integer, equals its id. Callers get all stars or only those whose hasDetail is true.
 */
package de.normebex.next.repository

import android.content.Context
import com.google.gson.Gson
import de.normebex.next.model.FullStar
import de.normebex.next.model.LibStar
import de.normebex.next.model.Star

class StarRepo(context: Context) {
    private val starlist: List<FullStar>

    init {
        val libStarsInputStream = context.assets.open("starsLibFULL.json")
        val libStarsJson = libStarsInputStream.bufferedReader().use { it.readText() }
        val libStars = Gson().fromJson(libStarsJson, Array<LibStar>::class.java).toList()

        val descriptionTextsInputStream = context.assets.open("stars.json")
        val descriptionTextsJson =
            descriptionTextsInputStream.bufferedReader().use { it.readText() }
        val descriptionTexts =
            Gson().fromJson(descriptionTextsJson, Array<Star>::class.java).toList()


        starlist = libStars.map { starWithName ->

            val matchingDescription = when (starWithName.id) {
                null -> null
                4 -> descriptionTexts.firstOrNull { it.grade.toIntOrNull() == 101 }
                21 -> null
                else -> descriptionTexts.firstOrNull { it.grade.toIntOrNull() == starWithName.id }
            }

            FullStar(
                name = matchingDescription?.name ?: starWithName.name,
                starWithName.ra,
                starWithName.dec,
                starWithName.mag,
                matchingDescription
            )
        }
    }

    fun getAllStars(): List<FullStar> = starlist

    fun getStarsWithDetail(): List<FullStar> = starlist.filter { it.hasDetail }
}
