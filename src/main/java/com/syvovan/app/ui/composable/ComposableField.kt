/*
 * Provides form and search building blocks for Compose screens. They include text fields with
 * labels, error and password states, a read-only date field that opens the platform date dialog, a
 * phone field paired with a country selector, list rows, and a location search box with
 * suggestions. The labelled fields share one layout: a label row with an optional red asterisk and
 * right-aligned info text, then a square-cornered TextField whose border follows error and focus
 * state, then an error line. The phone field turns its prefilled value into a country through
 * findCountry and opens CustomDialogScrollable to change it. Apart from locationTextField, which
 * keeps its own query, the fields leave their value to the caller, who must feed each change back
 * in.
 */
package com.syvovan.app.ui.composable

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.view.ViewTreeObserver
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Checkbox
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import coil3.compose.AsyncImage
import com.hbb20.CCPCountry
import com.hbb20.CountryCodePicker
import com.syvovan.app.R
import com.syvovan.app.models.remote.Locations
import com.syvovan.app.models.remote.ResultProduct
import com.syvovan.app.ui.style.Black
import com.syvovan.app.ui.style.ColorPrimary
import com.syvovan.app.ui.style.ErrorDark
import com.syvovan.app.ui.style.Gray
import com.syvovan.app.ui.style.GrayExtraLight
import com.syvovan.app.ui.style.GrayLight
import com.syvovan.app.ui.style.GraySemiExtraLight
import com.syvovan.app.ui.style.Transparent
import com.syvovan.app.ui.style.White
import com.syvovan.app.ui.style.creato
import com.syvovan.app.ui.style.neutra
import com.syvovan.app.utils.Border
import com.syvovan.app.utils.PrefsUtils
import com.syvovan.app.utils.border
import com.syvovan.app.utils.constants.IconConstants
import com.syvovan.app.utils.removeHtmlDiv
import com.syvovan.app.utils.translation
import com.syvovan.app.viewmodels.ProductViewModel
import com.syvovan.app.viewmodels.SearchViewModel
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * Single-line field whose colors follow both focus and soft-keyboard visibility, reporting through
 * onClickIcon the accent color the surrounding container should use. value and onValueChange
 * belong to the caller; focusRequests, when given, lets the caller move focus here.
 */
