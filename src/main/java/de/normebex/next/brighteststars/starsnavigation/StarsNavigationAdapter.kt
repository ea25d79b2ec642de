/*
 * Shows each star file name as an image loaded from the stars asset folder. A tap on an image
 * reports that file name to the click listener.
 */
package de.normebex.next.brighteststars.starsnavigation

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import de.normebex.next.databinding.BrightestStarsNavigationItemBinding
import de.normebex.next.utils.OnItemClickListener

/**
 * The adapter position indexes stars directly, and the item count equals the array size.
 */
class StarsNavigationAdapter(val stars: Array<String>, val itemClickListener: OnItemClickListener<String>) :
    RecyclerView.Adapter<StarsNavigationAdapter.StarViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StarViewHolder {
        val viewBinding = BrightestStarsNavigationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return StarViewHolder(viewBinding)
    }

    override fun onBindViewHolder(holder: StarViewHolder, position: Int) {
        holder.bind(stars[position])
    }

    override fun getItemCount(): Int = stars.size

    /**
     * Declared inner so that bind can reach the adapter's itemClickListener.
     */
    inner class StarViewHolder(binding: BrightestStarsNavigationItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private val starImage: ImageView = binding.starsNavigationItemImage

        fun bind(starFileName: String) {
            // The listener is reset on every bind, so a recycled holder reports its current file
            // name rather than one from an earlier row.
            starImage.setOnClickListener {
                itemClickListener.onItemClick(starFileName)
            }
            // Glide loads asynchronously into the view, and a new load into the same view replaces
            // any pending one from an earlier bind.
            Glide.with(starImage).load(Uri.parse("file:///android_asset/stars/$starFileName"))
                .into(starImage)
        }
    }
}
