/*
 * Comparator that holds one ordering per classId and picks it with a switch in compare, so each
 * instance always applies the same ordering. The ids cover in-app content by creation time, int
 * arrays by their first element, and thematic, featured destination and carousel order. They also
 * cover prices, publishing status, nights, CMS content order and counter labels. Ids without a
 * case fall back to natural ordering. Most cases use Kotlin's compareValues, which orders null
 * before any non-null value.
 */
package com.melvarel.sdk;

import com.syvovan.app.models.local.CountersContent;
import com.syvovan.app.models.local.Product;
import com.syvovan.app.models.local.Thematic;
import com.syvovan.app.models.local.ThematicAttributes;
import com.syvovan.app.models.local.explore.Carousel;
import com.syvovan.app.models.local.explore.CarouselWrapper;
import com.syvovan.app.models.local.explore.FeaturedDestinationWrapper;
import com.syvovan.app.models.local.explore.ThematicWrapper;
import com.syvovan.app.models.local.product.Availability;
import com.syvovan.app.models.local.product.CMSContent;
import com.syvovan.app.models.local.product.Pricing;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class CacheManager$4 implements Comparator {
    public final int classId;

    public CacheManager$4(int classId) {
        this.classId = classId;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.classId) {
            case 0: {
                // Example: creations 5 and 3 give -1, so the item created at 5 sorts first.
                long creation1 = ((SMInAppContent) first).creation;
                long creation2 = ((SMInAppContent) second).creation;
                // newest content first
                return creation1 > creation2 ? -1 : (creation1 == creation2 ? 0 : 1);
            }
            case 5:
                // Ascending by the first array element; each array must have at least one element.
                return ((int[]) first)[0] - ((int[]) second)[0];
            case 6: {
                Integer priority = 2;
                return ComparisonsKt.compareValues(priority, priority);
            }
            case 7: {
                Integer priority = 0;
                return ComparisonsKt.compareValues(priority, priority);
            }
            case 8:
            case 9: {
                Thematic thematic1 = (Thematic) first;
                ThematicAttributes firstAttributes = thematic1 == null ? null : thematic1.getAttributes();
                // A null thematic, null attributes or a null order all yield null, which
                // compareValues sorts before any set order.
                Integer first2 = firstAttributes == null ? null : firstAttributes.getOrder();

                Thematic thematic2 = (Thematic) second;
                ThematicAttributes secondAttributes = thematic2 == null ? null : thematic2.getAttributes();
                Integer second2 = secondAttributes == null ? null : secondAttributes.getOrder();

                return ComparisonsKt.compareValues(first2, second2);
            }
            case 10:
                // highest price first
                return ComparisonsKt.compareValues(((Pricing) second).getFrom(), ((Pricing) first).getFrom());
            case 11: {
                com.syvovan.app.models.local.explore.Thematic firstThematic = ((ThematicWrapper) first).getThematic();
                Integer firstOrder = firstThematic == null ? null : firstThematic.getOrder();
                if (firstOrder == null) {
                    // A missing thematic or order counts as 999, placing it after any order below
                    // 999 instead of first.
                    firstOrder = 999;
                }

                com.syvovan.app.models.local.explore.Thematic secondThematic = ((ThematicWrapper) second).getThematic();
                Integer secondOrder = secondThematic == null ? null : secondThematic.getOrder();
                if (secondOrder == null) {
                    secondOrder = 999;
                }

                return ComparisonsKt.compareValues(firstOrder, secondOrder);
            }
            case 12: {
                Integer order1 = ((FeaturedDestinationWrapper) first).getFeaturedDestination().getOrder();
                // Null orders count as 999; the featured destination itself must be non-null.
                Integer value1 = order1 == null ? 999 : order1;
                Integer order2 = ((FeaturedDestinationWrapper) second).getFeaturedDestination().getOrder();
                Integer value2 = order2 == null ? 999 : order2;
                return ComparisonsKt.compareValues(value1, value2);
            }
            case 13: {
                Carousel firstCarousel = ((CarouselWrapper) first).getCarousel();
                Integer firstOrder = firstCarousel == null ? null : firstCarousel.getOrder();
                if (firstOrder == null) {
                    // Carousels use 9999 for a missing carousel or order; for example, orders 3,
                    // null and 1 sort as 1, 3, null.
                    firstOrder = 9999;
                }

                Carousel secondCarousel = ((CarouselWrapper) second).getCarousel();
                Integer secondOrder = secondCarousel == null ? null : secondCarousel.getOrder();
                if (secondOrder == null) {
                    secondOrder = 9999;
                }

                return ComparisonsKt.compareValues(firstOrder, secondOrder);
            }
            case 14:
            case 15:
                // The arguments are swapped, so products sort by publishing status in descending
                // order.
                return ComparisonsKt.compareValues(((Product) second).getPublishingStatus(), ((Product) first).getPublishingStatus());
            case 16:
                // Ascending by number of nights.
                return ComparisonsKt.compareValues(((Availability) first).getNights(), ((Availability) second).getNights());
            case 17: {
                CMSContent cmsContent1 = (CMSContent) first;
                CMSContent cmsContent2 = (CMSContent) second;
                // A null entry sorts before any entry with an order.
                return ComparisonsKt.compareValues(
                        cmsContent1 == null ? null : Integer.valueOf(cmsContent1.getOrder()),
                        cmsContent2 == null ? null : Integer.valueOf(cmsContent2.getOrder())
                );
            }
            case 18: {
                CountersContent countersContent1 = (CountersContent) first;
                CountersContent countersContent2 = (CountersContent) second;
                // Counters compare by their value labels, with a null counter or label first.
                return ComparisonsKt.compareValues(
                        countersContent1 == null ? null : countersContent1.getValueLabel(),
                        countersContent2 == null ? null : countersContent2.getValueLabel()
                );
            }
            // The library comparators R8 merged here (classIds 1 to 4 and the rest) stay out of the
            // build, see src/unbuilt/java/com/melvarel/sdk/CacheManager$4.library.java.
            case 19:
            default:
                // Natural ordering; elements must be Comparable with each other, or the cast or
                // compareTo throws.
                return ((Comparable) first).compareTo(second);
        }
    }
}