@Composable
fun BasicCustomTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    color: Color = Color.Transparent,
    style: TextStyle = creato.body1,
    placeholder: @Composable () -> Unit,
    onClickIcon: (Color) -> Unit,
    focusRequests: FocusRequester? = null
) {
    // Updated by onFocusChanged below; drives placeholder visibility, text color and background
    // color.
    var hasFocus = remember {
        mutableStateOf(false)
    }
    val interactionSource = remember {
        MutableInteractionSource()
    }
    var isPressed = interactionSource.collectIsPressedAsState()
    // True while the IME is shown, set by the layout listener below, so closing the keyboard with
    // the back key is noticed even though that does not change focus by itself.
    val isKeyboardOpen = remember { mutableStateOf(false) }
    val view = LocalView.current
    // Keyed on the view so the listener moves with it if the hosting view changes; onDispose
    // removes it, without which the listener would keep firing after the field leaves the
    // composition.
    DisposableEffect(view) {
        // follows the visibility of the soft keyboard
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            // getRootWindowInsets gives null while the view is not attached, which the elvis
            // treats as keyboard hidden.
            isKeyboardOpen.value = ViewCompat.getRootWindowInsets(view)
                ?.isVisible(WindowInsetsCompat.Type.ime()) ?: false
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
        onDispose {
            view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }
    val focusManager = LocalFocusManager.current
    // Runs each time keyboard visibility flips. Closing the keyboard clears focus so the field
    // drops its focused look, then the color is reported: Black only when the keyboard is open and
    // this field has focus, ColorPrimary otherwise. hasFocus is not a key, so a focus change with
    // the keyboard state unchanged reports no new color.
    LaunchedEffect(isKeyboardOpen.value) {
        if (!isKeyboardOpen.value) focusManager.clearFocus()
        onClickIcon(if (isKeyboardOpen.value && hasFocus.value) Black else ColorPrimary)
    }
    // Example: focused with the keyboard up gives Black text on a transparent background and no
    // placeholder; unfocused and empty shows the placeholder in ColorPrimary on the color
    // background. Any non-blank text also hides the placeholder.
    TextField(
        modifier = modifier
            .onFocusChanged {
                hasFocus.value = it.isFocused
            }
            .then(
                if (focusRequests != null) {
                    // Attached only when a requester is passed, since Modifier.focusRequester
                    // needs a non-null one.
                    Modifier.focusRequester(focusRequests)
                } else Modifier
            )
        , textStyle = style, value = value, onValueChange = onValueChange,
        placeholder = if (hasFocus.value || value.text.isNotBlank()) null else placeholder,
        singleLine = true,
        interactionSource = interactionSource,
        colors = TextFieldDefaults.textFieldColors(
            textColor = if (hasFocus.value && isKeyboardOpen.value) Black else ColorPrimary,
            backgroundColor = if (hasFocus.value) Transparent else color,
            cursorColor = ColorPrimary,
            focusedIndicatorColor = GrayExtraLight,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent
            )
    )
}
/**
 * Labelled form field for plain text and passwords: a label row, a bordered square TextField, and
 * an error message when isError is set. value belongs to the caller, so onValueChange must store
 * the new text or typing has no visible effect.
 */
@Composable
fun BasicCustomTextField(
    modifier: Modifier = Modifier,
    value: String,
    label: String = "",
    required : Boolean = false,
    placeholder: String,
    onValueChange: (String) -> Unit,
    isError: Boolean = false,
    messageError: String = "Il y a une erreur",
    infoText: String = "",
    keyboardType: KeyboardType = KeyboardType.Text,
    KeyboardActions: KeyboardActions = KeyboardActions(),
    imeAction: ImeAction = ImeAction.Default
    ) {
    val hasFocus = remember { mutableStateOf(false) }
    // Base width modifier; the focus listener and border are layered onto it next, and the
    // caller's modifier is appended after the border.
    val modifierTop = Modifier
        .fillMaxWidth()
        .padding(top = 0.dp)
    // Border rule: error color wins over focus, while focus sets the color to Black and the width
    // to 2dp; for example, focused with isError gives a 2dp ErrorDark border, unfocused without
    // error a 1dp ColorPrimary one.
    val modifierTopFocusable = modifierTop
        .onFocusChanged {
            hasFocus.value = it.isFocused
        }
        .border(
            if (hasFocus.value) 2.dp else 1.dp,
            if (isError) ErrorDark
            else if (hasFocus.value) Black
            else ColorPrimary
        )
        .then(modifier)
    // Held only in this composition, toggled by the lock icon and read by visualTransformation, so
    // masking comes back if the field leaves the composition.
    val passwordVisible = remember { mutableStateOf(false) }
    val interactionSource = remember { MutableInteractionSource() }
    // Pressed state from the TextField's interaction source; it tints the background
    // GrayExtraLight during a press.
    val isPressed = interactionSource.collectIsPressedAsState()
    // Password behaviour depends on keyboardType alone: KeyboardType.Password masks the text and
    // adds the lock toggle.
    val isPassword = keyboardType == KeyboardType.Password
    val visualTransformation =
        if (isPassword && !passwordVisible.value) PasswordVisualTransformation()
        else VisualTransformation.None
    // The 5dp top and 12dp bottom padding set the spacing between stacked fields.
    Column (modifier = Modifier.padding(top = 5.dp, bottom = 12.dp)){
        Row {
            Text(text = label,
                color = GrayLight,
                fontWeight = FontWeight.Bold,
                fontSize = 15.sp)
            if(required){
                Text(text = "*",
                    color = ErrorDark, modifier = Modifier.padding(start = 1.dp))
            }
            // fillMaxWidth with right alignment pushes infoText to the far edge after the label
            // and asterisk.
            Text(text = infoText, modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Right)
        }
        // The KeyboardActions passed to keyboardActions is the parameter of that name, which
        // shadows the KeyboardActions class inside this body.
        TextField(
            value = value,
            onValueChange = onValueChange,
            modifier = modifierTopFocusable,
            placeholder = { Text(placeholder) },
            trailingIcon = {
                if (isError)
                    Icon(Icons.Filled.Warning, contentDescription = null, tint = ErrorDark)
                else if (isPassword)
                    IconButton(onClick = { passwordVisible.value = !passwordVisible.value }) {
                        // Lock tint shows the state: ColorPrimary while the password is readable,
                        // GrayLight while masked. The error branch is checked first, so in an
                        // error state only the warning shows and the toggle is not offered.
                        Icon(
                            Icons.Filled.Lock,
                            contentDescription = null,
                            tint = if (passwordVisible.value) ColorPrimary else GrayLight
                        )
                    }
            },
            visualTransformation = visualTransformation,
            keyboardOptions = KeyboardOptions(
                keyboardType = keyboardType,
                imeAction = imeAction
            ),
            keyboardActions = KeyboardActions,
            interactionSource = interactionSource,
            shape = RoundedCornerShape(0.dp),
            colors = TextFieldDefaults.textFieldColors(
                textColor = if (hasFocus.value) Black else GrayLight,
                backgroundColor = if (isPressed.value) GrayExtraLight else White,
                cursorColor = ColorPrimary,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent
            )
        )
        // Rendered only under isError, so the field grows by one text line when the error appears.
        if(isError)
            Text(text = messageError, color = ErrorDark, fontSize =  14.sp)
    }

}

/**
 * Labelled date field whose text comes only from datePicked. A tap anywhere on it opens a
 * DatePickerDialog, and the picked date is sent to updatedDate as zero-padded day/month/year text.
 * The caller must store that string and pass it back as datePicked for it to appear.
 */
@Composable
fun BasicDatePicker(
    modifier: Modifier = Modifier,
    label: String,
    placeholder: String,
    infoText: String = "",
    isError: Boolean,
    error_message: String,
    updatedDate: (String) -> Unit,
    datePicked: String,
){
    // No focus handling here: the border is always 1dp, ErrorDark on error and ColorPrimary
    // otherwise, with the caller's modifier appended after it.
    val modifierTop = Modifier
        .fillMaxWidth()
        .padding(top = 0.dp)
        .border(
            1.dp,
            if (isError) ErrorDark
            else ColorPrimary
        )
        .then(modifier)
    // DatePickerDialog is built with this Activity; a composition context that is not an Activity
    // makes the cast throw ClassCastException.
    val activity = (LocalContext.current as Activity)
    Column(modifier = Modifier.padding(top = 5.dp, bottom = 12.dp)) {
        Row {
            Text(text = label,
                color = GrayLight,
                fontWeight = FontWeight.Bold,
                fontSize = 15.sp)
            // The asterisk is always shown, as this field has no required flag.
            Text(text = "*",
                color = ErrorDark, modifier = Modifier.padding(start = 1.dp))
            Text(text = infoText, modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Right)
        }
        Box {
            // onValueChange ignores input, so the shown text changes only when the caller updates
            // datePicked.
            TextField(
                value = datePicked,
                onValueChange = { /* do nothing */ },
                modifier = modifierTop,
                placeholder = { Text(placeholder) },
                trailingIcon = {
                    if (isError)
                        Icon(Icons.Filled.Warning, contentDescription = null, tint = ErrorDark)
                },
                shape = RoundedCornerShape(0.dp),
                colors = TextFieldDefaults.textFieldColors(
                    backgroundColor = White,
                    cursorColor = ColorPrimary,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent
                )
            )
            // Transparent overlay sized to the TextField through matchParentSize; drawn on top, it
            // takes the taps, so the date is entered only through the dialog.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .alpha(0f)
                    .clickable {
                        // The dialog always opens at the current date from Calendar, not at
                        // datePicked.
                        val calendar = Calendar.getInstance()
                        // The dialog reports a zero-based month, hence month + 1; for example, day
                        // 5 with month index 2 produces "05/03/" followed by the year. Day and
                        // month are padded to two digits, the year is not padded.
                        DatePickerDialog(
                            activity,
                            { _, year, month, dayOfMonth ->
                                updatedDate("%02d/%02d/%d".format(dayOfMonth, month + 1, year))
                            },
                            calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH)
                        ).show()
                    }
            )
        }
        if(isError)
            Text(text = error_message, color = ErrorDark, fontSize =  14.sp)
    }

}

