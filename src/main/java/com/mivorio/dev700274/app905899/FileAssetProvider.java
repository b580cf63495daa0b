/*
 * A read-only ContentProvider that serves files from the app's assets, using the URI path without
 * its leading slash as the asset name. Both open methods return AssetManager.openFd descriptors
 * and turn IOException into FileNotFoundException. query returns a single row of display name,
 * optional size, MIME type and _data. Every file is reported as image/jpeg, and the write methods
 * change nothing. onCreate sets assetManager, which the other methods depend on.
 */
package com.mivorio.dev700274.app905899;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    private AssetManager assetManager;

    /**
     * The message comes from a string resource, with the URI as its format argument.
     */
    private static String buildErrorMessage(Uri uri) {
        return MivorioApplication.getAppContext().getString(R.string.unable_to_open_file, uri);
    }

    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    public String getType(Uri uri) {
        return "image/jpeg";
    }

    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    public boolean onCreate() {
        this.assetManager = getContext().getAssets();
        return true;
    }

    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        String assetName = uri.getPath().substring(1);
        if (assetName == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
        try {
            return this.assetManager.openFd(assetName);
        } catch (IOException e) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    /**
     * The MIME filter and options are ignored, so this returns the same descriptor as
     * openAssetFile.
     */
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        String assetName = uri.getPath().substring(1);
        if (assetName == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
        try {
            return this.assetManager.openFd(assetName);
        } catch (IOException e) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        AssetFileDescriptor afd;
        // The size stays 0 when the asset cannot be opened, and that 0 drops the _size column
        // below.
        long fileSize = 0;
        String assetName = uri.getPath().substring(1);
        if (assetName != null) {
            try {
                afd = this.assetManager.openFd(assetName);
                if (afd != null) {
                    fileSize = afd.getLength();
                    try {
                        // The descriptor is opened only to read its length and is closed straight
                        // away; close errors are ignored.
                        afd.close();
                    } catch (IOException e) {
                    }
                }
            } catch (IOException e) {
            }
        }
        // The caller's projection is replaced, and the column set depends only on whether a size
        // was found.
        if (fileSize == 0) {
            projection = new String[]{"_display_name", "mime_type", "_data"};
        } else {
            projection = new String[]{"_display_name", "_size", "mime_type", "_data"};
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        if (fileSize == 0) {
            // Both the display name and _data use the last path segment, e.g. "a.jpg" for the
            // example URI.
            cursor.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        } else {
            cursor.addRow(new Object[]{uri.getLastPathSegment(), fileSize, "image/jpeg", uri.getLastPathSegment()});
        }
        return cursor;
    }

    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
