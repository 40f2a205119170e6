// Stand-in for the phone's SMS inbox (content://sms), which Robolectric lacks: see the class comment.
package stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stands in for the phone's SMS inbox, the system's content provider for the authority "sms",
 * which Robolectric does not have. It keeps in memory the messages that arrive (address, body,
 * date) and answers a query of content://sms/inbox as the phone does: every message, newest first.
 */
public class SmsInbox extends ContentProvider {

    private final List<Object[]> rows = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    /** Files an arrived message (address, body, date) under content://sms/inbox. */
    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        inbox(uri);
        long id = rows.size() + 1;
        rows.add(new Object[]{id, values.getAsString("address"), values.getAsString("body"),
                values.getAsLong("date")});
        return ContentUris.withAppendedId(uri, id);
    }

    /** The inbox's rows with the columns _id, address, body and date, newest first. */
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection,
                                     String[] selectionArgs, String sortOrder) {
        inbox(uri);
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "address", "body", "date"});
        List<Object[]> newestFirst = new ArrayList<>(rows);
        newestFirst.sort(Comparator.comparing((Object[] row) -> (Long) row[3])
                .thenComparing(row -> (Long) row[0]).reversed());
        for (Object[] row : newestFirst) cursor.addRow(row);
        return cursor;
    }

    private static void inbox(Uri uri) {
        if (!"inbox".equals(uri.getLastPathSegment())) {
            throw new IllegalArgumentException("only content://sms/inbox is kept here: " + uri);
        }
    }

    @Override
    public String getType(Uri uri) {
        throw new UnsupportedOperationException("the app does not ask the inbox for types");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the app does not change the inbox");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the app does not delete from the inbox");
    }
}