/**
 * Phone entry row: a country selector box showing flag and dial code (weight 8) beside a
 * phone-keyboard TextField (weight 12), so 40% and 60% of the width. The country comes from
 * preFiledSelect through findCountry; tapping the selector opens CustomDialogScrollable, and the
 * picked dial code goes to onCountrySelect.
 */
@Composable
fun BasicPhoneField(
    modifier: Modifier = Modifier,
    value: String,
    label: String,
    required : Boolean = false,
    placeholder: String,
    onValueChange: (String) -> Unit,
    onCountrySelect: (String) -> Unit,
    isError: Boolean,
    messageError: String,
    infoText: String = "",
    KeyboardActions: KeyboardActions,
    imeAction: ImeAction,
    preFiledSelect: String,
) {
    val hasFocus = remember { mutableStateOf(false) }
    val modifierTop = Modifier
        .fillMaxWidth()
        .padding(top = 0.dp)
    // Focus only widens the border to 2dp; its color depends on isError alone.
    val modifierTopFocusable = modifierTop
        .onFocusChanged {
            hasFocus.value = it.isFocused
        }
        .border(
            if (hasFocus.value) 2.dp else 1.dp,
            if (isError) ErrorDark
            else ColorPrimary
        )
        .then(modifier)
    val keyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Phone,
        imeAction = imeAction
    )
    val visualTransformation = VisualTransformation.None
    val context = LocalContext.current
    // The value stored under this key, falling back to the device language, is compared with "fr";
    // any other value selects English country names.
    val isFrench = PrefsUtils.readString(
        "Locale.Helper.Selected.Language",
        Locale.getDefault().language
    ) == "fr"
    val CCPLanguage =
        if (isFrench) CountryCodePicker.Language.FRENCH else CountryCodePicker.Language.ENGLISH
    // Resolved on every composition and not remembered, so a new preFiledSelect is picked up on
    // the next recomposition; findCountry gives null for blank input.
    val selectedCountry: CCPCountry? = findCountry(preFiledSelect, context, CCPLanguage)
    // True while the country dialog is open; set by the selector's click and cleared by either
    // dialog callback.
    val isPressed = remember { mutableStateOf(false) }
    // flag 0 means no country, which skips the Image below; phoneCode is "+" plus the dial code,
    // or empty without a country. Both are recomputed from selectedCountry each composition, so
    // the display follows the preFiledSelect the caller passes in.
    var flag: Int = selectedCountry?.flagID ?: 0
    var phoneCode = if (selectedCountry != null)
        "" + "+" + selectedCountry!!.phoneCode else ""

    if(isPressed.value)
        // Picking a country closes the dialog and passes the dial code, without the leading "+",
        // to onCountrySelect; dismissing only closes it.
        CustomDialogScrollable(
            onConfirmClicked = { country ->
                isPressed.value = false
                flag = country.flagID
                phoneCode = "+" + country.phoneCode
                onCountrySelect(country.phoneCode)
            },
            onDismiss = {
                isPressed.value = false
            })

    Column (modifier = Modifier.padding(top = 5.dp, bottom = 12.dp)){
        Row {
            Text(text = label,
                color = GrayLight,
                fontWeight = FontWeight.Bold,
                fontSize = 15.sp)
            if(required){
                Text(text = "*",
                    color = ErrorDark, modifier = Modifier.padding(start = 1.dp))
            }
            Text(text = infoText, modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Right)
        }
        Row {
            Column(modifier = Modifier.weight(8f)) {
                // Fixed 57dp height; the 10dp end padding is the gap before the phone field, and
                // the border color follows isError.
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = 10.dp)
                    .height(57.dp)
                    .border(1.dp, if (isError) ErrorDark else ColorPrimary)
                    .clickable { isPressed.value = true }){
                    // Both rows fill the same box through matchParentSize: this one holds flag and
                    // code at the start, the next one holds a glyph at the end, so they overlap
                    // instead of sharing width.
                    Row(
                        modifier = Modifier
                            .matchParentSize()
                            .padding(start = 10.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        if (flag != 0) Image(
                            painterResource(flag),
                            contentDescription = "",
                            modifier = Modifier.padding(end = 10.dp)
                        )
                        Text(text = phoneCode)
                    }
                    Row(
                        modifier = Modifier
                            .matchParentSize()
                            .padding(end = 10.dp),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Glyph drawn with the very_chic_icons font resource in bold ColorPrimary.
                        Text(
                            modifier = Modifier.padding(horizontal = 7.dp),
                            text = "\uea19",
                            color = ColorPrimary, fontWeight = FontWeight.Bold,
                            fontSize = 15.sp,
                            fontFamily = FontFamily(Font(R.font.very_chic_icons)),
                            textAlign = TextAlign.End
                        )
                    }
                }
            }

            Column (
                modifier = Modifier
                    .weight(12f)
            ){
                // Same colors as the plain labelled field except the background stays White with
                // no pressed tint.
                TextField(
                    value = value,
                    onValueChange = onValueChange,
                    modifier = modifierTopFocusable,
                    placeholder = { Text(placeholder) },
                    trailingIcon = {
                        if (isError)
                            Icon(Icons.Filled.Warning, contentDescription = null, tint = ErrorDark)
                    },
                    visualTransformation = visualTransformation,
                    keyboardOptions = keyboardOptions,
                    keyboardActions = KeyboardActions,
                    shape = RoundedCornerShape(0.dp),
                    colors = TextFieldDefaults.textFieldColors(
                        textColor = if (hasFocus.value) Black else GrayLight,
                        backgroundColor = White,
                        cursorColor = ColorPrimary,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent
                    )
                )
            }
        }
        if(isError)
            Text(text = messageError, color = ErrorDark, fontSize =  14.sp)
    }

}

