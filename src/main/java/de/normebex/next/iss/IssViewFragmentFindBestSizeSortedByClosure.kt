/*
 * Orders pairs by their float component alone, ascending, and ignores the second value.
 */
package de.normebex.next.iss

class IssViewFragmentFindBestSizeSortedByClosure<T> : Comparator<Pair<Float, T>> {
    override fun compare(o1: Pair<Float, T>, o2: Pair<Float, T>): Int {
        return compareValues(o1.first, o2.first)
    }
}
