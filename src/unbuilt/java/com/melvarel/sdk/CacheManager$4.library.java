// The parts of CacheManager$4 (src/main/java/com/melvarel/sdk) that compare library internals,
// which R8 merged into it: they use package-private library classes and stay out of the build.
package com.melvarel.sdk;

import android.view.View;

import androidx.constraintlayout.core.SolverVariable;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewCompat$Api21Impl;
import androidx.recyclerview.widget.DiffUtil$Diagonal;
import androidx.recyclerview.widget.GapWorker$Task;
import androidx.recyclerview.widget.RecyclerView;

import java.util.WeakHashMap;

import okio.internal.ZipEntry;

/**
 * Orders two objects of a kind picked by classId, returning a negative, zero or positive int as a
 * Comparator does. Id 1 compares SolverVariable ids, 2 compares View elevations, 3 compares
 * DiffUtil diagonals by x, 4 compares GapWorker prefetch tasks, and any other id compares ZipEntry
 * canonical paths. Callers must pass two objects of the class their id names, or the casts throw
 * ClassCastException.
 */
final class CacheManager$4 {
    final int compare(int classId, Object first, Object second) {
        switch (classId) {
            case 1: {
                // Sorts ascending by id: ids 3 and 7 give 3 - 7 = -4, so the first sorts ahead.
                int these = ((SolverVariable) first).id;
                int those = ((SolverVariable) second).id;
                return these - those;
            }
            case 2: {
                WeakHashMap animatorMap = ViewCompat.sViewPropertyAnimatorMap;
                float left = ViewCompat$Api21Impl.getZ((View) first);
                float right = ViewCompat$Api21Impl.getZ((View) second);
                // higher elevation first
                if (left > right) {
                    return -1;
                } else if (left < right) {
                    return 1;
                }
                return 0;
            }
            case 3:
                return ((DiffUtil$Diagonal) first).x - ((DiffUtil$Diagonal) second).x;
            case 4: {
                GapWorker$Task task1 = (GapWorker$Task) first;
                GapWorker$Task task2 = (GapWorker$Task) second;
                RecyclerView view1 = task1.view;
                RecyclerView view2 = task2.view;
                // A task without a RecyclerView sorts after one with a view. When both or neither
                // have a view, an immediate task comes first, then the higher viewVelocity, then
                // the smaller distanceToItem.
                boolean empty1 = view1 == null;
                boolean empty2 = view2 == null;
                // The result stays 1 when only the second task is immediate, which puts that task
                // first.
                int result = 1;
                if (empty1 != empty2) {
                    if (view1 == null) {
                        result = 1;
                    } else {
                        result = -1;
                    }

                } else {
                    boolean immediate1 = task1.immediate;
                    if (immediate1 == task2.immediate) {
                        // Velocities 5 and 2 give 2 - 5 = -3, so the faster first task sorts
                        // ahead.
                        result = task2.viewVelocity - task1.viewVelocity;
                        if (result == 0) {
                            result = task1.distanceToItem - task2.distanceToItem;
                        }
                    } else if (immediate1) {
                        result = -1;
                    }
                }

                return result;
            }
            default: {
                String low = ((ZipEntry) first).canonicalPath;
                String high = ((ZipEntry) second).canonicalPath;
                // compareValues sorts a null path before any non-null one, and compares two
                // non-null paths in String order.
                return ComparisonsKt.compareValues(low, high);
            }
        }
    }
}
