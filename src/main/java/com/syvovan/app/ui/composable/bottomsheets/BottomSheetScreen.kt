/*
 * Twenty-eight screen objects make up a sealed class. Because the class is sealed, a Kotlin when
 * expression over a BottomSheetScreen can list every object and needs no else branch. Adding an
 * object here means every such exhaustive when must then cover it too.
 */
package com.syvovan.app.ui.composable.bottomsheets

/**
 * Declares no members. Each screen is an object, and a sheet host compares them by identity.
 */
sealed class BottomSheetScreen {
    object ScreenNone : BottomSheetScreen()
    object ScreenHelp : BottomSheetScreen()
    object ScreenAskEmail : BottomSheetScreen()
    object ScreenChangePassword : BottomSheetScreen()
    object ScreenForgotPassword : BottomSheetScreen()
    object ScreenResetPassword : BottomSheetScreen()
    object ScreenLang : BottomSheetScreen()
    object ScreenCurrency : BottomSheetScreen()
    object ScreenNotificationPrefs : BottomSheetScreen()
    object ScreenSearchWhere : BottomSheetScreen()
    object ScreenChooseThematic : BottomSheetScreen()
    object ScreenPickThematic : BottomSheetScreen()
    object ScreenFilter : BottomSheetScreen()
    object ScreenChooseDate : BottomSheetScreen()
    object ScreenSortBy : BottomSheetScreen()
    object ScreenTraveller : BottomSheetScreen()
    object ScreenPlace : BottomSheetScreen()
    object ScreenDateAvailability : BottomSheetScreen()
    object ScreenNightDurationAvailability : BottomSheetScreen()
    object ScreenChildBirthday : BottomSheetScreen()
    object ScreenBabyBirthday : BottomSheetScreen()
    object ScreenHelpActionPackEdit : BottomSheetScreen()
    object ScreenHelpActionPackElite : BottomSheetScreen()
    object ScreenAddAsk : BottomSheetScreen()
    object ScreenMealPlanDetails : BottomSheetScreen()
    object ScreenInsuranceDetails : BottomSheetScreen()
    object ScreenVeryFlexibleDetails : BottomSheetScreen()
    /**
     * Its name starts with Sheet rather than Screen like the others, so refer to it by that exact
     * name.
     */
    object SheetRoomsDetails : BottomSheetScreen()
}
