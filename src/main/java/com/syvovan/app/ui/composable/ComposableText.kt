/*
 * Renders text in three ways: BoldedText bolds every occurrence of a substring, while CroppedText
 * and ExpandingText show at most four lines and add a "show more" label when the text overflows.
 * Both expandable variants need a layout pass first. The text is laid out in full, onTextLayout
 * reports whether it overflowed, and that state change recomposes with the text cut at the end of
 * the fourth line. Clicking switches between the cut text and the full text.
 */
package com.syvovan.app.ui.composable

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp

import com.syvovan.app.R
import com.syvovan.app.ui.style.SecondaryBlue
import com.syvovan.app.utils.translation

import java.util.stream.IntStream

@Composable
fun BoldedText(text: String, bolded: String, fontSize: Float, modifier: Modifier,
               style: TextStyle, fontWeight: FontWeight?,
               color: Color, maxLines: Int){

    // The value is keyed on fontSize, so it resets whenever the caller passes a new size.
    val rememberedFontSize = remember(fontSize) {
        mutableStateOf(fontSize)
    }

    val hasExpanded = remember {
        mutableStateOf(false)
    }

    // The stream is rebuilt on every composition because a Java stream can be consumed only once,
    // and the filter below consumes it.
    val indexStream = IntStream.range(0, text.length)

    // Tells whether `bolded` starts at the given index of `text`
    val boldedIndexes = remember(text, bolded){
        {index: Int ->
            var found = false
            // If bolded is empty the loop never runs and found stays false, so an empty substring
            // matches at no index.
            var comp = true
            for(i in 0 until bolded.length){
                // A match that would run past the end of text fails rather than indexing out of
                // bounds.
                if(i+index >= text.length){
                    found = false
                    break
                }
                comp = text[i+index]==bolded[i]
                if(!comp){
                    found = false
                    break
                }
                found = true
            }
            found && comp
        }
    }

    // Overlapping matches are all kept. For text "banana" and bolded "ana" the starts are 1 and 3,
    // so the ranges 1..4 and 3..6 are styled.
    val boldedStarts = indexStream.filter(boldedIndexes).toArray()

    val annotatedString = buildAnnotatedString {
        append(text)
        if(bolded.isNotEmpty())
            boldedStarts.forEach {
                addStyle(SpanStyle(fontWeight = FontWeight.Bold)
                    , it, it + bolded.length)}
    }

    Text(text = annotatedString,
        modifier = modifier,
        color = color,
        fontSize = rememberedFontSize.value.sp,
        fontWeight = fontWeight,
        maxLines = maxLines,
        style = style)
}

@Composable
fun CroppedText(modifier: Modifier, text: String
                , style: TextStyle, showMoreString: String = translation(R.string.composable_expandable_text)){

    val expandedMode = remember {
        mutableStateOf(false)
    }

    // Each new layout result goes here, and it is the key that reruns the effect below.
    val textLayout = remember {
        mutableStateOf<TextLayoutResult?>(null)
    }

    val expandable = remember {
        mutableStateOf(false)
    }

    val finalText = remember(text) {
        mutableStateOf(buildAnnotatedString {
            append(text)
        })
    }

    val textLayoutResult = textLayout.value

    // Runs after each layout. In expanded mode it restores the full text; otherwise it cuts the
    // text only if that layout overflowed.
    LaunchedEffect(textLayoutResult){
        if(textLayoutResult == null) return@LaunchedEffect
        if(expandedMode.value){
            finalText.value = buildAnnotatedString { append(text) }
        } else if(!expandedMode.value && textLayoutResult.hasVisualOverflow) {
            // Cut the text at the end of the fourth line, leaving room for the "show more" label
            val lastCharIndex = textLayoutResult.getLineEnd((textLayoutResult.lineCount - 1).coerceAtMost(3))
            var truncatedString = text
            try {
                // Removes as many characters as the label has, plus any trailing spaces or dots,
                // so the label fits on the last visible line. If this throws, the full text stays.
                truncatedString = text.substring(0, lastCharIndex).dropLast(showMoreString.length)
                    .dropLastWhile { willDrop -> willDrop == ' ' || willDrop == '.' }
            }catch (e: Exception){ e.printStackTrace() }
            finalText.value = buildAnnotatedString {
                append(truncatedString)
                // If trimming leaves nothing, no label is appended.
                if(truncatedString.isNotEmpty())
                    append(showMoreString)
            }
            // This is set only after an overflow is seen, so clicks before that do nothing.
            expandable.value = true
        }
    }

    Text(text = finalText.value, modifier = modifier.noRippleClickable(){
        if(expandable.value) expandedMode.value = !expandedMode.value
    }.animateContentSize(),
        maxLines = if(expandedMode.value) Int.MAX_VALUE else 4, onTextLayout = {textLayout.value = it}, style = style)

}

@Composable
fun ExpandingText(modifier: Modifier, text: String, style: TextStyle,
                  showMoreString: String = translation(R.string.composable_expandable_text)){

    val expandedMode = remember {
        mutableStateOf(false)
    }

    val hasBeenCropped = remember {
        mutableStateOf(false)
    }

    val cropLimit = remember {
        mutableStateOf(0)
    }

    // A click anywhere in the box toggles the mode, even when the text never overflowed. The
    // caller's modifier is chained after the click handler.
    Box(contentAlignment = Alignment.TopStart,
        modifier = Modifier.noRippleClickable(){
        expandedMode.value = !expandedMode.value
    }.then(modifier)) {

        val textModifier =
            Modifier
                .fillMaxWidth()
                .animateContentSize()

        val annotatedString = buildAnnotatedString {

            // Until a layout reports overflow, the full text is shown.
            if(hasBeenCropped.value){

                if(!expandedMode.value) {
                    // Unlike CroppedText, this trims any trailing whitespace, not only spaces.
                    val textUnCropped = text.substring(0, cropLimit.value).dropLast(showMoreString.length)
                        .dropLastWhile { it.isWhitespace() || it == '.' }

                    append(textUnCropped)

                    withStyle(SpanStyle(color = SecondaryBlue)) {
                        append(showMoreString)
                    }
                }else {
                    append(text)
                }

            }else
                append(text)

        }

        // hasBeenCropped is never reset. cropLimit updates only on layouts that overflow, so in
        // expanded mode, with unlimited lines, it keeps the last four-line limit.
        val onTextLayout = remember {
            {
                result: TextLayoutResult ->
                if(result.hasVisualOverflow) {
                    hasBeenCropped.value = true
                    cropLimit.value = result.getLineEnd((result.lineCount - 1).coerceAtMost(3))
                }
                Unit
            }
        }

        Text(text = annotatedString,
            modifier = textModifier,
            maxLines = if(expandedMode.value) Int.MAX_VALUE else 4,
            onTextLayout = onTextLayout,
            style = style)

    }

}
