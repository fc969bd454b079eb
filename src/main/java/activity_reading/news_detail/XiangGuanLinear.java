/*
 * LinearLayout that inflates xiangguan_linear into itself and keeps four TextViews from it. Only
 * the one-argument constructor does this; with the three-argument constructor the layout stays
 * empty and all four fields stay null.
 */
package activity_reading.news_detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrevan.yourworld.R;

public class XiangGuanLinear extends LinearLayout {

    /**
     * Set only by the one-argument constructor; null after the three-argument one.
     */
    private TextView tx1,tx2,tx3,tx4;

    public XiangGuanLinear(Context context) {
        super(context);
        // The inflated view is attached to this layout, so these lookups search its
        // children.
        LayoutInflater.from(context).inflate(R.layout.xiangguan_linear,this);
        tx1=findViewById(R.id.xiangguan_wenzhang_list_1);
        tx2=findViewById(R.id.xiangguan_wenzhang_list_2);
        tx3=findViewById(R.id.xiangguan_wenzhang_list_3);
        tx4=findViewById(R.id.xiangguan_wenzhang_list_4);

    }




    /**
     * Inflates no layout, so tx1 to tx4 are never set on this path.
     */
    public XiangGuanLinear(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


    }

    public void initText(){
    }
}
