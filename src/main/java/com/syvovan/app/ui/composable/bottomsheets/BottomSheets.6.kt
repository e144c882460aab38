/*
 * Shows a bottom sheet where the user asks for a password reset by email. It works with
 * AuthViewModel's dataResultReset holder. The typed email and its error flag live in state
 * remembered by this composable. The send button passes the email to resetPassword. When
 * dataResultReset holds SUCCESS or NO_CONTENT, the form is replaced by a confirmation that repeats
 * the email. While the email is empty, that result is reset to null, so the form is the state
 * shown.
 */
package com.syvovan.app.ui.composable.bottomsheets

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syvovan.app.R
import com.syvovan.app.data.DataResult
import com.syvovan.app.ui.composable.BasicCustomTextField
import com.syvovan.app.ui.composable.HeadCloseTitle
import com.syvovan.app.ui.composable.PrimaryButton
import com.syvovan.app.utils.translation
import com.syvovan.app.viewmodels.AuthViewModel
import org.koin.compose.viewmodel.koinViewModel

/**
 * The onClose callback is passed only to the header's close control. The model defaults to the
 * AuthViewModel instance that Koin provides for this composition.
 */
@Composable
fun BottomSheetResetPassword(
    modifier: Modifier = Modifier,
    onClose: () -> Unit,
    model: AuthViewModel = koinViewModel<AuthViewModel>()
) {
    val context = LocalContext.current
    val isLoading = remember { mutableStateOf(false) }
    val email = remember { mutableStateOf("") }
    // This flag is passed to the text field's isError, and each keystroke sets it back to false.
    val emailIsError = remember { mutableStateOf(false) }
    val emailErrorText = remember { mutableStateOf("") }

    // The software keyboard controller can be null, which is why the Done action below calls hide
    // through a safe call.
    val focusManager = LocalSoftwareKeyboardController.current
    // The branch below is chosen from this holder's value each time the sheet composes.
    val dataResultReset = model.dataResultReset

    // On the first composition the email is empty, so any result left in the view model from an
    // earlier reset is cleared before the branch below reads it.
    if (email.value == "") {
        model.dataResultReset.value = null
    }

    Column(
        modifier = modifier
            .padding(32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HeadCloseTitle(
            title = translation(R.string.mod_pass_title),
            onClose = onClose
        )
        // Both SUCCESS and NO_CONTENT count as a finished request. A null value or any other
        // status keeps the form on screen, with the typed email still in place.
        if (dataResultReset.value?.status == DataResult.Status.SUCCESS || dataResultReset.value?.status == DataResult.Status.NO_CONTENT) {
            // Success state
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 32.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_mail),
                    contentDescription = "",
                    modifier = Modifier
                        .size(64.dp)
                        .align(Alignment.CenterHorizontally)
                )
            }
            Text(
                text = translation(R.string.mod_pass_confirmation_title),
                modifier = Modifier
                    .padding(top = 32.dp)
                    .align(Alignment.CenterHorizontally),
                color = Color.Black,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.creato_display, FontWeight.Light)),
                textAlign = TextAlign.Center,
                lineHeight = 24.sp
            )
            // The description is formatted with the email taken from remembered state. That state
            // keeps the last typed value after the field is hidden.
            Text(
                text = translation(
                    R.string.mod_pass_confirmation_description,
                    email.value
                ),
                modifier = Modifier
                    .padding(top = 0.dp, bottom = 24.dp)
                    .align(Alignment.CenterHorizontally),
                color = Color.Black,
                fontSize = 18.sp,
                fontFamily = FontFamily(Font(R.font.creato_display, FontWeight.Light)),
                textAlign = TextAlign.Center,
                lineHeight = 24.sp
            )
        } else {
            Text(
                text = translation(R.string.mod_pass_text),
                modifier = Modifier.padding(top = 32.dp, bottom = 24.dp),
                color = Color.Black,
                fontSize = 18.sp,
                fontFamily = FontFamily(Font(R.font.creato_display, FontWeight.Light)),
                lineHeight = 24.sp
            )
            BasicCustomTextField(
                value = email.value,
                label = translation(R.string.mod_pass_email_field_title),
                required = true,
                placeholder = translation(R.string.mod_pass_email_field_placeholder),
                onValueChange = remember {
                    {
                        email.value = it
                        // Editing the field removes any error highlight at once, without waiting
                        // for another request.
                        emailIsError.value = false
                    }
                },
                isError = emailIsError.value,
                messageError = emailErrorText.value,
                keyboardType = KeyboardType.Email,
                KeyboardActions = KeyboardActions(
                    onDone = remember(focusManager) {
                        {
                            focusManager?.hide()
                        }
                    }
                ),
                imeAction = ImeAction.Done
            )
            // The email is sent exactly as typed, under the key "email". The trailing callback
            // does nothing, so the sheet changes only when dataResultReset changes.
            PrimaryButton(
                text = translation(R.string.mod_pass_send_button),
                onClick = {
                    model.resetPassword(hashMapOf("email" to email.value)) {}
                }
            )
        }
    }
}
