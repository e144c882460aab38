/*
 * Packs the navigation graph's small transition and builder lambdas into one Function1 class whose
 * behaviour is chosen by classId. The companion holds one shared instance for each id. Each caller
 * must hand an instance the receiver its case casts to: an AnimatedContentTransitionScope for
 * enter and exit transitions, a NavOptionsBuilder or PopUpToBuilder for navigation options, or a
 * NavArgumentBuilder for route arguments. Enter cases fade in over 5 ms, exit cases turn off the
 * exit animation, and argument cases set nullability, default and type. Case 3 is the only one
 * that calls other instances, instance1 or instance2, chosen by App.firstLaunch.
 */
package com.syvovan.app

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType
import androidx.navigation.PopUpToBuilder

/**
 * classId is fixed for the instance's lifetime. Ids 0 through 28 have their own branches, and any
 * other id falls to the fade-in default.
 */
class NavigationGraphLambda(val classId: Int): Function1<Any, Any> {
    /**
     * Returns the transition object for transition cases and Unit for builder cases. If p1 is not
     * the type the chosen case casts to, the cast throws ClassCastException.
     */
    override fun invoke(p1: Any): Any {
        return when (classId) {
            // Only the raw AnimatedContentTransitionScope type is checked at runtime, because the
            // NavBackStackEntry type argument is erased. The cast's result is unused and serves
            // only as a receiver type check.
            0 -> {

//region fade-in transition Lambda

                p1 as AnimatedContentTransitionScope<NavBackStackEntry>
                // tween(5) runs for 5 milliseconds with no delay, so the incoming screen is fully
                // visible almost at once.
                fadeIn(tween(5))

//endregion
            }
            // Ids 1 and 2 are the popUpTo blocks used by case 3. They only check the receiver type
            // and change nothing, so the PopUpToBuilder keeps its defaults and the target route
            // itself stays on the stack.
            1 -> {

//region popUpTo Lambda

                val navOptionsBuilder = p1 as PopUpToBuilder

                Unit

//endregion
            }
            // This is the same no-op as id 1 and serves the first-launch branch of case 3.
            2 -> {

//region popUpTo Lambda

                val navOptionsBuilder = p1 as PopUpToBuilder

                Unit

//endregion
            }
            3 -> {

//region navOptions Lambda

                val navOptionsBuilder = p1 as NavOptionsBuilder
                // When App.firstLaunch is false, entries above explorer are popped; on first
                // launch, entries above launch are popped instead. The flag is read each time the
                // options are built, not when the instance is created.
                if (!App.firstLaunch.value)
                {
                    // Inside popUpTo's block, this is the PopUpToBuilder, and it is handed
                    // unchanged to instance1.
                    navOptionsBuilder.popUpTo("explorer") { NavigationGraphLambda.instance1(this) }
                } else {
                    navOptionsBuilder.popUpTo("launch") { NavigationGraphLambda.instance2(this) }
                }
                Unit

//endregion
            }
            // Ids 4 through 10 each declare the same optional string argument. Null is allowed and
            // is the default, so the argument may be left out when navigating.
            4 -> {

//region navArgument Lambda

                val navArgumentBuilder = p1 as NavArgumentBuilder
                navArgumentBuilder.nullable = true
                navArgumentBuilder.defaultValue = null
                navArgumentBuilder.type = NavType.StringType
                Unit

//endregion
            }
            // This has the same settings as id 4; each argument just gets its own instance.
            5 -> {

//region navArgument Lambda

                val navArgumentBuilder = p1 as NavArgumentBuilder
                navArgumentBuilder.nullable = true
                navArgumentBuilder.defaultValue = null
                navArgumentBuilder.type = NavType.StringType
                Unit

//endregion
            }
            6 -> {

//region navArgument Lambda

                val navArgumentBuilder = p1 as NavArgumentBuilder
                navArgumentBuilder.nullable = true
                navArgumentBuilder.defaultValue = null
                navArgumentBuilder.type = NavType.StringType
                Unit

//endregion
            }
            7 -> {

//region navArgument Lambda

                val navArgumentBuilder = p1 as NavArgumentBuilder
                navArgumentBuilder.nullable = true
                navArgumentBuilder.defaultValue = null
                navArgumentBuilder.type = NavType.StringType
                Unit

//endregion
            }
            8 -> {

//region navArgument Lambda

                val navArgumentBuilder = p1 as NavArgumentBuilder
                navArgumentBuilder.nullable = true
                navArgumentBuilder.defaultValue = null
                navArgumentBuilder.type = NavType.StringType
                Unit

//endregion
            }
            9 -> {

//region navArgument Lambda

                val navArgumentBuilder = p1 as NavArgumentBuilder
                navArgumentBuilder.nullable = true
                navArgumentBuilder.defaultValue = null
                navArgumentBuilder.type = NavType.StringType
                Unit

//endregion
            }
            10 -> {

//region navArgument Lambda

                val navArgumentBuilder = p1 as NavArgumentBuilder
                navArgumentBuilder.nullable = true
                navArgumentBuilder.defaultValue = null
                navArgumentBuilder.type = NavType.StringType
                Unit

//endregion
            }
            // The fade-in ids 11, 13, 15, 17 and 23 sit beside the no-exit ids 12, 14, 16, 18 and
            // 24. Id 20 is a no-exit case without a fade-in neighbour.
            11 -> {

//region fade-in transition Lambda

                p1 as AnimatedContentTransitionScope<NavBackStackEntry>
                fadeIn(tween(5))

//endregion
            }
            12 -> {

//region no exit transition Lambda

                p1 as AnimatedContentTransitionScope<NavBackStackEntry>
                // ExitTransition.None removes the outgoing screen with no animation.
                ExitTransition.None

//endregion
            }
            13 -> {

//region fade-in transition Lambda

                p1 as AnimatedContentTransitionScope<NavBackStackEntry>
                fadeIn(tween(5))

//endregion
            }
            14 -> {

//region no exit transition Lambda

                p1 as AnimatedContentTransitionScope<NavBackStackEntry>
                ExitTransition.None

//endregion
            }
            15 -> {

//region fade-in transition Lambda

                p1 as AnimatedContentTransitionScope<NavBackStackEntry>
                fadeIn(tween(5))

//endregion
            }
            16 -> {

//region no exit transition Lambda

                p1 as AnimatedContentTransitionScope<NavBackStackEntry>
                ExitTransition.None

//endregion
            }
            17 -> {

//region fade-in transition Lambda

                p1 as AnimatedContentTransitionScope<NavBackStackEntry>
                fadeIn(tween(5))

//endregion
            }
            18 -> {

//region no exit transition Lambda

                p1 as AnimatedContentTransitionScope<NavBackStackEntry>
                ExitTransition.None

//endregion
            }
            19 -> {

//region navArgument Lambda

                val navArgumentBuilder = p1 as NavArgumentBuilder
                // A non-null Int with no default is a required argument, so a value that parses as
                // an integer must be supplied.
                navArgumentBuilder.nullable = false
                navArgumentBuilder.type = NavType.IntType
                Unit

//endregion
            }
            20 -> {

//region no exit transition Lambda

                p1 as AnimatedContentTransitionScope<NavBackStackEntry>
                ExitTransition.None

//endregion
            }
            21 -> {

//region navArgument Lambda

                val navArgumentBuilder = p1 as NavArgumentBuilder
                navArgumentBuilder.nullable = false
                // This is a required string: it is non-null and has no default, so a value must be
                // present.
                navArgumentBuilder.type = NavType.StringType
                Unit

//endregion
            }
            22 -> {

//region navArgument Lambda

                val navArgumentBuilder = p1 as NavArgumentBuilder
                navArgumentBuilder.nullable = false
                // This non-null boolean falls back to false when the value is left out, so it is
                // optional even though it is non-null.
                navArgumentBuilder.defaultValue = false
                navArgumentBuilder.type = NavType.BoolType
                Unit

//endregion
            }
            23 -> {

//region fade-in transition Lambda

                p1 as AnimatedContentTransitionScope<NavBackStackEntry>
                fadeIn(tween(5))

//endregion
            }
            24 -> {

//region no exit transition Lambda

                p1 as AnimatedContentTransitionScope<NavBackStackEntry>
                ExitTransition.None

//endregion
            }
            // Ids 25 through 28 repeat id 21's required-string settings.
            25 -> {

//region navArgument Lambda

                val navArgumentBuilder = p1 as NavArgumentBuilder
                navArgumentBuilder.nullable = false
                navArgumentBuilder.type = NavType.StringType
                Unit

//endregion
            }
            26 -> {

//region navArgument Lambda

                val navArgumentBuilder = p1 as NavArgumentBuilder
                navArgumentBuilder.nullable = false
                navArgumentBuilder.type = NavType.StringType
                Unit

//endregion
            }
            27 -> {

//region navArgument Lambda

                val navArgumentBuilder = p1 as NavArgumentBuilder
                navArgumentBuilder.nullable = false
                navArgumentBuilder.type = NavType.StringType
                Unit

//endregion
            }
            28 -> {

//region navArgument Lambda

                val navArgumentBuilder = p1 as NavArgumentBuilder
                navArgumentBuilder.nullable = false
                navArgumentBuilder.type = NavType.StringType
                Unit

//endregion
            }
            else -> {

//region fade-in transition Lambda

                p1 as AnimatedContentTransitionScope<NavBackStackEntry>
                // Any id without its own branch, including negative ones, ends up here and acts as
                // a fade-in.
                fadeIn(tween(5))

//endregion
            }
        }
    }

