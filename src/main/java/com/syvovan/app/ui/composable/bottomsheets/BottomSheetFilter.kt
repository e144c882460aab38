/*
 * Builds a filter bottom sheet in Compose. BottomSheetFilter asks LaunchViewModel to load the
 * filter list, then shows a progress bar while SearchViewModel reports loading, a summary of the
 * temporarily applied criteria, one GroupFilter per visible filter that has criteria, and a search
 * button that only calls onSearch. GroupFilter keeps the visible criteria that pass
 * withCriteriaCounterNotEmpty against counters held by SearchViewModel, and lists them as
 * SelectedFilterLine rows. A tapped row sends its criterion up through onSelect, and
 * BottomSheetFilter adds it to or removes it from SearchViewModel's temporary selection; each
 * checkbox reads its state back from that same list.
 */
package com.syvovan.app.ui.composable.bottomsheets

import android.util.Log
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Divider
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syvovan.app.R
import com.syvovan.app.models.remote.Criteria
import com.syvovan.app.models.remote.Filter
import com.syvovan.app.models.remote.withCriteriaCounterNotEmpty
import com.syvovan.app.ui.composable.AppliedFilterBloc
import com.syvovan.app.ui.composable.BottomSheetHeadCloseTitle
import com.syvovan.app.ui.composable.CustomIcon
import com.syvovan.app.ui.composable.PrimaryButton
import com.syvovan.app.ui.style.Black
import com.syvovan.app.ui.style.ErrorDark
import com.syvovan.app.ui.style.Neutral5
import com.syvovan.app.ui.style.PrimaryMedium
import com.syvovan.app.ui.style.Typography
import com.syvovan.app.ui.style.creato
import com.syvovan.app.utils.translation
import com.syvovan.app.utils.constants.IconConstants
import com.syvovan.app.viewmodels.LaunchViewModel
import com.syvovan.app.viewmodels.SearchViewModel
import org.koin.androidx.compose.koinViewModel

