/*
 * Shows geocoder Address results in a RecyclerView: the list passed at construction is submitted
 * once, each row shows the place and country, and taps are forwarded to the shared listener with
 * the row's Address.
 */
package de.normebex.next.iss

import android.location.Address
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.normebex.next.databinding.ItemLocationBinding

internal class LocationListAdapter(data: List<Address>, val itemClickListener: OnItemClickListener<Address>) : ListAdapter<Address, LocationListAdapter.ViewHolder>(MenuDiffCallbackAddress()) {
    init {
        // Submitting in init makes the constructor's list appear without a separate call by the
        // caller.
        submitList(data)
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    // This function is necessary to create a viewholder instance!
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemLocationBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding, itemClickListener)
    }

    internal class ViewHolder(val binding : ItemLocationBinding, val itemClickListener: OnItemClickListener<Address>) : RecyclerView.ViewHolder(binding.getRoot()) {
        fun bind(address: Address) {
            // Null parts are dropped before joining: locality "Ulm" with country "Deutschland"
            // gives "Ulm, Deutschland", while a missing locality and adminArea leave just the
            // country.
            binding.text = listOfNotNull(address.locality ?: address.adminArea, address.countryName).joinToString(", ")
            binding.root.setOnClickListener {
                itemClickListener.onItemClick(address)
            }
            // Applies the new text immediately so a recycled row does not briefly show the
            // previous address.
            binding.executePendingBindings()
        }
    }
}
