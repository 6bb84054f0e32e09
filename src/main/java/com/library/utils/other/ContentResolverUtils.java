/*
 * Turns a content Uri into a file path by querying the MediaStore DATA column for it. If the query
 * gives no cursor, it falls back to the Uri's own path.
 */
package com.library.utils.other;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class ContentResolverUtils {
	/**将Uri转换成数据库路径*/
	public static String getRealPathFromUri(Context pContext, Uri contentUri) {
		String finalFilePath = null;
		if (contentUri != null) {
			String[] projs = {MediaStore.Images.Media.DATA};
			Cursor cursor = pContext.getContentResolver().query(contentUri, projs, null, null, null);
			if (cursor != null) {
				try {
					// If the provider lacks the DATA column, this throws IllegalArgumentException,
					// and the finally block still closes the cursor.
					int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					if (cursor.getCount() != 0){
						cursor.moveToFirst();
						finalFilePath = cursor.getString(column_index);
					}
				} finally {
					cursor.close();
				}
			}else
				finalFilePath = contentUri.getPath();
		}
		// The result is null for a null Uri or an empty result set, otherwise the first row's path
		// or the Uri path.
		return finalFilePath;
	}
}
