/*
 * Builds a drag listener that snaps dropped pipes onto areas and reports each pipe's correctness
 * to GasmanChildViewModel.
 */
package com.norvavex.bronline.game.gui.gasmangame.draganddrop

import android.view.DragEvent
import android.view.View
import android.widget.ImageView
import com.norvavex.bronline.game.gui.gasmangame.entitie.GasmanDropAreaItem
import com.norvavex.bronline.game.gui.gasmangame.viewmodel.GasmanChildViewModel

/** Snaps a pipe dropped on an area of its row; then each click turns it. */
class GasmanDragAndDropListener(
    private val dropAreas: List<GasmanDropAreaItem>,
    private val gasmanChildViewModel: GasmanChildViewModel
) {
    operator fun invoke() = View.OnDragListener { _, event ->
        if (event.action != DragEvent.ACTION_DROP) return@OnDragListener true
        val pipe = event.localState as ImageView
        // Picks the first area listing this pipe whose bounds, edges included, hold the drop
        // point; an area already holding a pipe still accepts another.
        val item = dropAreas.firstOrNull {
            pipe in it.plotViews && with(it.dropArea) { event.x in x..x + width && event.y in y..y + height }
        } ?: return@OnDragListener false
        pipe.x = item.dropArea.x
        pipe.y = item.dropArea.y
        pipe.rotation = item.rotation
        pipe.setOnTouchListener(null)
        gasmanChildViewModel.setPlot(pipe, pipe.rotation in item.rightRotations)
        pipe.setOnClickListener {
            // A quarter turn per click, where 270 + 90 = 360 wraps to 0 so it can match a 0 in
            // rightRotations.
            pipe.rotation = (pipe.rotation + 90) % 360
            gasmanChildViewModel.setPlot(pipe, pipe.rotation in item.rightRotations)
        }
        true
    }
}
