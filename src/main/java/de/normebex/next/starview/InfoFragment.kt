/*
 * Shows a static info screen about the star view. onCreateView inflates the shared info layout,
 * fills in its image, title, subtitle and body, and returns the root view. The body is German HTML
 * passed through Html.fromHtml, so its paragraph and bold tags appear as styled text rather than
 * literal markup.
 */
package de.normebex.next.starview

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import de.normebex.next.R
import de.normebex.next.databinding.BaseFragmentInfoBinding

/**
 * On [InfoFragment] the user can learn about the Star View.
 */
class InfoFragment : Fragment() {
  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    // attachToRoot is false because the fragment manager adds the returned root to the container
    // itself, and attaching it here as well would add it twice.
    val info = BaseFragmentInfoBinding.inflate(inflater, container, false)
    info.image.setImageResource(R.drawable.bg_sternenhimmel)
    info.title.text = "Der Blick ins Weltall"
    info.subtitle.text = "Der Sternenhimmel - einfach faszinierend!"
    // Flag 0 is the legacy mode of Html.fromHtml, which separates each p block with blank lines.
    // This two-argument overload requires API 24.
    info.text.text = Html.fromHtml(
      """<p>Doch was leuchtet und funkelt dort oben eigentlich so alles? Welchen Stern sehe ich da gerade? Ist das überhaupt ein Stern? Oder ein Planet? Die Anwendung <b>Sternenhimmel</b> liefert dir dazu viele spannende Infos!</p>
<p>Alle Sterne, die wir nachts am Himmel sehen, sind Sonnen – meistens sogar viel größer als unsere eigene Sonne! Sie alle bilden mit vielen Milliarden anderer Sterne unsere Galaxis, die Milchstraße.</p>
<p>In dieser App haben wir die 100 hellsten Sterne beschrieben, die an unserem Nachthimmel leuchten. Zu jedem von ihnen findest du in der <b>Info-Box</b> verschiedene Angaben. Das betrifft z.B. die Entfernung, die in Lichtjahren angegeben wird. Zum Verständnis: Licht bewegt sich mit rund 300.000 Kilometern pro Sekunde durchs All. Ein Lichtjahr entspricht daher knapp 10 Billionen Kilometern.</p>
<p>Das bedeutet: Wenn ein Stern z.B. 100 Lichtjahre entfernt ist, war sein Licht, das du heute am Himmel siehst, bereits 100 Jahre zu uns unterwegs. Wir sehen die Sterne also nicht, wie sie jetzt sind, sondern wir blicken in die Vergangenheit des Universums!</p>
<p>Außer der Distanz und Größe (beides bei sehr weit entfernten Objekten gelegentlich schwer zu ermitteln und dann mit ungefähren Angaben beziffert) gibt es zu vielen Sternen auch noch besonders interessante Informationen in Stichworten.</p>
<p>Neben den Sternen zeigt dir diese App auch die fünf mit bloßem Auge sichtbaren Planeten Merkur, Venus, Mars, Jupiter und Saturn (Uranus und Neptun sind zu weit weg) und gibt auch die Position von Sonne und Mond an.</p>
""", 0
    )
    return info.root
  }
}
