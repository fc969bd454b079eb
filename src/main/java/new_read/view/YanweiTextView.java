/*
 * Draws all text with the icon font loaded from the app assets, so private-use characters appear
 * as icon glyphs.
 */
package new_read.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView drawing with the app's icon font (assets/yanweiapp.ttf), so private-use glyphs such as
 * "\ue654" show as icons.
 */
public class YanweiTextView extends TextView {

    /**
     * Shared by every instance, so the font asset is read only once per process.
     */
    private static Typeface iconFont;

    public YanweiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    private void applyFont(Context context) {
        if (iconFont == null) {
            // Uses the application context's assets, so the static cache does not depend on the
            // first caller's activity.
            iconFont = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "yanweiapp.ttf");
        }
        setTypeface(iconFont);
    }
}
