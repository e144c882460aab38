/*
 * Pairs an index with a scroll offset; toString prints both.
 */
package com.syvovan.app.ui.composable

data class KeyParams(val index: Int, val scrollOffset: Int) {
    override fun toString() = "KeyParams(params=, index=$index, scrollOffset=$scrollOffset)"
}
