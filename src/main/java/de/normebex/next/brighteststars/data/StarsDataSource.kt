package de.normebex.next.brighteststars.data

/**
 * In StarRepository, rank 0, negative ranks and negative counts come back as Error results.
 */
interface StarsDataSource {
    /**
     * Get a star by its rank (1-based).
     *
     * @param rank star's rank (1-based)
     * @return star of given rank
     */
    fun getStar(rank: Int): StarResult

    /**
     * Get a range of stars starting at a given rank (1-based).
     *
     * @param rank  starting rank (1-based)
     * @param count number of stars to get
     * @return list of stars of given range
     */
    fun getStarRange(rank: Int, count: Int): StarRangeResult
}