/**
 * Turns the prefilled value into a CCPCountry: null input, or input that is empty after trimming,
 * gives null; otherwise the trimmed text goes to the library lookup.
 */
private fun findCountry(
    preFiledSelect: String?,
    context: Context,
    CCPLanguage: CountryCodePicker.Language
): CCPCountry? {
    var preFiledSelect = preFiledSelect ?: return null
    // Example: " +44 " becomes "+44" before the lookup, and an input of only spaces becomes empty
    // and returns null on the next line.
    preFiledSelect = preFiledSelect.trim()
    if (preFiledSelect.length == 0) return null
    // The library resolves the prefix after an optional '+', narrowing shared codes (+1, +44,
    // +7, +358) by area code.
    return CCPCountry.getCountryForNumber(context, CCPLanguage, preFiledSelect)
}

/**
 * Modal list of the library's master country list, each row showing flag, name and "(+code)". A
 * row tap calls onConfirmClicked with that country and a dismiss request calls onDismiss; the
 * caller decides when to stop showing the dialog.
 */
@Composable
fun CustomDialogScrollable(
    onConfirmClicked: (CCPCountry) -> Unit,
    onDismiss: () -> Unit,
) {
    Dialog(onDismissRequest = onDismiss) {
        val context = LocalContext.current
        // Loaded once per dialog composition through remember; names are always French, whatever
        // language BasicPhoneField uses for its own lookup.
        val countries = remember {
            CCPCountry.getLibraryMasterCountryList(context, CountryCodePicker.Language.FRENCH)
        }
        // A scrolling Column composes every country row at once rather than lazily, so the whole
        // list is built when the dialog opens.
        Column(
            modifier = Modifier
                .background(White)
                .verticalScroll(rememberScrollState())
        ) {
            countries.forEach { country ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onConfirmClicked(country) }
                        .padding(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(painterResource(country.flagID), contentDescription = "")
                    Text(
                        text = country.name + " (+" + country.phoneCode + ")",
                        modifier = Modifier.padding(start = 10.dp)
                    )
                }
            }
        }
    }
}