    /**
     * Each instance is built once, when the companion initializes, and then reused. Apart from its
     * fixed classId, an instance holds no state.
     */
    companion object {
        /**
         * instance1 and instance2 are the popUpTo blocks that case 3 calls.
         */
        val instance1 = NavigationGraphLambda(1)

        val instance2 = NavigationGraphLambda(2)

        val instance3 = NavigationGraphLambda(3)

        val instance4 = NavigationGraphLambda(4)

        val instance5 = NavigationGraphLambda(5)

        val instance6 = NavigationGraphLambda(6)

        val instance7 = NavigationGraphLambda(7)

        val instance8 = NavigationGraphLambda(8)

        val instance9 = NavigationGraphLambda(9)

        val instance10 = NavigationGraphLambda(10)

        val instance11 = NavigationGraphLambda(11)

        val instance12 = NavigationGraphLambda(12)

        /**
         * This is declared after instance12, which affects only initialization order; its name
         * still matches classId 0.
         */
        val instance0 = NavigationGraphLambda(0)

        val instance13 = NavigationGraphLambda(13)

        val instance14 = NavigationGraphLambda(14)

        val instance15 = NavigationGraphLambda(15)

        val instance16 = NavigationGraphLambda(16)

        val instance17 = NavigationGraphLambda(17)

        val instance18 = NavigationGraphLambda(18)

        val instance19 = NavigationGraphLambda(19)

        val instance20 = NavigationGraphLambda(20)

        val instance21 = NavigationGraphLambda(21)

        val instance22 = NavigationGraphLambda(22)

        val instance23 = NavigationGraphLambda(23)

        val instance24 = NavigationGraphLambda(24)

        val instance25 = NavigationGraphLambda(25)

        val instance26 = NavigationGraphLambda(26)

        val instance27 = NavigationGraphLambda(27)

        val instance28 = NavigationGraphLambda(28)

        /**
         * Id 29 has no branch of its own, so it resolves to the else fade-in.
         */
        val instance29 = NavigationGraphLambda(29)
    }
}
