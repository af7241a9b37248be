/*
 * A base view model whose state flow starts with a new GasmanParentUIState.
 */
package com.norvavex.bronline.game.gui.gasmangame.viewmodel

import com.norvavex.bronline.game.common.BaseViewModel
import com.norvavex.bronline.game.gui.gasmangame.uistate.GasmanParentUIState

class GasmanParentViewModel : BaseViewModel<GasmanParentUIState>(GasmanParentUIState())
