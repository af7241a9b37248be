/*
 * Describes one drop target: which pipes may land on it, where, the angle they snap to and the
 * angles counted as right.
 */
package com.norvavex.bronline.game.gui.gasmangame.entitie

import android.widget.ImageView

const val TOP_PLOT = 0
const val MIDDLE_PLOT = 1
const val BOT_PLOT = 2

enum class GasmanDropAreaTag { USUAL_PIPE, TEE_PIPE }

data class GasmanDropAreaItem(
    val plotViews: List<ImageView>, val dropArea: ImageView, val tag: GasmanDropAreaTag,
    val rotation: Float, val rightRotations: List<Float>, val plot: Int
)
