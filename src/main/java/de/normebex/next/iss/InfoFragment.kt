/*
 * Static info screen about the ISS. It inflates the shared info layout, sets a fixed image and
 * title, hides the subtitle and renders a German explanatory text as HTML.
 */
package de.normebex.next.iss

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import de.normebex.next.R
import de.normebex.next.databinding.BaseFragmentInfoBinding

class InfoFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = BaseFragmentInfoBinding.inflate(inflater, container, false)
        with(binding) {
            // Nothing here depends on arguments or saved state, so the screen looks the same every
            // time.
            image.setImageResource(R.drawable.bg_iss_info)
            title.text = "ISS-Info"
            // The shared layout has a subtitle slot that this screen leaves unused.
            subtitle.visibility = View.GONE
            // Four HTML paragraphs are joined with +, and bold tags mark the names of app
            // sections. FROM_HTML_MODE_LEGACY separates block elements such as these paragraphs
            // with blank lines. The text covers the station's orbit, when it can be seen with the
            // naked eye, a good height above the horizon for watching it, and which app sections
            // show coming passes and the current position.
            text.text = Html.fromHtml(
                "<p> Die Internationale Raumstation (ISS) umkreist die Erde in rund 400 Kilometern Höhe. Mit mehr als 27.000 km/h benötigt sie etwa 90 Minuten für eine Umrundung. Mit ihren Solarpanels ist die ISS groß wie ein Fußballfeld. Vom Boden aus kann man die Raumstation mit bloßem Auge sehen. Und zwar immer dann, wenn sie beim Überflug von der Sonne angestrahlt wird und der Himmel dahinter dunkel ist. Dann leuchtet die ISS wie ein sehr heller Stern!</p>" +
                    "<p> Sie zieht dabei – aus westlichen Richtungen kommend – innerhalb weniger Minuten über den Himmel hinweg. Je nach Standort des Betrachters und aktuellem Orbit verläuft ihre Bahn manchmal flacher über dem Horizont, manchmal bis hoch hinauf in den Zenit. Für Beobachtungen ist es vorteilhaft, wenn die Höhe über dem Horizont mehr als 20 Grad beträgt.</p>" +
                    "<p> Diese App informiert dich darüber, wann und wo du die ISS sehen kannst. <b>ISS View</b> zeigt dir den nächsten Überflug an, <b>ISS-Sichtungen</b> auch weitere bevorstehende Überflüge. Achte bei Beobachtungen darauf, dass du nicht durch andere Lichtquellen wie Straßenlaternen usw. geblendet wirst.</p>" +
                    "<p> Und noch ein Hinweis: Abhängig vom Standort, dem Bahnverlauf und anderen Faktoren ändert sich die Situation von Überflug zu Überflug – denn die Erde dreht sich unter der ISS-Bahn weiter, die sich so von Orbit zu Orbit verschiebt. Das führt dazu, dass die ISS mal mehrere Wochen lang immer morgens oder abends zu sehen ist, dann aber auch wieder keine Beobachtungen möglich sind. In diesen Fällen zeigt diese App natürlich auch keine Beobachtungszeiten an. Und wo sich die ISS gerade aktuell befindet, zeigen dir die Anwendungen <b>ISS Livemap</b> und <b>ISS-Position</b>. Viel Spaß!</p>",
                Html.FROM_HTML_MODE_LEGACY
            )
        }

        return binding.root
    }
}
