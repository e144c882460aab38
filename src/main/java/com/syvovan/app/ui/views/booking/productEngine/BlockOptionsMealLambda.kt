/*
 * Renders the meal options section: a bordered, uppercased title row, then a padded column with
 * one OptionMealItem for each meal plan. The class captures the plans, the two callbacks and the
 * currency, and the Composable invoke() draws them. invoke() emits two sibling Columns with no
 * container of its own, so the caller's layout decides how they are stacked.
 */
package com.syvovan.app.ui.views.booking.productEngine

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.syvovan.app.R
import com.syvovan.app.models.local.booking.MealPlan
import com.syvovan.app.ui.composable.CustomText
import com.syvovan.app.utils.Border
import com.syvovan.app.utils.border
import com.syvovan.app.utils.translation
import java.util.Currency

internal class BlockOptionsMealLambda(
    private val mealPlans: List<MealPlan>,
    private val onChangeTotal: () -> Unit,
    private val openMealPlanInfo: () -> Unit,
    private val currency: Currency
) {


    @Composable
    operator fun invoke() {

        // run on this only opens a scope; members resolve the same way without it.
        this.run {

            // Only vertical padding of 10 dp is applied. The border comes from the project's
            // border helper, called with null as the first argument and a 1 dp light gray Border.
            val modifier = Modifier
                .padding(0.dp, 10.dp, 0.dp, 10.dp)
                .border(null, Border(1.dp, Color.LightGray))

            androidx.compose.foundation.layout.Column(
                modifier = modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {




                Row(
                    modifier = Modifier.align(Alignment.Start),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {


                    // The title uses the translated meal_options string in upper case, with 25 dp
                    // of padding on the sides and top and 15 dp below.
                    CustomText(
                        text = translation(R.string.meal_options).uppercase(),
                        fontSize = 19f,
                        fontFamily = FontFamily(Font(R.font.neutra_text_book)),
                        color = colorResource(id = R.color.gray_darken),
                        fontWeight = FontWeight.Bold,
                        lineHeight = 1.4f,
                        modifier = Modifier
                            .padding(25.dp, 25.dp, 25.dp, 15.dp)
                            .fillMaxWidth(),
                        letterSpacing = 2.7f
                    )



                }


            }


            // The meal list sits beside the bordered title block, not inside it
            androidx.compose.foundation.layout.Column(
                modifier = Modifier.padding(horizontal = 25.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {
                // An empty mealPlans list leaves this column empty while the title block is still
                // drawn.
                mealPlans.forEach {



                    // Every item gets the same onChangeTotal and currency. openMealPlanInfo is
                    // wrapped in a new lambda that calls the stored one.
                    OptionMealItem(
                        mealPlan = it,
                        onChangeTotal = onChangeTotal,
                        openMealPlanInfo = { openMealPlanInfo() },
                        currency = currency
                    )



                }
            }


        }




    }

}
