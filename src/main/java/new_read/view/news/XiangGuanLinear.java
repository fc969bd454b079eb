/*
 * LinearLayout subclass holding four TextView fields; both of its constructors only pass their
 * arguments on to LinearLayout.
 */
package new_read.view.news;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class XiangGuanLinear extends LinearLayout{
    private TextView tx1,tx2,tx3,tx4;
    public XiangGuanLinear(Context context) {
        super(context);
    }

    public XiangGuanLinear(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
   public void initText(){

   }
}
