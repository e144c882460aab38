package com.syvovan.app.ui.views.privateSales

import com.syvovan.app.models.local.Product
import kotlin.comparisons.compareValues

/**
 * Comparator that falls back to a second criterion when
 * the first comparator considers two products equal.
 *
 * @param thenBy the comparator applied first
 * @param kind 1 to then sort by descending weight,
 * any other value to then sort by sales mode
 */
class ProductComparator(
    private val thenBy: Comparator<in Product>,
    private val kind: Int
) : Comparator<Product> {

    /**
     * Compares two products with [thenBy], then with
     * the criterion selected by [kind].
     *
     * @param a the first product
     * @param b the second product
     * @return the result of the comparison
     */
    override fun compare(a: Product, b: Product): Int {
        val t = thenBy.compare(a, b)
        // The second criterion only breaks ties; a nonzero result from thenBy is returned
        // unchanged.
        return when (kind) {
            1 -> if (t == 0) {
                // Arguments are swapped for descending order. For weights 3 and 5, the product
                // weighing 5 comes first.
                compareValues(b.weight, a.weight)
            } else t
            else -> if (t == 0) {
                compareValues(a.salesMode, b.salesMode)
            } else t
        }
    }
}
