package com.syvovan.app

import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.framework.FrameworkSQLiteProgram

/**
 * One captured value serves three roles. Each overload casts it to the type it needs, so it must
 * match the overload being called or a ClassCastException is thrown.
 */
class NavigationGraphViewModelContent(
    private val viewModelStoreOwner: Any
) {

    // Destination content: provides the captured owner as the local ViewModelStoreOwner.
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // ViewModels resolved inside this content are scoped to the captured owner, not to entry.
        CompositionLocalProvider(
            LocalViewModelStoreOwner provides (viewModelStoreOwner as ViewModelStoreOwner),
            content = viewModelStoreOwnerContent
        )
    }

    // Lazy list item content: runs the captured item lambda in the item scope.
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        @Suppress("UNCHECKED_CAST")
        val content = viewModelStoreOwner as @Composable LazyItemScope.() -> Unit
        scope.content()
    }

    // Cursor factory: binds the captured query's arguments before creating the cursor.
    operator fun invoke(
        database: SQLiteDatabase?,
        driver: SQLiteCursorDriver?,
        editTable: String?,
        query: SQLiteQuery?
    ): SQLiteCursor {
        (viewModelStoreOwner as SupportSQLiteQuery).bindTo(FrameworkSQLiteProgram(query!!))
        // Arguments are bound before the cursor is created. A null query never gets here because
        // the !! above throws first.
        return SQLiteCursor(driver, editTable, query)
    }
}
