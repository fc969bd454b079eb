/*
 * Both methods take the text after the last '/' as the file name and place it in the chat image
 * folder. For example, "a/b/c.jpg" gives "c.jpg" and the thumbnail "thc.jpg". A string with no '/'
 * is used whole, since lastIndexOf gives -1 and the substring starts at 0.
 */
package activity_social.chatting;

import com.easemob.util.PathUtil;

import java.io.File;

/** Local paths of chat images: the full image and its thumbnail, both in the chat image folder. */
public class ImageUtils {

	/** Local path of the full-size image of a remote url (same file name, chat image folder). */
	public static String getImagePath(String remoteUrl) {
		// remoteUrl must not be null; unlike the thumbnail method, there is no null check here.
		String name = remoteUrl.substring(remoteUrl.lastIndexOf('/') + 1);
		return new File(PathUtil.getInstance().getImagePath(), name).getAbsolutePath();
	}

	/** Local path of the thumbnail ("th" + file name) of a path or url; null for null. */
	public static String getThumbnailImagePath(String pathOrUrl) {
		if (pathOrUrl == null) {
			return null;
		}
		String name = pathOrUrl.substring(pathOrUrl.lastIndexOf('/') + 1);
		return new File(PathUtil.getInstance().getImagePath(), "th" + name).getAbsolutePath();
	}
}
