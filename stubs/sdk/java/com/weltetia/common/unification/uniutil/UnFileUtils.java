/*
 * Stand-in for the SDK's file helper (com.weltetia.common.unification.uniutil.UnFileUtils): the
 * file a picture's Uri names.
 */
package com.weltetia.common.unification.uniutil;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public final class UnFileUtils {
    private UnFileUtils() {
    }

    /** A file: Uri's path, a content: Uri's file (its DATA column); null for anything else. */
    public static File getFile(Context context, Uri uri) {
        if (uri == null) return null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath() == null ? null : new File(uri.getPath());
        }
        if (context == null || !ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) return null;
        String[] columns = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, columns, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) return new File(cursor.getString(0));
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }
}
