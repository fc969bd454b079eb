/*
 * getSmallBitmap first reads only the picture's size, then decodes it with a sample size chosen
 * from that size. bitmapToString writes that bitmap as a JPEG at quality 70 and returns the new
 * file, or a File for the original path when any step fails.
 */
package tool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import belvonor.Logl;

/**
 * Shrinks photos before they are shown or uploaded.
 */
public class PicturePress {

	/** Longest side, in pixels, that getSmallBitmap aims for. */
	private static final int MAX_SIDE = 1024;
	private static final int JPEG_QUALITY = 70;

	/**
	 * Decodes the picture with the smallest power-of-two sample size that brings both sides to at
	 * most MAX_SIDE. Returns null when the file cannot be decoded.
	 */
	public static Bitmap getSmallBitmap(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, the call returns no bitmap and only fills outWidth and
		// outHeight.
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		// Example: a 4000 x 3000 picture gets sample 4, because 4000 / 2 = 2000 is still above
		// 1024 and 4000 / 4 = 1000 is not.
		while (Math.max(opts.outWidth, opts.outHeight) / sample > MAX_SIDE) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}

	/**
	 * Writes a smaller JPEG of the picture to a new temp file (in the app's cache on Android) and
	 * returns it. When the picture cannot be decoded or written, the original file is returned.
	 */
	public static File bitmapToString(String path) {
		Bitmap bitmap = getSmallBitmap(path);
		if (bitmap == null) {
			return new File(path);
		}
		FileOutputStream out = null;
		try {
			// createTempFile uses the default temp directory. Nothing here deletes the file, so it
			// belongs to the caller.
			File file = File.createTempFile("press_", ".jpg");
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
			return file;
		} catch (IOException e) {
			Logl.e("PicturePress", "compress failed: " + e);
			return new File(path);
		} finally {
			// The bitmap is recycled on every path once compress has finished, because it is never
			// returned.
			bitmap.recycle();
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					Logl.e("PicturePress", "close failed: " + e);
				}
			}
		}
	}
}
