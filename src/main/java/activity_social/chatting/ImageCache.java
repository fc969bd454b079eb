/*
 * A lazily created process-wide singleton around an LruCache. The cache limit and sizeOf are both
 * counted in kilobytes, so eviction compares like units.
 */
package activity_social.chatting;

import android.graphics.Bitmap;
import android.util.LruCache;

/** In-memory cache of chat thumbnails by path, using an eighth of the app's memory. */
public class ImageCache {
	private static ImageCache instance;

	private final LruCache<String, Bitmap> cache;

	private ImageCache() {
		// For example, a maxMemory of 256 MB is 262144 KB, and an eighth of that gives a 32768 KB
		// limit.
		int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
		cache = new LruCache<String, Bitmap>(maxKb) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Counted in KB to match the limit; integer division means a bitmap under 1 KB
				// counts as 0.
				return value.getByteCount() / 1024;
			}
		};
	}

	public static synchronized ImageCache getInstance() {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}

	/** The cached bitmap, or null (also for a null key: a message without a local path). */
	public Bitmap get(String key) {
		return key == null ? null : cache.get(key);
	}

	public void put(String key, Bitmap bitmap) {
		cache.put(key, bitmap);
	}
}
