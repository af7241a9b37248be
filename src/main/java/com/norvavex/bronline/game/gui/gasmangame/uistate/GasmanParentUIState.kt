/*
 * Carries no fields; its instances compare by identity.
 */
package com.norvavex.bronline.game.gui.gasmangame.uistate

class GasmanParentUIState
