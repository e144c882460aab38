/*
 * Pairs a label with a regex, constructible from a map entry.
 */
package com.syvovan.app.utils

import kotlin.text.Regex

data class DatePatternChecker(val label:String, val pattern: Regex) {

	constructor(labelPattern:Map.Entry<String,Regex>):this(labelPattern.key, labelPattern.value)

}
