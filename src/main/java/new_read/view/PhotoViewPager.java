/*
 * A ViewPager for inflation from XML; it adds nothing to plain ViewPager behaviour.
 */
package new_read.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager of the gallery's pictures.
 */
public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
