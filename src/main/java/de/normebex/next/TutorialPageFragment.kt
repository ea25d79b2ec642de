/*
 * Displays one tutorial step inside the pager. buildFragment copies a TutorialItem into the
 * fragment's arguments Bundle, which lets the system recreate the fragment with the same content.
 * onCreateView reads those values back, renders the title and text as HTML, and shows the icon
 * only when its id is not -1.
 */
package de.normebex.next

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment

class TutorialPageFragment : Fragment() {

    companion object {
        fun buildFragment(page: TutorialItem): TutorialPageFragment {
            val fragment = TutorialPageFragment()
            val arguments = Bundle().apply {
                putString("title", page.title)
                putString("text", page.body)
                putInt("icon", page.icon)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_tutorial_page, container, false)
        val title = view.findViewById<TextView>(R.id.title)
        val body = view.findViewById<TextView>(R.id.text)
        val icon = view.findViewById<ImageView>(R.id.icon)


        // Flag 0 selects legacy HTML mode, and this overload exists only from API 24.
        title.text = Html.fromHtml(arguments?.getString("title"), 0)
        body.text = Html.fromHtml(arguments?.getString("text"), 0)

        val ico = arguments?.getInt("icon") ?: -1
        // -1 is TutorialItem's default, so a step without an icon collapses the image view with
        // GONE.
        if (ico != -1) {
            icon.visibility = View.VISIBLE
            icon.setImageResource(ico)
        } else {
            icon.visibility = View.GONE
        }
        return view
    }
}
