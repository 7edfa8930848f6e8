/*
 * Feeds a ViewPager whose pages come from a fixed list of CustomerDataContainer objects, which set
 * the page count, the titles and the fragments, each built from the same id and forceLoad. The
 * fragments the pager creates are kept by position until they are destroyed. When a page is
 * selected, its live fragment is told, if it implements ViewPagerSelectable.
 */
package com.zenlalin.sunamiandroid.flow.main.customer_card.adapter

import android.content.Context
import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

class CustomerCardVpAdapter(
    context: Context,
    fragmentManager: FragmentManager,
    private val id: String,
    private val forceLoad: Boolean,
    showProductInfo: Boolean
) : FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT), ViewPager.OnPageChangeListener {

    /**
     * The order of this list is the page order: with showProductInfo, the product page is at index
     * 1 and notes at 2; without it, notes is at index 1 and there are two pages.
     */
    private val dataContainers: List<CustomerDataContainer> = if (showProductInfo) {
        listOf(
            MainCustomerInfoContainer(context),
            ProductInfoContainer(context),
            NotesContainer(context)
        )
    } else {
        listOf(
            MainCustomerInfoContainer(context),
            NotesContainer(context)
        )
    }

    /**
     * Holds the live fragments keyed by position; instantiateItem fills it and destroyItem clears
     * it.
     */
    private val fragments = SparseArray<Fragment>()

    override fun getItem(position: Int): Fragment {
        // A position outside the list, such as 3 with three containers, throws instead of
        // returning a fragment.
        val dataContainer = dataContainers.getOrNull(position) ?: throw NoPositionContainerException()
        return dataContainer.newInstance(id, forceLoad)
    }

    /**
     * super can return a fragment that FragmentManager already holds, so recording it here also
     * covers pages that getItem did not rebuild.
     */
    override fun instantiateItem(container: ViewGroup, position: Int)
    = super.instantiateItem(container, position).also { fragments.put(position, it as Fragment) }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        fragments.remove(position)
        super.destroyItem(container, position, obj)
    }

    override fun getPageTitle(position: Int): String {
        val dataContainer = dataContainers.getOrNull(position) ?: throw NoPositionContainerException()
        return dataContainer.getTitle()
    }

    override fun getCount(): Int = dataContainers.size

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        onSelect(position)
    }

    /**
     * Skips pages that are not instantiated or do not implement ViewPagerSelectable.
     */
    private fun onSelect(position: Int) {
        (fragments.get(position) as? ViewPagerSelectable)?.onViewPagerSelect()
    }

    private class NoPositionContainerException : Exception()

    interface ViewPagerSelectable {
        fun onViewPagerSelect()
    }
}
