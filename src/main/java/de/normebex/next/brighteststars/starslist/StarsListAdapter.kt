/*
 * Shows a fixed list of Star items in a RecyclerView, one data-bound row per item. Rows are
 * created by inflating the list-item binding through ViewHolder.from. Binding then hands the
 * shared view model and the star at that position to the row's binding.
 */
package de.normebex.next.brighteststars.starslist

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import de.normebex.next.databinding.BrightestStarsListItemBinding
import de.normebex.next.model.Star

/**
 * A RecyclerView adapter for a list of Stars.
 */
class StarsListAdapter(
    val list: List<Star>,
    private val viewModel: StarsListViewModel
) :
    RecyclerView.Adapter<StarsListAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val star = list[position]
        holder.bind(viewModel, star)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.from(parent)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class ViewHolder private constructor(
        private val binding: BrightestStarsListItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(
            viewModel: StarsListViewModel,
            star: Star
        ) {
            binding.viewmodel = viewModel
            binding.star = star
            // Applies the new variables right away, so a recycled row shows its new star before it
            // is measured and drawn.
            binding.executePendingBindings()
        }

        companion object {
            fun from(parent: ViewGroup): ViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                // Passing false leaves attaching the row to RecyclerView, while parent still
                // supplies the layout params.
                val binding = BrightestStarsListItemBinding.inflate(inflater, parent, false)
                return ViewHolder(binding)
            }
        }
    }

}