/**
 * List row with leading content, a title over an optional subtitle, optional trailing text and an
 * optional trailing glyph; a tap anywhere on the row calls action.
 */
@Composable
fun ItemList(title: String,
             searchText: String,
             text: String?,
             subtitle: String?,
             action: () -> Unit,
             content: @Composable () -> Unit,
             modifier: Modifier = Modifier,
             hasCheck: Boolean = true,
             paddingTop: Int = 13,
             maxLine: Int = 0) {
    val color = GraySemiExtraLight
    // clickable comes first, so the tap area includes all padding. maxLine is used as the
    // horizontal padding in dp, 0 by default and 20 from ItemListPlace, and paddingTop sets both
    // top and bottom padding.
    Row(
        modifier = Modifier
            .clickable { action() }
            .padding(horizontal = maxLine.dp)
            .border(bottom = Border(1.dp, color))
            .padding(vertical = paddingTop.dp)
            .fillMaxWidth()
    ) {
        content()
        // weight(1f) gives the text column all the width left after content, trailing text and
        // glyph, so the trailing items keep their own size.
        Column (modifier = Modifier
            .weight(1f)
            .align(Alignment.CenterVertically)){
            // Title at size 14 in Black, subtitle at 12 in the row's gray; the subtitle is left
            // out when null.
            BoldedText(title, searchText, 14f, Modifier.padding(end = 10.dp), creato.body1, FontWeight.Light, Black, 1)
            if (subtitle != null)
                BoldedText(subtitle, searchText, 12f, Modifier.padding(end = 10.dp), creato.body1, FontWeight.Normal, color, 1)
        }
        if (text != null)
            Text(
                text = text,
                modifier = Modifier.align(Alignment.CenterVertically),
                color = color,
                fontSize = 16.sp,
                fontWeight = FontWeight.Light,
                maxLines = 1,
                style = neutra.body2
            )
        // The trailing glyph is on by default; ItemListCheck turns it off and shows a Checkbox
        // instead.
        if (hasCheck)
            CustomIcon(
                "\uea1b",
                16,
                color,
                Modifier
                    .padding(end = 5.dp)
                    .align(Alignment.CenterVertically)
            )
    }

}

