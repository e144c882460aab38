/*
 * Supplies the navigation graph's per-route setup as one-argument function objects. Each shared
 * companion instance carries a classId, and invoke branches on it to do one of two things: fill in
 * a NavArgumentBuilder (nullability, type, default) and return Unit, or return an exit transition
 * or a short fade-in for an AnimatedContentTransitionScope. Navigator.kt passes the argument cases
 * through arg() and the transition cases through enter() and exit(). A caller must hand each
 * instance the kind of object its case casts to, or the cast throws ClassCastException.
 */
package com.syvovan.app

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavType
import kotlin.jvm.internal.Lambda

// Each classId selects one navArgument setup or transition of the navigation graph.
class NavigationGraphLambda4(
    arity: Int,
    private val classId: Int
) : Lambda<Any>(arity), Function1<Any, Any> {

    /**
     * One shared instance per classId, 0 through 27; they hold no state beyond classId, so one
     * object can serve several routes. instance27 has no case of its own and falls into the else
     * branch, which sets up a nullable String with a null default, the same as cases 0, 4, 6, 13,
     * 19, 25 and 26.
     */
    companion object {
        val instance0 = NavigationGraphLambda4(arity = 1, classId = 0)
        val instance1 = NavigationGraphLambda4(arity = 1, classId = 1)
        val instance2 = NavigationGraphLambda4(arity = 1, classId = 2)
        val instance3 = NavigationGraphLambda4(arity = 1, classId = 3)
        val instance4 = NavigationGraphLambda4(arity = 1, classId = 4)
        val instance5 = NavigationGraphLambda4(arity = 1, classId = 5)
        val instance6 = NavigationGraphLambda4(arity = 1, classId = 6)
        val instance7 = NavigationGraphLambda4(arity = 1, classId = 7)
        val instance8 = NavigationGraphLambda4(arity = 1, classId = 8)
        val instance9 = NavigationGraphLambda4(arity = 1, classId = 9)
        val instance10 = NavigationGraphLambda4(arity = 1, classId = 10)
        val instance11 = NavigationGraphLambda4(arity = 1, classId = 11)
        val instance12 = NavigationGraphLambda4(arity = 1, classId = 12)
        val instance13 = NavigationGraphLambda4(arity = 1, classId = 13)
        val instance14 = NavigationGraphLambda4(arity = 1, classId = 14)
        val instance15 = NavigationGraphLambda4(arity = 1, classId = 15)
        val instance16 = NavigationGraphLambda4(arity = 1, classId = 16)
        val instance17 = NavigationGraphLambda4(arity = 1, classId = 17)
        val instance18 = NavigationGraphLambda4(arity = 1, classId = 18)
        val instance19 = NavigationGraphLambda4(arity = 1, classId = 19)
        val instance20 = NavigationGraphLambda4(arity = 1, classId = 20)
        val instance21 = NavigationGraphLambda4(arity = 1, classId = 21)
        val instance22 = NavigationGraphLambda4(arity = 1, classId = 22)
        val instance23 = NavigationGraphLambda4(arity = 1, classId = 23)
        val instance24 = NavigationGraphLambda4(arity = 1, classId = 24)
        val instance25 = NavigationGraphLambda4(arity = 1, classId = 25)
        val instance26 = NavigationGraphLambda4(arity = 1, classId = 26)
        val instance27 = NavigationGraphLambda4(arity = 1, classId = 27)
    }

    /**
     * The result type is Any because cases return either Unit or a transition. Argument cases work
     * by mutating the builder in place, so their Unit result carries nothing. Transition cases
     * never read the scope and build a fresh transition value on each call.
     */
    override fun invoke(p1: Any) = when (classId) {
        
        // Optional String argument that reads as null when absent; Navigator uses it for
        // thematic_code.
        0 -> {
            val it = p1 as NavArgumentBuilder
		  it.apply {
            nullable = true
            defaultValue = null
            type = NavType.StringType
        }
		  Unit
        }
        
        // Exit transition with no animation; Navigator uses it as the exit of the booking_webview
        // route, so leaving that screen switches away without animating.
        1 -> {
            val it = p1 as AnimatedContentTransitionScope<NavBackStackEntry?>
		  ExitTransition.None
        }
        
        // Nullable String with no default set; this is the email argument of the login route.
        2 -> {
            val it = p1 as NavArgumentBuilder
		  it.apply {
            nullable = true
            type = NavType.StringType
        }
		  Unit
        }
        
        // Non-nullable Int with no default value, used for the product route's productId. It does
        // not accept null, unlike the nullable Strings around it, and its type differs from the
        // String productId of gallery_picture (case 10).
        3 -> {
            val it = p1 as NavArgumentBuilder
		  it.apply {
            nullable = false
            type = NavType.IntType
        }
		  Unit
        }
        
        4 -> {
            val it = p1 as NavArgumentBuilder
		  it.apply {
            nullable = true
            defaultValue = null
            type = NavType.StringType
        }
		  Unit
        }
        
        5 -> {
            val it = p1 as NavArgumentBuilder
		  it.apply {
            nullable = true
            type = NavType.StringType
        }
		  Unit
        }
        
        6 -> {
            val it = p1 as NavArgumentBuilder
		  it.apply {
            nullable = true
            defaultValue = null
            type = NavType.StringType
        }
		  Unit
        }
        
        // Non-nullable Boolean that falls back to false; it backs previewMode on the product
        // route.
        7 -> {
            val it = p1 as NavArgumentBuilder
		  it.apply {
            nullable = false
            defaultValue = false
            type = NavType.BoolType
        }
		  Unit
        }
        
        // Fade-in lasting 5 milliseconds (tween's duration is in milliseconds), so the screen
        // appears almost at once; cases 11, 17 and 23 return the same enter transition.
        8 -> {
            val it = p1 as AnimatedContentTransitionScope<NavBackStackEntry?>
		  fadeIn(animationSpec = tween(5))
        }
        
        9 -> {
            val it = p1 as AnimatedContentTransitionScope<NavBackStackEntry?>
		  ExitTransition.None
        }
        
        // Non-nullable String without a default; cases 14, 15, 16 and 20 share this setup and
        // serve imageUrl, videoUrl and the webview url.
        10 -> {
            val it = p1 as NavArgumentBuilder
		  it.apply {
            nullable = false
            type = NavType.StringType
        }
		  Unit
        }
        
        11 -> {
            val it = p1 as AnimatedContentTransitionScope<NavBackStackEntry?>
		  fadeIn(animationSpec = tween(5))
        }
        
        12 -> {
            val it = p1 as AnimatedContentTransitionScope<NavBackStackEntry?>
		  ExitTransition.None
        }
        
        13 -> {
            val it = p1 as NavArgumentBuilder
		  it.apply {
            nullable = true
            defaultValue = null
            type = NavType.StringType
        }
		  Unit
        }
        
        14 -> {
            val it = p1 as NavArgumentBuilder
		  it.apply {
            nullable = false
            type = NavType.StringType
        }
		  Unit
        }
        
        15 -> {
            val it = p1 as NavArgumentBuilder
		  it.apply {
            nullable = false
            type = NavType.StringType
        }
		  Unit
        }
        
        16 -> {
            val it = p1 as NavArgumentBuilder
		  it.apply {
            nullable = false
            type = NavType.StringType
        }
		  Unit
        }
        
        17 -> {
            val it = p1 as AnimatedContentTransitionScope<NavBackStackEntry?>
		  fadeIn(animationSpec = tween(5))
        }
        
        18 -> {
            val it = p1 as AnimatedContentTransitionScope<NavBackStackEntry?>
		  ExitTransition.None
        }
        
        19 -> {
            val it = p1 as NavArgumentBuilder
		  it.apply {
            nullable = true
            defaultValue = null
            type = NavType.StringType
        }
		  Unit
        }
        
        20 -> {
            val it = p1 as NavArgumentBuilder
		  it.apply {
            nullable = false
            type = NavType.StringType
        }
		  Unit
        }
        
        // Nullable String whose default is an empty string rather than null; cases 21 and 22 back
        // the webview route's title and backTo.
        21 -> {
            val it = p1 as NavArgumentBuilder
		  it.apply {
            nullable = true
            defaultValue = ""
            type = NavType.StringType
        }
		  Unit
        }
        
        22 -> {
            val it = p1 as NavArgumentBuilder
		  it.apply {
            nullable = true
            defaultValue = ""
            type = NavType.StringType
        }
		  Unit
        }
        
        23 -> {
            val it = p1 as AnimatedContentTransitionScope<NavBackStackEntry?>
		  fadeIn(animationSpec = tween(5))
        }
        
        24 -> {
            val it = p1 as AnimatedContentTransitionScope<NavBackStackEntry?>
		  ExitTransition.None
        }
        
        25 -> {
            val it = p1 as NavArgumentBuilder
		  it.apply {
            nullable = true
            defaultValue = null
            type = NavType.StringType
        }
		  Unit
        }
        
        26 -> {
            val it = p1 as NavArgumentBuilder
		  it.apply {
            nullable = true
            defaultValue = null
            type = NavType.StringType
        }
		  Unit
        }
        
        else -> {
            // Reached by classId 27 and by any value above 26 or below 0; the setup equals case 0,
            // and Navigator uses instance27 for the date argument of the all route.
            val it = p1 as NavArgumentBuilder
		  it.apply {
            nullable = true
            defaultValue = null
            type = NavType.StringType
        }
		  Unit
        }
    }
}
