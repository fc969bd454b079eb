/*
 * Loads pictures into image views with Glide after passing each address through
 * AppWord.ImgURL(url, 0). The three methods differ only in their placeholder, error image and
 * animation.
 */
package new_util.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalrevan.yourworld.AppWord;
import com.zalrevan.yourworld.R;

/**
 * Picture loading through Glide, by the app's rule for picture addresses (AppWord.ImgURL): none
 * while pictures may not be loaded.
 */
public class GlideHelper {

    /** A list picture with a grey placeholder while loading and on failure. */
    public static void loadListPicWithDefault(Context context, String url, ImageView view) {
        // The same drawable serves as placeholder and error image, so a failed load looks like one
        // that is still loading.
        Glide.with(context).load(AppWord.ImgURL(url, 0))
                .placeholder(R.drawable.util_list_pic_default)
                .error(R.drawable.util_list_pic_default)
                .into(view);
    }

    /** An avatar with a grey round placeholder; no cross-fade, so round image views draw it. */
    public static void loadPicWithAvator(Context context, String url, ImageView view) {
        Glide.with(context).load(AppWord.ImgURL(url, 0))
                .placeholder(R.drawable.util_avatar_default)
                .error(R.drawable.util_avatar_default)
                .dontAnimate()
                .into(view);
    }

    /** A picture without placeholder. */
    public static void loadListPic(Context context, String url, ImageView view) {
        // Uses the same address rule as the other two methods but sets no drawable of its own for
        // loading or failure.
        Glide.with(context).load(AppWord.ImgURL(url, 0)).into(view);
    }
}