/**
 * Row with a leading Checkbox showing hasCheck, built on ItemList with the trailing glyph turned
 * off. onCheckedChange = null makes the Checkbox non-clickable on its own, so the row's action
 * handles the toggle and the caller flips hasCheck. searchText is passed to ItemList as an empty
 * string.
 */
@Composable
fun ItemListCheck(hasCheck: Boolean,
                  content: @Composable () -> Unit = { },
                  title: String, text: String? = null, subtitle: String? = null,
                  searchText: String? = "",
                  action: () -> Unit,
                  modifier: Modifier = Modifier,
                  paddingTop: Int = 11) {
    ItemList(
        title = title,
        searchText = "",
        text = text,
        subtitle = subtitle,
        action = action,
        content = {
            Checkbox(checked = hasCheck, onCheckedChange = null)
            content()
        },
        hasCheck = false,
        paddingTop = paddingTop
    )
}

/**
 * Place row: ItemList with empty leading content and 20dp horizontal padding; locationTextField
 * passes the hotel count as text.
 */
@Composable
fun ItemListPlace(title: String,
                  searchText: String,
                  text: String,
                  subtitle: String,
                  action: () -> Unit,
                  modifier: Modifier = Modifier) {
    ItemList(
        title = title,
        searchText = searchText,
        text = text,
        subtitle = subtitle,
        action = action,
        maxLine = 20,
        content = {

        }
    )


}

/**
 * Single-line label in ColorPrimary, ellipsized when too long, with an optional remove glyph whose
 * tap calls onCloseClick. valueTextSizeChanged receives each text layout result, so the caller can
 * measure the rendered text.
 */
