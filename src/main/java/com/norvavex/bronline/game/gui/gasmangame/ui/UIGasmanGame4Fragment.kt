/*
 * Sets up one level of a drag-and-drop game. The level's movable pipe views are registered with a
 * child view model that the parent fragment shares, and one drag listener is placed on the root
 * that checks drops against four target areas. Each movable view gets a touch listener from
 * GasmanUtils. These views are grouped into top, middle and bottom lists that both the drop areas
 * and the touch setup use, so initViews runs its steps in a fixed order. animateGas fades in the
 * gas image and applies the shared view animation to movable and static pipes.
 */
package com.norvavex.bronline.game.gui.gasmangame.ui

import android.annotation.SuppressLint
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.norvavex.bronline.R
import com.norvavex.bronline.databinding.FragmentGasmanGame4Binding
import com.norvavex.bronline.game.common.BaseFragmentWithState
import com.norvavex.bronline.game.gui.gasmangame.GasmanUtils
import com.norvavex.bronline.game.gui.gasmangame.draganddrop.GasmanDragAndDropListener
import com.norvavex.bronline.game.gui.gasmangame.entitie.BOT_PLOT
import com.norvavex.bronline.game.gui.gasmangame.entitie.GasmanDropAreaItem
import com.norvavex.bronline.game.gui.gasmangame.entitie.GasmanDropAreaTag
import com.norvavex.bronline.game.gui.gasmangame.entitie.MIDDLE_PLOT
import com.norvavex.bronline.game.gui.gasmangame.entitie.TOP_PLOT
import com.norvavex.bronline.game.gui.gasmangame.uistate.GasmanParentUIState
import com.norvavex.bronline.game.gui.gasmangame.viewmodel.GasmanChildViewModel
import com.norvavex.bronline.game.gui.gasmangame.viewmodel.GasmanParentViewModel
import kotlinx.coroutines.launch

class UIGasmanGame4Fragment: BaseFragmentWithState<GasmanParentUIState, GasmanParentViewModel, FragmentGasmanGame4Binding>(R.layout.fragment_gasman_game_4) {

    /**
     * Both view models are scoped to the parent fragment, so this fragment shares their instances
     * with the parent and with any sibling that uses the same owner.
     */
    override val viewModel: GasmanParentViewModel by viewModels ({requireParentFragment()})
    val gasmanChildViewModel: GasmanChildViewModel by viewModels ({requireParentFragment()})

    /**
     * These lists are filled only in initPlotsOnTouchListener, and the drop areas built earlier
     * hold these same list objects.
     */
    val topPlotListOfViews = mutableListOf<ImageView>()
    val middlePlotListOfViews = mutableListOf<ImageView>()
    val botPlotListOfViews = mutableListOf<ImageView>()

    /**
     * initDropAreas builds the drop areas before initPlotsOnTouchListener runs, so the row lists
     * it passes are still empty at that moment.
     */
    override fun initViews() {
        initViewModel()
        initObservers()
        initDropAreas()
        initPlotsOnTouchListener()
        GasmanUtils.resetAnimationOfImageViews(binding.containerRoot)
    }

    fun initViewModel() {
        // Four movable views are registered, each starting as false, together with the per-row
        // counts from the companion object.
        gasmanChildViewModel.initPlots(
            mutableMapOf(
                binding.ivCornerPipeTopPlot2 to false,
                binding.ivCornerPipeTopPlot1 to false,
                binding.ivStraightPipeMiddlePlot1 to false,
                binding.ivTeePipeBotPlot2 to false
            ),
            TOP_PLOT_QUANTITY,
            MIDDLE_PLOT_QUANTITY,
            BOT_PLOT_QUANTITY
        )
    }
    
    fun initObservers() {
        lifecycleScope.launch {
            // Collection is cancelled when the lifecycle drops below STARTED and restarts on the
            // next start. Each state goes to handleUiState, which ignores it.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiState.collect {
                    handleUiState(it)
                }
            }
        }
    }

    fun initDropAreas() { //it's drop areas, not plots
        // One listener on the root receives every drag event over the layout and is given the drop
        // areas and the child view model.
        binding.root.setOnDragListener(GasmanDragAndDropListener(getListOfDropAreas(), gasmanChildViewModel).invoke())
    }

    /**
     * Each item pairs a target view and tag with the row list whose views belong there, two
     * numeric values and the row constant. The tee-pipe targets take the middle and bottom lists,
     * and both corner targets take the top list.
     */
    fun getListOfDropAreas(): List<GasmanDropAreaItem> = with(binding) { mutableListOf(
        GasmanDropAreaItem(middlePlotListOfViews, ivTeePipeDropArea1, GasmanDropAreaTag.TEE_PIPE, 0f, listOf(0f), MIDDLE_PLOT),
        GasmanDropAreaItem(topPlotListOfViews, ivCornerDropArea1, GasmanDropAreaTag.USUAL_PIPE, 0f, listOf(180f), TOP_PLOT),
        GasmanDropAreaItem(topPlotListOfViews, ivCornerDropArea2, GasmanDropAreaTag.USUAL_PIPE, 180f, listOf(90f), TOP_PLOT),
        GasmanDropAreaItem(botPlotListOfViews, ivTeePipeDropArea2, GasmanDropAreaTag.TEE_PIPE, 0f, listOf(0f), BOT_PLOT)
    )}

    @SuppressLint("ClickableViewAccessibility")
    fun initPlotsOnTouchListener() = with(binding) {
        // Adding to the existing lists instead of replacing them means the drop areas, which
        // already hold these list objects, see the same views.
        topPlotListOfViews.addAll(listOf(ivCornerPipeTopPlot2, ivCornerPipeTopPlot1))
        topPlotListOfViews.forEach { itemView ->
            itemView.setOnTouchListener(GasmanUtils.setOnActionDownListener())
        }
        middlePlotListOfViews.add(ivStraightPipeMiddlePlot1)
        middlePlotListOfViews.forEach { itemView ->
            itemView.setOnTouchListener(GasmanUtils.setOnActionDownListener())
        }
        botPlotListOfViews.addAll(listOf(ivTeePipeBotPlot2, ivTeePipeBotPlot1))
        botPlotListOfViews.forEach { itemView ->
            itemView.setOnTouchListener(GasmanUtils.setOnActionDownListener())
        }
    }

    override fun handleUiState(uiState: GasmanParentUIState) {
        // no uiState handler
    }

    @SuppressLint("ClickableViewAccessibility")
    fun animateGas() = with(binding) {
        // Fades ivAnimationGas to full opacity over 1000 ms. Then each listed pipe, movable or
        // static, is passed to GasmanUtils.animateImageViews and loses its click listener.
        ivAnimationGas.animate()
            .setDuration(1000)
            .alpha(1f)
            .start()

        listOf(ivCornerPipeTopPlot2, ivCornerPipeTopPlot1, ivStraightPipeMiddlePlot1, ivTeePipeBotPlot2,
            ivStraightStaticPipe1, ivCornerStaticPipe1, ivCornerStaticPipe2, ivStraightStaticPipe2, ivCornerStaticPipe3).forEach {
            GasmanUtils.animateImageViews(it)
            it.setOnClickListener(null)
        }
    }

    /**
     * Per-row counts handed to initPlots in initViewModel.
     */
    companion object {
        const val TOP_PLOT_QUANTITY = 2
        const val MIDDLE_PLOT_QUANTITY = 1
        const val BOT_PLOT_QUANTITY = 3
    }
}
