/*
 * Lists ISS sightings in a RecyclerView. Each row shows the date and time of the highest point,
 * the visible duration in minutes, height and direction, and a countdown to the highest point. The
 * countdown is computed against the current time when a row is bound, so it only changes when the
 * row is bound again. Taps pass the row's sighting to the listener.
 */
package de.normebex.next.iss

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.normebex.next.databinding.ItemSichtungBinding
import java.text.SimpleDateFormat
import java.util.Date

/**
 * An adapter to map the items in a recycler view.
 *
 * @param itemClickListener A simply listener interface, that is called on any click on a
 * [ISSSichtung].
 */
internal class SichtungenListAdapter(data: List<ISSSichtung>, val itemClickListener: OnItemClickListener<ISSSichtung>) : ListAdapter<ISSSichtung, SichtungenListAdapter.ViewHolder>(
    MenuDiffCallback()
) {

    init {
        submitList(data)
    }
    /** Maps [ISSSichtung] to [ViewHolder] using [ItemSichtungBinding] */
    internal class ViewHolder(
        val binding : ItemSichtungBinding,
        val itemClickListener: OnItemClickListener<ISSSichtung>
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Formats use the device's default locale and time zone; each holder owns its own
         * instances.
         */
        val dateFormat = SimpleDateFormat("dd.MM.yyyy")
        val timeFormat = SimpleDateFormat("HH:mm")

        /** Bind the given item to the fields of the [ItemSichtungBinding]. */
        fun bind(sichtung: ISSSichtung) {
            val diff = sichtung.endTime.time - sichtung.startTime.time
            val diffsec = diff / 1000
            // Seconds from now until the highest point; this is negative once that moment has
            // passed.
            val diffSecNow = (sichtung.highTime.time - Date().time) / 1000

            binding.setDatum(dateFormat.format(sichtung.highTime))
            binding.setUhrzeit(timeFormat.format(sichtung.highTime) + " Uhr")
            // Rounds to the nearest minute, e.g. 150 s gives 2.5 and is shown as "3 min".
            binding.setDauer(Math.round(diffsec.toDouble() / 60.0).toString() + " min")
            binding.setHoehe(sichtung.high)
            binding.setRichtung(sichtung.direction)
            // Splits the seconds into days, hours and minutes: 93,780 s gives 1 day, 7,380 s left
            // is 2 hours, and 180 s left is 3 minutes, so the text reads "In 1 Tagen, 2 Stunden, 3
            // Minuten".
            if (diffSecNow / (60 * 60 * 24) >= 1) {
                val tage = diffSecNow / (60 * 60 * 24)
                val stunden = diffSecNow % (60 * 60 * 24) / (60 * 60)
                val minuten = diffSecNow % (60 * 60 * 24) % (60 * 60) / 60
                binding.setUhrzeitText("In $tage Tagen, $stunden Stunden, $minuten Minuten")
            } else if (diffSecNow / (60 * 60 * 24) < 1 && diffSecNow / (60 * 60) >= 1) {
                val stunden = diffSecNow / (60 * 60)
                val minuten = diffSecNow % (60 * 60) / 60
                binding.setUhrzeitText("In $stunden Stunden, $minuten Minuten")
            } else if (diffSecNow / (60 * 60 * 24) < 1 && diffSecNow / (60 * 60) < 1) {
                // A highest point already in the past lands here as well, since integer division
                // truncates toward zero, giving zero or negative minutes.
                val minuten = diffSecNow % (60 * 60 * 24) % (60 * 60) / 60
                binding.setUhrzeitText("In $minuten Minuten")
            }
            // Set again on every bind so a recycled holder reports its current sighting rather
            // than an earlier one.
            binding.root.setOnClickListener {
                itemClickListener.onItemClick(sichtung)
            }
            binding.executePendingBindings()
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    // This function is necessary to create a viewholder instance!
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemSichtungBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding, itemClickListener)
    }
}
