/*
 * Builds the account screen as a scrolling list of profile, settings, support and legal entries,
 * with a greeting above and a footer below, all inside a modal bottom sheet layout. AccountScreen
 * owns the sheet state and the selected BottomSheetScreen. It passes an openSheet callback down to
 * MyAccountMainContent and a closeSheet callback to MyAccountSheetLayout, which picks the sheet
 * body to draw from that selection. Each entry is a LinkElement that reports taps through its
 * onClick lambda; those lambdas navigate by route string, open a sheet, or build and run helper
 * lambdas such as MainContentEliteLambda. The greeting and the main list both read the current
 * user from the auth repository and require it to be non-null.
 */
package com.syvovan.app.ui.views.myAccount

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.syvovan.app.R
import com.syvovan.app.ui.composable.AccountHeadTitle
import com.syvovan.app.ui.composable.BlockHelp
import com.syvovan.app.ui.composable.SociaLinks
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetCurrency
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetHelp
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetLang
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetNotificationPrefs
import com.syvovan.app.ui.composable.bottomsheets.BottomSheetScreen
import com.syvovan.app.ui.style.AnotherNewColor
import com.syvovan.app.ui.style.AnotherNewColor2
import com.syvovan.app.ui.style.Black
import com.syvovan.app.ui.style.Clear
import com.syvovan.app.ui.style.ColorPrimary
import com.syvovan.app.ui.style.ColorSecondary
import com.syvovan.app.ui.style.RounderBottomSheet
import com.syvovan.app.ui.style.Typography
import com.syvovan.app.ui.style.White
import com.syvovan.app.ui.style.Yellow
import com.syvovan.app.ui.views.explore.supportContactPhoneNumber
import com.syvovan.app.utils.PrefsUtils
import com.syvovan.app.utils.constants.IconConstants
import com.syvovan.app.utils.translation
import com.syvovan.app.viewmodels.AuthViewModel
import com.syvovan.app.viewmodels.ExploreViewModel
import com.syvovan.app.viewmodels.SearchViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.androidx.compose.koinViewModel
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.Locale

/**
 * Root of the account screen: wires the bottom sheet state to the list and to the sheet body, so
 * the list can open sheets without owning any sheet state itself.
 */
@Composable
fun AccountScreen(
    navController: NavHostController,
) {
    /** get view models from koin **/
    val authViewModel = koinViewModel<AuthViewModel>()
    val exploreViewModel = koinViewModel<SearchViewModel>()
    val coroutineScope = rememberCoroutineScope()
    /** Bottom sheet **/
    var currentScreen by remember { mutableStateOf<BottomSheetScreen>(BottomSheetScreen.ScreenNone) }
    // With skipHalfExpanded set, the sheet moves only between hidden and fully expanded, so show()
    // never stops at a half-height state.
    val modalBottomSheetState =
        rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    // hide() is a suspend call, so it runs in the remembered scope; the sheet bodies call this to
    // dismiss themselves.
    val closeSheet: () -> Unit = {
        coroutineScope.launch {
            modalBottomSheetState.hide()
        }
    }
    // currentScreen is set before the animation starts, so the sheet body recomposes with the new
    // selection. This acts as a toggle: if a sheet is already visible it is hidden, not switched.
    // For example, tapping Language while the help sheet is open hides the sheet and leaves
    // currentScreen at ScreenLang; a second tap then shows the language sheet.
    val openSheet: (BottomSheetScreen) -> Unit = {
        currentScreen = it
        coroutineScope.launch {
            if (modalBottomSheetState.isVisible) {
                modalBottomSheetState.hide()
            } else {
                modalBottomSheetState.show()
            }
        }
    }
    // The sheet content is composed even while hidden; with ScreenNone, MyAccountSheetLayout draws
    // nothing, so the hidden sheet is empty.
    ModalBottomSheetLayout(sheetState = modalBottomSheetState,
        sheetShape = RounderBottomSheet,
        sheetContent = {
            MyAccountSheetLayout(currentScreen, closeSheet, navController)
        }) {
        MyAccountMainContent(
            navController,
            openSheet
        )
    }
}

