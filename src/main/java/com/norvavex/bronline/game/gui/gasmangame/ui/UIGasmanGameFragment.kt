/*
 * An activity adds the host fragment, which adds the level as a child fragment into its own
 * container and watches the child view model for completion.
 */
package com.norvavex.bronline.game.gui.gasmangame.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.norvavex.bronline.game.gui.gasmangame.viewmodel.GasmanChildViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** Hosts the level and its view models; lets the gas in once all pipes stand right. */
class UIGasmanGameFragment : Fragment() {
    private val gasmanChildViewModel: GasmanChildViewModel by viewModels()

    /**
     * The generated id is needed because the child transaction targets the container by id.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FrameLayout(inflater.context).apply { id = View.generateViewId() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val level = UIGasmanGame4Fragment()
        childFragmentManager.beginTransaction().add(view.id, level).commit()
        // first suspends until the flag is true, then animateGas runs once; tied to the view
        // lifecycle, the wait is cancelled if the view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            gasmanChildViewModel.isAllPlotsRight.first { it }
            level.animateGas()
        }
    }
}

class GasmanGameActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null) // the level saves no state, so it starts afresh
        supportFragmentManager.beginTransaction().add(android.R.id.content, UIGasmanGameFragment()).commit()
    }
}
