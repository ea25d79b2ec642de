/*
 * Builds a static screen about the DLR. It inflates a view-binding layout, fills its image, title
 * and body with fixed content, and returns the root view. The body text is parsed as HTML so that
 * its markup shapes the layout.
 */
package de.normebex.next.dlrinfo

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import de.normebex.next.R
import de.normebex.next.databinding.FragmentDlrInfoBinding

class InfoFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false for attach leaves adding the view to the container to the fragment
        // manager; passing true would attach it twice.
        val binding = FragmentDlrInfoBinding.inflate(inflater, container, false)

        binding.image.setImageResource(R.drawable.kv_dlr)
        binding.title.text = "Über das DLR"
        // With flags 0, the `<br/><br/>` tags become a blank line between the two paragraphs;
        // assigning the raw string would show the tags literally.
        binding.text.text = Html.fromHtml("Das Deutsche Zentrum für Luft- und Raumfahrt (DLR) ist eine der größten Forschungseinrichtungen in Europa. Seine Themen sind Luft- und Raumfahrt, Energie- und Verkehrsforschung sowie Sicherheit und Digitalisierung. Über die eigene Forschung hinaus ist das DLR als Raumfahrtagentur im Auftrag der Bundesregierung für die Planung und Umsetzung der deutschen Raumfahrtaktivitäten zuständig. Zudem fungiert das DLR als Dachorganisation für einen der größten Projektträger Deutschlands.<br/><br/>Die Mission des DLR umfasst die Erforschung der Erde und des Sonnensystems und die Forschung für den Erhalt unserer Umwelt. Satelliten untersuchen den „Gesundheitszustand“ unseres eigenen Planeten, Raumsonden erkunden ferne Welten. Wie der Luftverkehr möglichst umwelt- und klimaverträglich gestaltet werden kann, ist eine der zentralen Fragen bei der Entwicklung des Flugzeugs von morgen. Auch mit Blick auf die künftige Energieversorgung und Mobilität entwickeln und erproben wir im Dienste der Gesellschaft neue Technologien. Darüber hinaus engagiert sich das DLR in der Nachwuchsförderung – mit zahlreichen Angeboten für Schülerinnen und Schüler, Studierende sowie Doktorandinnen und Doktoranden.", 0)

        // The binding is not kept in a field, so the views can only be set here during creation.
        return binding.root
    }
}