/**
 * Shows the greeting and the user's full name. For platinum members it adds a tappable badge row.
 */
@Composable
fun AccountWelcome(
    navController: NavHostController
) {
    /** get [AuthViewModel] from koin **/
    val authViewModel = koinViewModel<AuthViewModel>()

    // The !! throws a NullPointerException when no user is stored, so this composable must only be
    // shown while a user is logged in.
    val user = authViewModel.authRepository.getCurrentUser()!!
    val context = LocalContext.current
    // The comparison is exact and case-sensitive; a null userStats or any other status string
    // gives false and hides the badge.
    val elite = user.userStats?.memberStatus == "PLATINUM"

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 10.dp)
            .background(Clear)
            .padding(start = 32.dp, end = 32.dp, top = 26.dp, bottom = 23.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The fixed 24dp height clips the greeting line to that box, whatever its font size.
        Text(
            text = translation(R.string.account_hello),
            modifier = Modifier
                .height(24.dp),
            style = Typography.textStyle(R.font.creato_display_thin, 18, Black)
        )

        Text(
            text = user.fullName,
            style = Typography.textStyle(R.font.creato_display_thin, 31, Black)
        )
        // Only members whose status equals "PLATINUM" get the badge and its click handler; the
        // same test gates the advantages entry in MyAccountMainContent.
        if (elite) {
            Row(
                modifier = Modifier
                    .padding(top = 6.dp)
                    .composed {
                        // MainContentEliteLambda builds a function that is invoked at once. This
                        // badge passes 1, while the advantages entry in the list passes 0 for the
                        // same context, view model and controller.
                        clickable {
                            MainContentEliteLambda(context, authViewModel, navController, 1)()
                        }
                    },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
                content = {
                    Box(
                        modifier = Modifier
                            .padding(end = 7.dp)
                            .background(Yellow)
                            .padding(4.dp),
                        contentAlignment = Alignment.TopStart,
                        content = {
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Start,
                                content = {
                                    Image(
                                        painter = painterResource(R.drawable.ic_star),
                                        contentDescription = "",
                                        modifier = Modifier
                                            .size(18.dp)
                                            .padding(end = 4.dp)
                                    )
                                    Text(
                                        text = translation(R.string.account_elite_member),
                                        color = White,
                                        fontSize = 10.sp,
                                        fontFamily = FontFamily(Font(R.font.neutra_text_bold))
                                    )
                                }
                            )
                        }
                    )
                    // Icon
                    Text(
                        text = "\uea2d",
                        color = AnotherNewColor,
                        fontSize = 23.sp,
                        fontFamily = FontFamily(Font(R.font.very_chic_icons))
                    )
                }
            )
        }
    }
}

/**
 * Draws one tappable list row: a leading icon glyph, a title, a trailing glyph at the end edge,
 * and a 1dp separator underneath.
 */
@Composable
fun LinkElement(
    icon: String,
    title: String,
    onClick: () -> Unit
) {
    // Modifier order sets the touch area: the top 10dp padding sits outside the clickable region,
    // while the 16dp start and end padding come after clickable and so fall inside it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 10.dp)
            .clickable { onClick() }
            .padding(start = 16.dp, end = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp, bottom = 11.dp),
                contentAlignment = Alignment.TopStart,
                content = {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // The icon is a single character drawn with the icon font. An empty
                        // string, such as the fallback from a missing icon map key, draws no glyph
                        // but still keeps the 15dp end padding.
                        Text(
                            text = icon,
                            modifier = Modifier.padding(end = 15.dp),
                            color = Color.Black,
                            fontSize = 23.sp,
                            fontFamily = FontFamily(Font(R.font.very_chic_icons)),
                            fontWeight = FontWeight.Normal
                        )
                        // The title comes from the caller already translated; this composable does
                        // no lookup itself.
                        Text(
                            text = title,
                            style = Typography.textStyle(R.font.creato_display_light, 16, Color.Black)
                        )
                    }
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.Center),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.End
                    ) {
                        // This glyph sits in a second Row that fills the Box and is arranged to
                        // the end, so it overlays the first Row on the right edge instead of
                        // following the title.
                        Text(
                            text = "\uea1b",
                            color = AnotherNewColor2,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = FontFamily(Font(R.font.very_chic_icons)),
                            textAlign = TextAlign.End
                        )
                    }
                }
            )
            // Separator
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(AnotherNewColor2)
            )
        }
    )
}

