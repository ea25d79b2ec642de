/*
 * Lets DiffUtil match Address items by locality, latitude and longitude, and applies the same test
 * to contents, so addresses that differ only in other fields count as unchanged.
 */
package de.normebex.next.iss

import android.location.Address
import androidx.recyclerview.widget.DiffUtil

class MenuDiffCallbackAddress : DiffUtil.ItemCallback<Address>() {
    override fun areItemsTheSame(oldItem: Address, newItem: Address): Boolean =
        oldItem.locality == newItem.locality && oldItem.latitude == newItem.latitude && oldItem.longitude == newItem.longitude

    override fun areContentsTheSame(oldItem: Address, newItem: Address): Boolean = areItemsTheSame(oldItem, newItem)
}
