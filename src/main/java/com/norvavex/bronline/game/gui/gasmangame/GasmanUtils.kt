/*
 * Helpers for pipe image views: clear or start a fade-in animation, and build a touch listener
 * that begins dragging a piece.
 */
package com.norvavex.bronline.game.gui.gasmangame

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.core.view.children

object GasmanUtils {
    fun resetAnimationOfImageViews(viewGroup: ViewGroup) {
        viewGroup.children.filterIsInstance<ImageView>().forEach { it.clearAnimation() }
    }

    fun animateImageViews(imageView: ImageView) {
        imageView.startAnimation(AnimationUtils.loadAnimation(imageView.context, android.R.anim.fade_in))
    }

    /**
     * Drags only on ACTION_DOWN, with the view as both shadow and local state; returns true only
     * when the drag starts.
     */
    fun setOnActionDownListener() = View.OnTouchListener { view, event ->
        event.action == MotionEvent.ACTION_DOWN && view.startDragAndDrop(null, View.DragShadowBuilder(view), view, 0)
    }
}