/**
 * Builds the scrolling list of entries. Every tap either navigates by route, opens a sheet through
 * openSheet, or runs a lambda produced by a helper.
 */
@Composable
fun MyAccountMainContent(
    navController: NavHostController,
    openSheet: (BottomSheetScreen) -> Unit
) {
    /** get view models from koin **/
    val authViewModel = koinViewModel<AuthViewModel>()
    val exploreViewModel = koinViewModel<SearchViewModel>()
    // The scroll state is remembered, so the list keeps its position across recompositions.
    val scrollState = rememberScrollState()
    val context = LocalContext.current
    // Same non-null requirement as in AccountWelcome: this throws if no user is stored.
    val user = authViewModel.authRepository.getCurrentUser()!!
    val elite = user.userStats?.memberStatus == "PLATINUM"

    Column(
        modifier = Modifier
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header's first action is an empty lambda and does nothing; the second opens the help
        // sheet.
        AccountHeadTitle(context.translation(R.string.account_title), {}, { openSheet(BottomSheetScreen.ScreenHelp) })

        // Account Greetings
        AccountWelcome(navController)

        //** Account **//
        SectionTitle(context.translation(R.string.account_section_profile))

        LinkElement(
            "\uea46",
            context.translation(R.string.account_my_info)
        ) {
            // Routes are plain strings; they must match destinations registered on this
            // NavHostController or navigate throws.
            navController.navigate("myInformation")
        }

        // The advantages entry appears only for the same "PLATINUM" status that shows the badge in
        // AccountWelcome.
        if (elite) {
            LinkElement(
                "\uea13",
                context.translation(R.string.account_elite_advantage)
            ) {
                MainContentEliteLambda(context, authViewModel, navController, 0)()
            }
        }

        //Gift Cards, hidden when the selected language is English
        var defaultLanguage = runBlocking {
            // Reads the stored language synchronously on every recomposition. When nothing is
            // stored it falls back to the device's default language code.
            PrefsUtils.readString("Locale.Helper.Selected.Language", Locale.getDefault().language)
        }
        // The entry is hidden only when the code is exactly "en". For example, a stored "fr" shows
        // it; with nothing stored and an English device default, the fallback is "en" and the
        // entry is hidden.
        if (defaultLanguage != "en") {
            LinkElement(
                "\uea4f",
                context.translation(R.string.myaccount_gift_cards)
            ) {
                // MyAccountGiftCardAction returns a function, which is invoked right away on the
                // tap.
                MyAccountGiftCardAction(context, navController)()
            }
        }

        //** Settings **//

        SectionTitle(context.translation(R.string.account_section_settings))

        LinkElement(
            "\uea60",
            context.translation(R.string.account_language)
        ) {
            openSheet(BottomSheetScreen.ScreenLang)
        }

        LinkElement(
            "\uea5a",
            context.translation(R.string.account_notification_pref)
        ) {
            openSheet(BottomSheetScreen.ScreenNotificationPrefs)
        }

        // The icon comes from a map lookup; a missing key falls back to an empty string and the
        // row shows no icon.
        LinkElement(
            IconConstants.mapIconSyvovan["icon-mail"] ?: "",
            context.translation(R.string.account_access_pref)
        ) {
            // This entry and the privacy preferences entry below both call showCookies, so both
            // open the same screen.
            MainContentCookieLambda.showCookies()
        }


        // Help
        SectionTitle(context.translation(R.string.account_section_support))

        Column(
            modifier = Modifier
                .padding(start = 29.dp, end = 29.dp)
        ) {
            // The cast throws ClassCastException if the local context is not an Activity. The
            // phone number falls back to the translated button text while
            // supportContactPhoneNumber is still null; MyAccountSheetLayout sets that shared value
            // once support data loads.
            BlockHelp(
                (context as Activity), navController, "my_informations",
                supportContactPhoneNumber ?: translation(R.string.mod_help_phone_number_button)
            )
        }

        LinkElement(
            "\uea27",
            context.translation(R.string.account_call_from_abroad)
        ) {
            navController.navigate("callFromAbroad")
        }

        LinkElement(
            "\uea2d",
            context.translation(R.string.myaccount_faq)
        ) {
            openSheet(BottomSheetScreen.ScreenHelp)
        }


        LinkElement(
            "\uea2c",
            context.translation(R.string.myaccount_about)
        ) {
            // The page URL is URL-encoded so its own ?, & and = characters are not read as part of
            // the route's query. The title parameter is empty, and backTo names the return
            // destination.
            navController.navigate("webview?url=" + URLEncoder.encode(context.translation(R.string.util_url_about), StandardCharsets.UTF_8.toString()) + "&title=&backTo=my_informations")
        }

        SectionTitle(context.translation(R.string.account_section_others))

        // Cgv
        LinkElement(
            "\ueaa5",
            context.translation(R.string.account_cgv)
        ) {
            // Terms of sale and the privacy policy share MainContentWebviewLambda; only the index
            // differs, 0 here and 1 in the next entry.
            MainContentWebviewLambda(context, navController, 0)()
        }

        //Privace pol
        LinkElement(
            "\ueaa5",
            context.translation(R.string.account_privacy)
        ) {
            // Index 1 selects the privacy policy page in MainContentWebviewLambda.
            MainContentWebviewLambda(context, navController, 1)()
        }

        //Privace Pref
        LinkElement(
            "\ueaa4",
            context.translation(R.string.account_privacy_pref)
        ) {
            MainContentCookieLambda.showCookies()
        }

        // Logout
        LinkElement(
            "\uea12",
            context.translation(R.string.account_logout)
        ) {
            // The stored user is cleared before navigating, so the non-logged homepage sees no
            // user. MainContentPopUpToLambda is passed as the navigation options builder.
            authViewModel.authRepository.saveUser(null)
            navController.navigate("homepage_nonlogged", MainContentPopUpToLambda)
        }

        // The footer emits its columns straight into this scrolling Column, so they scroll with
        // the list.
        SyvoVanFooter(
            navController
        )
    }
}