@Composable
fun BottomSheetFilter(launchViewModel: LaunchViewModel = koinViewModel(), searchViewModel: SearchViewModel = koinViewModel(), onSearch: () -> Unit, onClose: () -> Unit) {

    val context = LocalContext.current
    // The collected state is cast to a nullable list, because the else branch below handles a null
    // value the same way as an empty one.
    val filters = launchViewModel.filters.collectAsState() as State<List<Filter>?>
    val filterAppliedTemporary = searchViewModel.filterAppliedTemporary.collectAsState()
    val filtersLoading = searchViewModel.filtersLoading.collectAsState()

    // The key is a constant, so getFilterList runs once each time this sheet enters composition
    // and not on recomposition.
    LaunchedEffect("getFilter") {
        launchViewModel.getFilterList()
    }
    Column(modifier = Modifier
        .padding(top = 32.dp)
        .padding(bottom = 39.dp)
        .wrapContentHeight()
        .fillMaxWidth(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start){
        Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
            BottomSheetHeadCloseTitle(translation(R.string.filter_search_title), paddingStart = 12, onClose = {onClose()})
        }
        Column(modifier = Modifier.padding(top = 17.dp, bottom = 2.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start){
            if(filtersLoading.value){
                LinearProgressIndicator(modifier = Modifier
                    .fillMaxWidth().height(2.dp), backgroundColor = Color.Transparent)
            }
            // The applied-filter summary appears only when the temporary list is non-null and
            // non-empty; a null criterion passed to removeCriteria is ignored, and removeAll
            // clears the whole filter through clearFilter.
            filterAppliedTemporary.value.let {
                if (it != null) {
                    if (it.isNotEmpty()){
                        Box(modifier = Modifier, contentAlignment = Alignment.TopStart){
                            AppliedFilterBloc(filter = it, removeCriteria = {criteria -> criteria?.let { searchViewModel.removeFilterTemporary(it) }}, removeAll = {searchViewModel.clearFilter()}, viewModel = null)
                        }
                    }
                }
            }
        }

        val scrollState = rememberScrollState(0)
        // weight(1f) gives the scrolling list all the height left between the header block and the
        // button, so the button stays visible below a long list.
        Column(modifier = Modifier
            .weight(1f)
            .verticalScroll(scrollState), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // A null or empty filter list shows the global error text in place of the groups.
            if(filters.value!=null&& filters.value!!.isNotEmpty()){
                filters.value?.forEach {
                    if(it.attributes.criterias.isNotEmpty() && it.attributes.visible){
                        // The tap toggles by membership: a criterion already in the temporary list
                        // is removed, otherwise it is added. Membership depends on how Criteria
                        // compares with contains.
                        GroupFilter(filter = it, onSelect = {
                            if (filterAppliedTemporary.value?.contains(it) == true) searchViewModel.removeFilterTemporary(it) else searchViewModel.addFilterTemporary(it)
                        })
                    }
                }
            }else{
                Column(modifier = Modifier.padding(20.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start){
                    Text(translation(R.string.global_error), color = ErrorDark, fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.creato_display_light))
                    )
                }
            }
        }
        Box(modifier = Modifier.padding(horizontal = 24.dp), contentAlignment = Alignment.TopStart) {
            PrimaryButton(translation(R.string.mod_cat_button)
                , onClick = {onSearch()})
        }
    }
}
@Composable
fun GroupFilter(searchViewModel: SearchViewModel = koinViewModel(), modifier: Modifier = Modifier.padding(vertical = 20.dp), filter: Filter, onSelect:(Criteria)->Unit){
    Log.d("VC", "filter $filter")
    val label = filter.attributes.label
    // Transport filters count against departure-city counters, and every other filter counts
    // against the general criteria counters.
    val criteriaCounters = if(filter.isTransport()){
        searchViewModel.departureCityCounters.collectAsState()
    }else{
        searchViewModel.criteriaCounters.collectAsState()
    }
    // This value is computed only once, with the counters as they are on first composition. It has
    // no key, so a different filter passed later does not recompute it.
    val etat = remember {
        filter.attributes.criterias.filter { it.visible }.withCriteriaCounterNotEmpty(criteriaCounters.value)
    }
    val filterAppliedTemporary = searchViewModel.filterAppliedTemporary.collectAsState()

    // The state starts from that first result so the list can draw at once, and the effect below
    // replaces it whenever the counters change.
    var criteriaAfterMapping = remember {
        mutableStateOf(etat)
    }
    var displayAll = remember { mutableStateOf(false) }
    // Keying on the counter value reruns the mapping each time SearchViewModel emits new counters,
    // so criteria can appear or disappear while the sheet is open.
    LaunchedEffect(key1 = criteriaCounters.value){
        criteriaAfterMapping.value = filter.attributes.criterias.filter { it.visible }.withCriteriaCounterNotEmpty(criteriaCounters.value)
    }

    // When no criteria survive the mapping, the whole group is skipped, including its title and
    // divider.
    if(criteriaAfterMapping.value.isNotEmpty()){//masqué si vide
        Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(
                text = label,
                modifier = modifier
                    .padding(bottom = 10.dp)
                    .padding(start = 20.dp),
                style = Typography.textStyle(R.font.creato_display_bold, 16, Color.Black)
            )

            // only the first 8 criteria are listed until the list is expanded
            (if(!displayAll.value&&!filter.isStayType()) criteriaAfterMapping.value.take(8) else criteriaAfterMapping.value)
                .forEach { criteria ->
                    SelectedFilterLine(filterAppliedTemporary.value?.contains(criteria)?:false, text = criteria.label, icon = criteria.icon, onSelect = { onSelect(criteria) })
                }
            // Stay-type filters always list every criterion and never get this toggle. For other
            // filters the row appears only above 8 criteria: with 12, the collapsed list shows 8
            // and the label reads the show-more text with (12), the total and not the 4 hidden
            // ones.
            if(criteriaAfterMapping.value.size>8&&!filter.isStayType()) {
                Row(modifier = Modifier
                    .padding(vertical = 11.5.dp)
                    .padding(start = 20.dp)
                    .clickable(onClick = { displayAll.value = !displayAll.value }), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    val icon =
                        if(!displayAll.value){
                            // An arrow name missing from mapIconSyvovan falls back to an empty
                            // icon name.
                            IconConstants.mapIconSyvovan["icon-down-arrow"]?:""
                        } else{
                            IconConstants.mapIconSyvovan["icon-up-arrow"]?:""
                        }
                    val text =
                        if(!displayAll.value){
                            translation(R.string.show_more)+" (${criteriaAfterMapping.value.size})"
                        } else{
                            translation(R.string.reduce)
                        }
                    Text(text,
                        color = PrimaryMedium, fontSize = 14.sp, fontWeight = FontWeight
                            .W500, style = creato.body1
                    )
                    CustomIcon(icon = icon, size = 22, color = PrimaryMedium, modifier = Modifier
                        .padding(start = 3.dp)
                        .padding(vertical = 6.dp))
                }
            }
            Divider(modifier = Modifier.fillMaxWidth().padding(top = 12.dp), color = Neutral5, thickness = 1.dp)
        }
    }
}

@Composable
fun SelectedFilterLine(selected: Boolean, text: String, icon:String?, onSelect: (Boolean) -> Unit ){
    // The whole row and the checkbox both call onSelect. GroupFilter ignores the Boolean and
    // decides from the temporary list, so a tap on either toggles the criterion once.
    Box(modifier = Modifier
        .clickable(onClick = { onSelect(!selected) })
        .padding(horizontal = 23.dp, vertical = 6.dp)
        .fillMaxWidth(), contentAlignment = Alignment.TopStart){
        Row(modifier = Modifier
            .wrapContentSize(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically){
            Checkbox(
                checked = selected,
                onCheckedChange = { onSelect(it) },
                modifier = Modifier.width(24.dp).height(24.dp),
                colors = CheckboxDefaults.colors(checkedColor = Black)
            )
            // A null or blank icon name draws no icon, so the text starts right after the
            // checkbox.
            icon?.let{
                if (it.isNotBlank()){
                    // A name missing from mapIconSyvovan still draws a CustomIcon, with an empty
                    // name.
                    CustomIcon(icon = IconConstants.mapIconSyvovan[it] ?: "", size = 21, color = Black, modifier = Modifier.padding(start = 12.dp))
                }
            }
            // weight(1f) lets a long label take the rest of the row width and wrap there, instead
            // of pushing the row wider.
            Text(text, modifier = Modifier.weight(1f).padding(start = 12.dp),
                style = Typography.textStyle(R.font.creato_display, 14, Color.Black)
            )
        }
    }
}
