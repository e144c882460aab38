/*
 * Renders a note as CircleNote when the class id is 0, or as NoteInfoBubble for any other id.
 */
package com.syvovan.app.ui.views.product

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

internal class CircleNoteLambda(private val classId: Int,private val note:Double):Function2<Composer?,Int,Unit>{
    @Composable
    override fun invoke(p1: Composer?, p2: Int) {
        when(classId){0->CircleNote(note) else->NoteInfoBubble(note=note)}
    }
}
