/*
 * Turns a list of tutorial items into ViewPager2 pages, one fragment per item.
 */
package de.normebex.next

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * ViewPager Adapter for the Tutorials
 */
class TutroialAdapter(val pages: List<TutorialItem>, parent: Fragment) : FragmentStateAdapter(parent) {
    /**
     * Page count equals the list size.
     */
    override fun getItemCount(): Int {
        return pages.size
    }

    /**
     * ViewPager2 asks only for positions below getItemCount.
     */
    override fun createFragment(position: Int): TutorialPageFragment {
        return TutorialPageFragment.buildFragment(pages[position])
    }

}
