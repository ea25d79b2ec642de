/*
 * Shows a list of strings in a RecyclerView and passes the clicked string to a listener.
 * Differences between lists are found by MenuDiffCallback.
 */
package de.normebex.next.utils

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.normebex.next.databinding.ItemMenuBinding

class MenuListAdapter(
    data: List<String>,
    val itemClickListener: OnItemClickListener<String>
) : ListAdapter<String, MenuListAdapter.ViewHolder>(
    MenuDiffCallback()
) {
    init {
        // The data given to the constructor becomes the adapter's first list. Later changes go
        // through submitList.
        submitList(data)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemMenuBinding.inflate(inflater, parent, false)
        return ViewHolder(binding, itemClickListener)
    }

    class ViewHolder(
        val binding: ItemMenuBinding,
        val itemClickListener: OnItemClickListener<String>
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(text: String) {
            binding.text = text
            // The listener is set again on every bind, because a recycled holder may be showing a
            // different string.
            binding.root.setOnClickListener { itemClickListener.onItemClick(text) }
            // Applies the binding now rather than on the next frame, so a reused row does not
            // briefly show its old text.
            binding.executePendingBindings()
        }
    }
}