@Composable
fun ReadonlyTextField(
    value: String, modifier: Modifier = Modifier,
    style: TextStyle, weight: FontWeight,
    isRemovable: Boolean,
    onCloseClick: () -> Unit,
    valueTextSizeChanged: (TextLayoutResult) -> Unit = {}
) {

    Row (modifier = modifier, verticalAlignment = Alignment.CenterVertically) {

        Text(
            value,
            modifier = Modifier.padding(start = 13.dp),
            color = ColorPrimary,
            fontSize = 14.sp,
            fontWeight = weight,
            letterSpacing = 0.sp,
            lineHeight = 1.2.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            onTextLayout = valueTextSizeChanged,
            style =  style
        )

        if (isRemovable) {
            val size = 14
            // Glyph looked up in IconConstants by key; a missing key falls back to an empty
            // string.
            CustomIcon(
                IconConstants.mapIconSyvovan["icon-e-remove"] ?: "",
                size,
                Gray,
                Modifier
                    .wrapContentWidth()
                    .padding(start = 15.dp, end = 3.dp)
                    .clickable { onCloseClick() }
            )

        }

    }


}
/* Place helper composable view */
@Composable
fun locationTextField(onClickAutofill: (Locations) -> Unit,
                      onClickProduct: (ResultProduct) -> Unit,
                      searchViewModel: SearchViewModel = koinViewModel(),
                      productViewModel: ProductViewModel = koinViewModel(),
                      searchtext: (String) -> Unit,
                      focusRequest: FocusRequester?,
                      modifier: Modifier = Modifier) {
    // Search box for destinations and hotels. It owns the query as a TextFieldValue, reports every
    // change through searchtext, and renders suggestions from
    // searchViewModel.autosuggestionDestinations: destinations through ItemListPlace, products as
    // image rows. Taps call onClickAutofill or onClickProduct. Suggestions show only for queries
    // longer than two characters, and such a query with no data shows a no-results message.
    val searchTextValue =  remember { mutableStateOf(TextFieldValue("")) }
    val coroutineScope = rememberCoroutineScope()
    // Null or empty means there is nothing to list, which also sets the bottom padding and the
    // branch below.
    val dataState = searchViewModel.autosuggestionDestinations.value

    // Border color of the search row; BasicCustomTextField sets it through onClickIcon, Black
    // while focused with the keyboard up, ColorPrimary otherwise.
    val color = remember {
        mutableStateOf(ColorPrimary)
    }

    // Keyed on the whole TextFieldValue, whose equality also covers selection and composition, so
    // cursor moves send the same text to searchtext again.
    LaunchedEffect(searchTextValue.value){
        searchtext(searchTextValue.value.text)
    }

    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // Bottom padding drops to 0 when suggestions exist, so the list sits right under the box,
        // and is 14dp otherwise; the 60dp corner radius makes the border pill-shaped.
        Row(
            modifier = modifier
                .padding(
                    top = 14.dp,
                    bottom = if (dataState != null && !dataState.isEmpty) 0.dp else 14.dp
                )
                .wrapContentHeight()
                .padding(vertical = 10.dp)
                .fillMaxWidth()
                .border(BorderStroke(1.dp, color.value), RoundedCornerShape(60.dp))
                .padding(horizontal = 10.dp)
                .background(White),
            verticalAlignment = Alignment.CenterVertically
        ) {
            CustomIcon(
                IconConstants.mapIconSyvovan["icon-zoom-1"] ?: "",
                21,
                Modifier
                    .wrapContentSize()
                    .padding(end = 9.dp)
                    .background(White),
                fontWeight = FontWeight.Normal
            )
            // Placeholder is empty and focusRequest is forwarded so the caller can focus the
            // field.
            BasicCustomTextField(
                value = searchTextValue.value,
                onValueChange = { searchTextValue.value = it },
                placeholder = { },
                onClickIcon = { color.value = it },
                focusRequests = focusRequest
            )
            // The clear glyph appears once there is any text; tapping it resets the query to an
            // empty TextFieldValue, which also sends "" to searchtext.
            if (searchTextValue.value.text.length > 0) {
                CustomIcon(
                    IconConstants.mapIconSyvovan["icon-e-remove"] ?: "",
                    14,
                    Modifier
                        .wrapContentSize()
                        .padding(start = 9.dp)
                        .background(GrayExtraLight)
                        .clickable { searchTextValue.value = TextFieldValue("") },
                    fontWeight = FontWeight.Normal
                )
            }
        }
        // && binds tighter than ||, so this reads data non-empty, or query of two characters or
        // fewer. Example: "pa" enters here but fails the inner check and shows nothing; "par" with
        // data shows the lists; "par" with null or empty data goes to the no-results branch.
        if (dataState != null && !dataState.isEmpty || searchTextValue.value.text.length <= 2) {
            if (dataState != null && searchTextValue.value.text.length > 2) {
                // A fresh scroll state each time this branch is entered; imePadding keeps the
                // results above the keyboard.
                val scrolling = rememberScrollState()
                Column(modifier = Modifier
                    .padding(top = 25.dp)
                    .verticalScroll(scrolling)
                    .imePadding()) {
                    if(dataState.hasLocations){
                        Text(
                            text = "Destinations",
                            modifier = Modifier.padding(start = 20.dp, top = 24.dp, bottom = 14.dp),
                            fontSize = 18.sp,
                            fontWeight = FontWeight.ExtraBold,
                            style = creato.h1
                        )

                        // Null entries still produce a row, with an empty title, a count of 0 and
                        // a tap that does nothing; names and country names pass through
                        // removeHtmlDiv first.
                        dataState.firstNineLocationSortByNbHotel?.forEach { location ->
                            val title = location?.name?.removeHtmlDiv() ?: ""
                            val nbHotel = location?.nb_hotel ?: 0
                            val countryName = location?.countryName?.removeHtmlDiv() ?: ""
                            ItemListPlace(
                                title = title,
                                searchText = searchTextValue.value.text,
                                text = nbHotel.toString(),
                                subtitle = countryName,
                                action = {
                                    coroutineScope.launch {
                                        // Launched in the scope tied to this composable;
                                        // onClickAutofill is not a suspending function, and a null
                                        // location does nothing.
                                        if (location != null) onClickAutofill(location)
                                    }
                                }
                            )
                        }
                    }
                    if(dataState.hasProducts){

                        Text(
                            text = translation(R.string.hotels),
                            modifier = Modifier.padding(start = 20.dp, top = 24.dp, bottom = 14.dp),
                            fontSize = 18.sp,
                            fontWeight = FontWeight.ExtraBold,
                            style = creato.h1
                        )
                        // Null products are skipped; each row shows imageUrl through AsyncImage,
                        // then the cleaned product name over item.text.
                        dataState.firstNineProducts?.forEach { item ->
                            if (item != null) {
                                val image = item.imageUrl
                                val productName = item.name?.removeHtmlDiv() ?: ""
                                val hotelName = item.text
                                Row(modifier = Modifier
                                    .padding(bottom = 8.dp)
                                    .padding(top = 10.dp)
                                    .fillMaxWidth()
                                    .clickable {
                                        // Same launch pattern as the destination rows, passing the
                                        // whole product to onClickProduct.
                                        coroutineScope.launch {
                                            onClickProduct(item)
                                        }
                                    },
                                    verticalAlignment = Alignment.CenterVertically)
                                {
                                    // Fixed 99 by 62dp box, its 10dp end padding included, with
                                    // FillHeight scaling so the image height matches the box.
                                    AsyncImage(
                                        model = image,
                                        contentDescription = null,
                                        modifier = Modifier
                                            .width(99.dp)
                                            .height(62.dp)
                                            .padding(end = 10.dp),
                                        contentScale = ContentScale.FillHeight
                                    )

                                    Column(modifier = Modifier
                                        .weight(1f)
                                        .padding(end = 22.dp)) {
                                        BoldedText(
                                            productName,
                                            searchTextValue.value.text,
                                            14f,
                                            Modifier.fillMaxWidth(),
                                            creato.body2,
                                            FontWeight.Light,
                                            Black,
                                            2
                                        )
                                        BoldedText(
                                            hotelName,
                                            searchTextValue.value.text,
                                            14f,
                                            Modifier.fillMaxWidth(),
                                            creato.body1,
                                            FontWeight.Normal,
                                            GraySemiExtraLight,
                                            1
                                        )
                                    }

                                }
                            }
                        }
                    }

                }

            }
        } else {
            // No-results view: fixed 200dp height with 50dp vertical padding, holding a centered
            // glyph and the translated message.
            Column(modifier = Modifier
                .height(200.dp)
                .padding(vertical = 50.dp)
                .fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally) {
                CustomIcon(
                    "\uea98",
                    32,
                    GrayExtraLight,
                    Modifier.padding(start = 19.dp, top = 19.dp, end = 7.dp, bottom = 19.dp)
                )
                // weight(1f) in this Column gives the message the height left after the glyph.
                Text(
                    text = translation(R.string.no_res),
                    modifier = Modifier.weight(1f),
                    color = GrayExtraLight,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Light,
                    maxLines = 1,
                    style = creato.body1
                )
            }
        }

    }


}
