/*
 * Fixed palette of Compose colors shared by the app's styles. Each value is a 32-bit ARGB literal
 * whose top byte is alpha, so a leading FF means fully opaque.
 */
package com.syvovan.app.ui.style

import androidx.compose.ui.graphics.Color

val Black = Color(0xFF000000)
val Blacky = Color(0xFF262626)

val Brown = Color(0xFF262121)
val Clear = Color(0xFFF7F7F7)
val Clear_2 = Color(0xFFF1F2F7)
val LightGreen = Color(0xFF16A485)
val Neutral10 = Color(0xFFE6E6E6)
val LightYellow = Color(0xFFFCECC1)
val Orange = Color(0xFFFFB386)
val BlueBackground = Color(0xFFE9F0F6)
val GrayLight = Color(0xFF828282)
val GrayLight2 = Color(0xFF757575)
val Gray = Color(0xFF363636)
val GrayGallery = Color(0xFF545454)
val GrayExtraLight = Color(0xFFFAFAFA)
val GrayExtraLight2 = Color(0xFFF8F8F8)
val GraySemiExtraLight = Color(0xFFB5B5B5)
val Light = Color(0xFFC7C7C7)
/**
 * Alpha byte 00 makes this fully transparent, whatever the color bytes after it.
 */
val Transparent = Color(0x00000000)
val Yellow = Color(0xFFDAA868)
val PrimaryBlue = Color(0xFF1B363E)
val PrimaryMedium = Color(0xFF3F6E81)
val SecondaryBlue = Color(0xFF416E81)
val White = Color(0xFFFFFFFF)
// Declared after Black and White so that both are already initialized
val ColorPrimary = Black
val ColorSecondary = White
val ErrorLight = Color(0xFFF7E6E1)
val ErrorDark = Color(0xFFB54C34)
/**
 * Same value as PrimaryMedium, but a separate constant: changing one leaves the other as it is.
 */
val BlueTitle = Color(0xFF3F6E81)
/**
 * Alpha byte 5C makes this one partly see-through, unlike the opaque colors around it.
 */
val AnotherNewColor2 = Color(0x5C3C3C43)
val AnotherNewColor = Color(0xFF999999)
val BlueGreenBackground = Color(0xFFECF3F3)
val HeavyGreen = Color(0xFF308514)
val LightOrange = Color(0xFFFFB286)
val BlueLight = Color(0xFFF0F9FF)
val OrangePumpkin = Color(0xFFFFA500)
/**
 * Same value as Yellow, and likewise kept separate.
 */
val Gold = Color(0xFFDAA868)
val Neutral5 = Color(0xFFF2F2F2)
