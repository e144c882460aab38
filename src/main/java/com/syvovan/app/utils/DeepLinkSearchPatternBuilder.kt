package com.syvovan.app.utils

import androidx.navigation.NavDeepLinkDslBuilder

// Sets the deep link pattern to the prefix followed by the search pattern selected by classId
class DeepLinkSearchPatternBuilder(
	val prefix:String,
	val classId:Int
):Function1<NavDeepLinkDslBuilder, Unit>{

	override fun invoke(builder: NavDeepLinkDslBuilder) {
		// Values 0 to 6 select specific patterns; any other value falls back to "/tonight" with no
		// trailing slash.
		builder.uriPattern = prefix + when(classId){
			0->{
				DeepLink.uriSearch
			}
			1->{
				DeepLink.basicWithQueryParams
			}
			2->{
				DeepLink.uriSearchTonight
			}
			3->{
				DeepLink.uriSearchTonightListCity
			}
			4->{
				DeepLink.uriSearchTonightList
			}
			5->{
				DeepLink.uriSearchTonightListCityDate
			}
			6->{
				DeepLink.uriSearchTonightListCityDateNight
			}
			else->{
				DeepLink.uriSearchTonight2
			}
		}
	}

}
