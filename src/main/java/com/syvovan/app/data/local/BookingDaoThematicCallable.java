/*
 * Wraps two Room operations in one Callable chosen by classId. Mode 0 inserts a list of departure
 * cities inside a transaction and returns Unit.INSTANCE; every other mode runs a thematics query
 * and maps each row to a Thematic. Both fields are untyped and are cast per mode, so the caller
 * must pass a BookingDao_Impl with a List for mode 0, and otherwise a ThematicDao_Impl with a
 * RoomSQLiteQuery.
 */
package com.syvovan.app.data.local;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.syvovan.app.data.local.converters.Converters;

import com.syvovan.app.models.local.Thematic;
import com.syvovan.app.models.local.ThematicAttributes;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class BookingDaoThematicCallable implements Callable {
    public final int classId;
    public final Object owner;
    /**
     * Despite its name, this holds the List to insert in mode 0 and the prepared query in every
     * other mode.
     */
    public final Object departureCities;

    public BookingDaoThematicCallable(int classId, Object owner, Object departureCities) {
        this.classId = classId;
        this.owner = owner;
        this.departureCities = departureCities;
    }

    // classId picks the operation: 0 inserts departure cities in a transaction, otherwise the thematics query runs
    @Override
    public final Object call() {
        switch (classId) {
            case 0: {
                BookingDao_Impl koin = (BookingDao_Impl) owner;

                RoomDatabase db = (RoomDatabase) koin.__db;
                // setTransactionSuccessful runs only if insert returns normally. If the insert
                // throws, endTransaction in finally rolls it back, so a partly inserted list is
                // never kept.
                db.beginTransaction();
                try {
                    koin.__insertionAdapterOfDepartureCity.insert((List) departureCities);
                    db.setTransactionSuccessful();
                    // The insert itself produces no value, so Unit.INSTANCE is returned as the
                    // result.
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
            default: {
                Cursor _cursor = DBUtil.query((RoomDatabase) ((ThematicDao_Impl) owner).__db, (RoomSQLiteQuery) departureCities, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "attributes");
                    final List<Thematic> _result = new ArrayList<Thematic>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Thematic _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final ThematicAttributes _tmpAttributes;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfAttributes)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfAttributes);
                        }
                        // The attributes text is decoded once per row; a NULL column passes null
                        // into the converter.
                        _tmpAttributes = Converters.toThematicAttribute(_tmp);
                        _item = new Thematic(_tmpId, _tmpAttributes);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed. The query is released in finalize when classId is
                    // 1, so call can repeat the query until then.
                    _cursor.close();
                }
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        switch (classId) {
            case 1:
                ((RoomSQLiteQuery) departureCities).release();
                return;
            default:
                super.finalize();
        }
    }
}