/**
 * Chooses the sheet body for the current selection and gives each body the close callback it uses
 * to dismiss itself.
 */
@Composable
fun MyAccountSheetLayout(
    currentScreen: BottomSheetScreen,
    onCloseBottomSheet: () -> Unit,
    navController: NavHostController
) {
    val exploreViewModel = koinViewModel<ExploreViewModel>()
    // supportContactsData is read as state, so this recomposes when the support contact data
    // arrives.
    val supportContact = exploreViewModel.supportContactsData
    // Whenever data is present, the locale phone number is copied into the shared top-level
    // supportContactPhoneNumber. The help block in the main list reads this value too.
    if (supportContact.value != null) {
        supportContactPhoneNumber = supportContact.value?.phoneNumberLocale
    }
    // ScreenNone, and any value not listed here, draws nothing.
    when (currentScreen) {
        // The help sheet gets the same return route and the same phone number fallback as
        // BlockHelp in the main list.
        BottomSheetScreen.ScreenHelp -> BottomSheetHelp(
            onCloseBottomSheet,
            navController,
            "my_informations",
            supportContactPhoneNumber ?: translation(R.string.mod_help_phone_number_button)
        )
        BottomSheetScreen.ScreenLang -> BottomSheetLang(onCloseBottomSheet)
        BottomSheetScreen.ScreenCurrency -> BottomSheetCurrency(onCloseBottomSheet)
        // The language, currency and notification sheets each receive only the close callback.
        BottomSheetScreen.ScreenNotificationPrefs -> BottomSheetNotificationPrefs(onCloseBottomSheet)
        else -> Unit
    }
}


