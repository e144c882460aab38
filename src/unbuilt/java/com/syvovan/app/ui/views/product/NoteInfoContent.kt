/*
 * Wraps one of two composables: the public constructor used sets a tag that sends the note either
 * to NoteInfo with a click callback or to NoteValueLine with a text.
 */
package com.syvovan.app.ui.views.product

import androidx.compose.runtime.Composer

/**
 * onClickInfo holds the callback when the tag is 0 and the text when the tag is 1.
 */
internal class NoteInfoContent private constructor(private val kind: Int, private val note: Double, private val onClickInfo: Any) :
    Function2<Composer, Int, Unit> {

    constructor(note: Double, onClickInfo: () -> Unit) : this(0, note, onClickInfo)
    constructor(text: String, note: Double) : this(1, note, text)

    override fun invoke(composer: Composer, changed: Int) {
        when(kind) {
            0 -> NoteInfo(note, onClickInfo as () -> Unit)
            else -> NoteValueLine(valueText = onClickInfo as String, value = note)
        }
    }
}
