/*
 * Parses stars.json from the app assets with Moshi once, at construction, into an in-memory array,
 * then serves lookups by 1-based rank. Callers get Success or Error results instead of exceptions.
 */
package de.normebex.next.brighteststars.data

import android.content.Context
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import de.normebex.next.model.Star
import timber.log.Timber

/**
 * Implementation of [StarsDataSource] reading from asset json file.
 */
class StarRepository(context: Context) : StarsDataSource {

    /**
     * Stars in file order, so array index i holds rank i + 1.
     */
    private var stars: Array<Star>

    init {
        Timber.d("Loading stars json file.")
        val moshi: Moshi = Moshi.Builder()
                .add(KotlinJsonAdapterFactory())
                .build()

        val starsJsonString = context.assets.open("stars.json").bufferedReader().use { it.readText() }

        val starsAdapter: JsonAdapter<Array<Star>> = moshi.adapter(Array<Star>::class.java)

        // Construction throws if the JSON parses to null.
        stars = starsAdapter.fromJson(starsJsonString)!!
    }

    override
    fun getStar(rank: Int): StarResult {
        // Convert 1-based rank to 0-based array index.
        val rebasedRank = rank - 1
        // Valid ranks run from 1 to size; with 10 stars, rank 11 gives index 10 and an Error.
        if (rebasedRank < 0 || rebasedRank >= stars.size) {
            return StarResult.Error(
                    message = "Index $rebasedRank, size ${stars.size}",
                    exception = IndexOutOfBoundsException("Index $rebasedRank, size ${stars.size}")
            )
        }

        return StarResult.Success(stars[rebasedRank])
    }

    override
    fun getStarRange(rank: Int, count: Int): StarRangeResult {
        // Convert 1-based rank to 0-based array index.
        val rebasedRank = rank - 1
        // Here index == size passes, so with 10 stars, rank 11 returns an empty Success list.
        if (rebasedRank < 0 || rebasedRank > stars.size) {
            return StarRangeResult.Error(
                    message = "Index $rebasedRank, size ${stars.size}",
                    exception = IndexOutOfBoundsException("Index $rebasedRank, size ${stars.size}")
            )
        }

        if (count < 0) {
            return StarRangeResult.Error(
                    message = "Count should not be < 0",
                    exception = IllegalArgumentException("Count should not be < 0")
            )
        }

        // The end index is clamped to size. With 10 stars, rank 8 and count 5 copy indices 7 to 9,
        // giving 3 stars; count 0 gives an empty list.
        return StarRangeResult.Success(
                stars.copyOfRange(rebasedRank, Math.min(count + rebasedRank, stars.size)).toList())
    }
}