/**
 * Section heading. Outer and inner padding add up: 26dp + 18dp above the text, 10dp below, and
 * 25dp on each side.
 */
@Composable
fun SectionTitle(title: String) {
    Column(
        modifier = Modifier
            .padding(start = 25.dp, end = 25.dp, top = 26.dp, bottom = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            modifier = Modifier.padding(start = 0.dp, end = 0.dp, top = 18.dp, bottom = 10.dp),
            fontSize = 18.sp,
            fontFamily = FontFamily(Font(R.font.neutra_text_tf_light_demi_32151))
        )
    }
}

/**
 * Emits three columns straight into the caller's layout: a follow-us label with social links, the
 * logo and version, and a payment block on the primary colour.
 */
@Composable
fun SyvoVanFooter(navController: NavHostController) {
    Column(
        modifier = Modifier
            .padding(top = 50.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Label
        Text(
            text = translation(R.string.account_follow_us),
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.commuters_sans_light)),
        )
        // The social links get the nav controller and may navigate from this footer.
        SociaLinks(navController)
    }
    // The 76dp bottom padding sets the gap between the version text and the coloured payment
    // block.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 56.dp, bottom = 76.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Logo
        Image(
            painter = painterResource(R.drawable.ic_logo),
            contentDescription = ""
        )
        // Version
        Text(
            text = translation(R.string.account_app_version, "4.2.15 (282)"),
            modifier = Modifier.padding(top = 23.dp),
            style = Typography.textStyle(R.font.creato_display, 16, AnotherNewColor2)
        )
    }
    // Pay
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorPrimary)
            .padding(top = 45.dp, bottom = 61.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The secured payment row: an icon glyph and a label, both in the secondary colour.
        Row(
            modifier = Modifier.padding(bottom = 33.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "\ueaa1",
                modifier = Modifier.padding(end = 11.dp),
                color = ColorSecondary,
                fontSize = 23.sp,
                fontFamily = FontFamily(Font(R.font.very_chic_icons))
            )
            Text(
                text = translation(R.string.myaccount_secured_payment),
                color = ColorSecondary,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.commuters_sans_light)),
            )
        }
        // Payment card logos with fixed sizes. The first logo's 15dp end padding sits inside its
        // 75dp width and provides the gap between the two logos.
        Row(
            modifier = Modifier.padding(bottom = 60.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Visa Logo
            Image(
                painter = painterResource(R.drawable.visa_logo),
                contentDescription = "",
                modifier = Modifier
                    .height(24.dp)
                    .width(75.dp)
                    .padding(end = 15.dp)
            )
            // MasterCard Logo
            Image(
                painter = painterResource(R.drawable.mastercard_logo),
                contentDescription = "",
                modifier = Modifier
                    .height(46.dp)
                    .width(59.dp)
            )
        }
        // Member
        Text(
            text = translation(R.string.account_member),
            modifier = Modifier.padding(bottom = 22.dp),
            color = ColorSecondary,
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.commuters_sans_light)),
        )
        // Accor Logo
        Image(
            painter = painterResource(R.drawable.accor_logo_white),
            contentDescription = "",
            modifier = Modifier
                .height(39.dp)
                .width(128.dp)
        )
    }
}
