/*
 * Stand-in for androidx.core.content.FileProvider (androidx core is not served): the provider the app's manifest
 * declares, and getUriForFile, which finds the authority's provider in the manifest, reads the directories its
 * meta-data android.support.FILE_PROVIDER_PATHS names (files-path, external-files-path) and answers
 * content://<authority>/<path name>/<path inside it>. An undeclared authority or a file outside every named directory
 * throws IllegalArgumentException. Nothing here reads the files through the provider.
 */
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.IOException;

public class FileProvider extends ContentProvider {

    public static Uri getUriForFile(Context context, String authority, File file) {
        ProviderInfo info = context.getPackageManager().resolveContentProvider(authority, PackageManager.GET_META_DATA);
        XmlResourceParser paths = info == null ? null
                : info.loadXmlMetaData(context.getPackageManager(), "android.support.FILE_PROVIDER_PATHS");
        if (paths == null) {
            throw new IllegalArgumentException("no provider with paths declared for authority " + authority);
        }
        try (paths) {
            String path = file.getCanonicalPath();
            for (int type = paths.next(); type != XmlPullParser.END_DOCUMENT; type = paths.next()) {
                File root = type != XmlPullParser.START_TAG ? null
                        : "files-path".equals(paths.getName()) ? context.getFilesDir()
                        : "external-files-path".equals(paths.getName()) ? context.getExternalFilesDir(null) : null;
                if (root != null) {
                    String dir = new File(root, paths.getAttributeValue(null, "path")).getCanonicalPath();
                    if (path.startsWith(dir + File.separator)) {
                        return new Uri.Builder().scheme("content").authority(authority)
                                .encodedPath("/" + Uri.encode(paths.getAttributeValue(null, "name"))
                                        + "/" + Uri.encode(path.substring(dir.length() + 1), "/")).build();
                    }
                }
            }
            throw new IllegalArgumentException("no directory of " + authority + " holds " + path);
        } catch (IOException | XmlPullParserException e) {
            throw new IllegalArgumentException("cannot read the paths of " + authority + ": " + e);
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
