/*
 * Plays level 4 end to end under Robolectric: pipes are dragged by dispatching drag events at the
 * drop areas, turned with clicks, and the gas view's alpha shows whether the level counted as
 * solved.
 */
package com.norvavex.bronline.game.gui.gasmangame.ui

import android.view.DragEvent
import android.view.MotionEvent
import android.view.View
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class GasmanGameTest {
    @Test
    fun playsLevel4() {
        with((Robolectric.setupActivity(GasmanGameActivity::class.java).supportFragmentManager.fragments[0]
            .childFragmentManager.fragments[0] as UIGasmanGame4Fragment).binding) {
            // Sends DRAG_STARTED then DROP at the area's top-left, which the listener's inclusive
            // bounds accept; true only if both are handled, and all stops at the first false.
            fun drop(pipe: View, area: View) = listOf(DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DROP).all {
                root.dispatchDragEvent(DragEvent.obtain(it, area.x, area.y, 0f, 0f, 0, pipe, null, null, null, null, false))
            }
            // Each action lands at (1, 1) in view coordinates; true only if every one is handled.
            fun touch(view: View, vararg actions: Int) = actions.all { view.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, 1f, 1f, 0)) }
            assertTrue(touch(ivCornerPipeTopPlot1, MotionEvent.ACTION_DOWN))
            assertFalse(drop(ivCornerPipeTopPlot1, ivTeePipeDropArea2))
            assertTrue(drop(ivTeePipeBotPlot1, ivTeePipeDropArea2))
            ivTeePipeBotPlot1.performClick() // wrong, but the spare never counts
            assertTrue(drop(ivCornerPipeTopPlot1, ivCornerDropArea1))
            assertTrue(drop(ivCornerPipeTopPlot2, ivCornerDropArea2))
            assertTrue(drop(ivStraightPipeMiddlePlot1, ivTeePipeDropArea1))
            assertTrue(drop(ivTeePipeBotPlot2, ivTeePipeDropArea2))
            assertEquals(ivCornerDropArea1.x, ivCornerPipeTopPlot1.x)
            // Each corner pipe turns 180 degrees, and the gas must still be at alpha 0, so the
            // level is not yet solved.
            repeat(2) { ivCornerPipeTopPlot1.performClick(); ivCornerPipeTopPlot2.performClick() }
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
            assertEquals(0f, ivAnimationGas.alpha)
            // Down then up on a clickable view without a touch listener performs a click, giving
            // the second corner pipe its third quarter turn, after which the gas must show.
            touch(ivCornerPipeTopPlot2, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
            assertEquals(1f, ivAnimationGas.alpha)
            assertFalse(ivCornerPipeTopPlot1.hasOnClickListeners())
        }
    }
}
