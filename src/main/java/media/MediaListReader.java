/*
 * Queries MediaStore through the content resolver and turns each row into an image or video item.
 * It returns an empty list when the query gives no cursor.
 */
package media;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;

import app.util.ApplicationUtil;
import app.util.MediaUris;
import model.ImageSelectionItem;
import model.VideoSelectionItem;

/**
 * Reads the device's image and video lists from MediaStore, newest first, so that items of one
 * day stand next to each other.
 */
public final class MediaListReader {

	public ArrayList getImageList(Context context) {
		ArrayList images = new ArrayList();
		// The column order here fixes the indexes read below: 0 is id, 1 is path and 2 is date
		// taken.
		String[] projection = {"_id", "_data", "datetaken"};
		Cursor cursor = context.getContentResolver().query(MediaUris.imagesExternalUri, projection, null, null, "datetaken DESC");
		if (cursor == null) {
			return images;
		}
		try {
			// The finally closes the cursor even if building an item throws.
			while (cursor.moveToNext()) {
				long id = cursor.getLong(0);
				images.add(new ImageSelectionItem(id, cursor.getString(1), ApplicationUtil.getImageUri(id), cursor.getLong(2)));
			}
		} finally {
			cursor.close();
		}
		return images;
	}

	public ArrayList getVideos(Context context) {
		ArrayList videos = new ArrayList();
		// Same layout as the image query, plus duration at index 3.
		String[] projection = {"_id", "_data", "datetaken", "duration"};
		Cursor cursor = context.getContentResolver().query(MediaUris.videoExternalUri, projection, null, null, "datetaken DESC");
		if (cursor == null) {
			return videos;
		}
		try {
			while (cursor.moveToNext()) {
				long id = cursor.getLong(0);
				// The id is appended to the video collection URI, so id 42 gives that URI ending
				// in /42.
				Uri uri = Uri.withAppendedPath(MediaUris.videoExternalUri, String.valueOf(id));
				videos.add(new VideoSelectionItem(id, cursor.getString(1), uri, cursor.getLong(2), cursor.getLong(3)));
			}
		} finally {
			cursor.close();
		}
		return videos;
	}
}
