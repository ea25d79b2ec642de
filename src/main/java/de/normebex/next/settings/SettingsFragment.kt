/*
 * Shows a night-mode switch seeded from App.Config.nightMode; toggling it resets the navigation
 * graph to mobile_nav, navigates to the settings destination and then asks MainActivity to apply
 * the new mode.
 */
package de.normebex.next.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import de.normebex.next.App
import de.normebex.next.MainActivity
import de.normebex.next.R
import de.normebex.next.databinding.FragmentSettingsBinding

/**
 * A simple [Fragment] subclass.
 */
class SettingsFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = FragmentSettingsBinding.inflate(inflater, container, false)

        // The value is set before the listener is attached, so the initial state does not fire it.
        binding.nightmode.isChecked = App.Config.nightMode

        // setGraph clears the back stack to the graph's start destination, so the stack ends fresh
        // at settings.
        binding.nightmode.setOnCheckedChangeListener { _, isChecked ->
            findNavController().apply {
                setGraph(R.navigation.mobile_nav)
                navigate(R.id.settingsFragment)
            }
            (activity as? MainActivity)?.changeNightMode(isChecked)
        }

        return binding.root
    }
}
