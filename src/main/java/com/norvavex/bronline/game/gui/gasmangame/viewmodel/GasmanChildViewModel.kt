/*
 * Tracks, for each registered pipe, whether its angle is right, and publishes whether every
 * registered pipe is right.
 */
package com.norvavex.bronline.game.gui.gasmangame.viewmodel

import android.widget.ImageView
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class GasmanChildViewModel : ViewModel() {
    private var plots = mutableMapOf<ImageView, Boolean>()
    val isAllPlotsRight = MutableStateFlow(false)

    fun initPlots(plots: MutableMap<ImageView, Boolean>, top: Int, middle: Int, bot: Int) {
        this.plots = plots
    }

    fun setPlot(plot: ImageView, isRight: Boolean) {
        // Pipes missing from the map are ignored, so until initPlots registers pipes the flag
        // stays false.
        if (plot !in plots) return
        plots[plot] = isRight
        isAllPlotsRight.value = plots.values.all { it }
    }
}
