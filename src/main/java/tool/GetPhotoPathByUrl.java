/*
 * Chooses a way to get the path from the kind of Uri. Document Uris are resolved by their provider
 * authority and document id, other content Uris are queried for their _data column, and file Uris
 * give their path directly. getDataColumn does every content-provider lookup and closes its
 * cursor.
 */
package tool;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns a Uri handed back by a picture or video picker into a file path.
 */
public class GetPhotoPathByUrl {

	/**
	 * Handles document Uris of the external storage, downloads and media providers (API 19+),
	 * other content Uris and file Uris. Returns null when no path is known.
	 */
	public static String getPath(Context context, Uri uri) {
		// Document Uris are checked before the scheme tests, because they also use the content
		// scheme.
		if (DocumentsContract.isDocumentUri(context, uri)) {
			String docId = DocumentsContract.getDocumentId(uri);
			String authority = uri.getAuthority();
			if ("com.android.externalstorage.documents".equals(authority)) {
				// "primary:DCIM/a.jpg"; only the primary volume has a known root.
				String[] parts = docId.split(":", 2);
				// A secondary volume id, or a docId with no ':', gives null, because parts then
				// has another root or only one element.
				if ("primary".equalsIgnoreCase(parts[0]) && parts.length == 2) {
					return Environment.getExternalStorageDirectory() + "/" + parts[1];
				}
				return null;
			}
			if ("com.android.providers.downloads.documents".equals(authority)) {
				// Either "raw:/storage/.../a.jpg" or a numeric download id.
				if (docId.startsWith("raw:")) {
					return docId.substring(4);
				}
				Uri downloads;
				try {
					// A numeric id is added as the last path segment of the public downloads Uri,
					// and that Uri is then queried.
					downloads = ContentUris.withAppendedId(
							Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
				} catch (NumberFormatException e) {
					// A non-numeric id gives null instead of an exception.
					return null;
				}
				return getDataColumn(context, downloads, null, null);
			}
			if ("com.android.providers.media.documents".equals(authority)) {
				// "image:123", "video:45" or "audio:6".
				String[] parts = docId.split(":", 2);
				Uri media;
				// Any type other than video or audio, image included, is looked up among images.
				if ("video".equals(parts[0])) {
					media = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				} else if ("audio".equals(parts[0])) {
					media = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				} else {
					media = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				}
				// The row id after the ':' is bound as a selection argument rather than put into
				// the query text.
				return getDataColumn(context, media, MediaStore.MediaColumns._ID + "=?",
						new String[] { parts[1] });
			}
			return null;
		}
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			// Other content Uris are queried directly; the result is null when the provider
			// returns no row.
			return getDataColumn(context, uri, null, null);
		}
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		return null;
	}

	/**
	 * Reads the "_data" (file path) column of the first row the query returns, or null.
	 */
	public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
		// Only the DATA column is requested. selection and its arguments may be null, which reads
		// the Uri's own rows.
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.MediaColumns.DATA }, selection, selectionArgs, null);
		// A null cursor is treated as having no path.
		if (cursor == null) {
			return null;
		}
		try {
			if (cursor.moveToFirst()) {
				// getColumnIndexOrThrow throws IllegalArgumentException when the provider has no
				// such column; finally still closes the cursor.
				return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
			}
			return null;
		} finally {
			cursor.close();
		}
	}
}
