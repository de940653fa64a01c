/*
 * Picks one of four routes in getPath by scheme and kind of Uri. A file Uri yields its own path. A
 * document Uri on API 19 and up goes through getDocumentPath, which uses the provider authority to
 * rebuild a media-store or downloads Uri from the document id. Any other content Uri is queried
 * directly. Every query ends in getDataColumn, which runs one projection of the data column and
 * always closes its cursor. Nothing is kept between calls.
 */
package com.telnotix.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

/**
 * Turns a picked or cropped image Uri into an absolute file path: file:// Uris give their path;
 * content:// Uris from the media store, the downloads and external-storage document providers
 * and other providers are looked up through their _data column. Returns null when no path can be
 * found. getPathFromUri and resolve are the same call.
 */
public class UriPathResolver {

    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri needs no lookup. A null scheme fails equalsIgnoreCase here and below, so such
        // a Uri falls through to null.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Tested before the content scheme because document Uris are content Uris too. The SDK
        // check keeps DocumentsContract from being touched below API 19.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && DocumentsContract.isDocumentUri(context, uri)) {
            return getDocumentPath(context, uri);
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    /** Same as getPath. */
    public static String getPathFromUri(Context context, Uri uri) {
        return getPath(context, uri);
    }

    /** Same as getPath. */
    public static String resolve(Context context, Uri uri) {
        return getPath(context, uri);
    }

    private static String getDocumentPath(Context context, Uri uri) {
        String docId = DocumentsContract.getDocumentId(uri);
        String authority = uri.getAuthority();
        if ("com.android.externalstorage.documents".equals(authority)) {
            // "primary:DCIM/a.jpg"
            String[] split = docId.split(":");
            // Only the primary volume is mapped; ids for other volumes fall through to the final
            // null. For example, primary:DCIM/a.jpg becomes the external storage directory plus
            // /DCIM/a.jpg.
            if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
        } else if ("com.android.providers.downloads.documents".equals(authority)) {
            // These ids already carry the path after the four-character prefix, e.g.
            // raw:/sdcard/Download/x.png gives /sdcard/Download/x.png.
            if (docId.startsWith("raw:")) {
                return docId.substring(4);
            }
            // Any other id must be a number appended to the public downloads Uri. A non-numeric id
            // makes parseLong throw, and the caller gets null.
            try {
                Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                return getDataColumn(context, contentUri, null, null);
            } catch (NumberFormatException e) {
                return null;
            }
        } else if ("com.android.providers.media.documents".equals(authority)) {
            // "image:42"
            String[] split = docId.split(":");
            // An id without a colon splits into a single element and names no row.
            if (split.length < 2) {
                return null;
            }
            Uri contentUri;
            if ("image".equals(split[0])) {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("video".equals(split[0])) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(split[0])) {
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            } else {
                return null;
            }
            // The prefix picks the table and the part after the colon is bound as _id, so image:42
            // queries the images table where _id=42.
            return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.MediaColumns.DATA;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            // Only the first row is read. A null cursor or an empty result leaves the method to
            // return null.
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                // A provider without the data column gives a negative index, and an empty value
                // counts the same as no path.
                if (index >= 0) {
                    String path = cursor.getString(index);
                    return TextUtils.isEmpty(path) ? null : path;
                }
            }
        } catch (Exception e) {
            // Any failure in the provider, such as a refused query, is logged and turned into a
            // null result instead of reaching the caller.
            EcLog.e("===UriPathResolver===" + e);
        } finally {
            // Runs on every path, including the return from inside the try, so the cursor is never
            // left open.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
