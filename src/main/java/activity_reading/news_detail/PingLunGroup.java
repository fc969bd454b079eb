/*
 * LinearLayout for one comment row. Only the (Context, int) constructor inflates pinglun_item_ll
 * into the layout and stores num. The three-argument constructor leaves the layout empty.
 * LinearHolder looks up the row's child views by id.
 */
package activity_reading.news_detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.yourworld.R;

public class PingLunGroup extends LinearLayout {

    /**
     * Stays 0 unless the (Context, int) constructor sets it.
     */
    private int num=0;

    /**
     * The row is inflated into this layout, so the holder finds its views here.
     */
    public PingLunGroup(Context context, int num) {
        super(context);
        this.num= num;
        View v = LayoutInflater.from(context).inflate(R.layout.pinglun_item_ll,this);
        new LinearHolder(v);

    }

    /**
     * This constructor inflates nothing, so the row has no child views.
     */
    public PingLunGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }


     /**
      * An inner, non-static class, so each holder keeps a reference to its PingLunGroup; its
      * fields are visible within the package.
      */
     class LinearHolder {

        SimpleDraweeView icon;
         TextView dianzan_icon;
         TextView dianzan_num;
         TextView time;
         TextView name;
         TextView content;

        /**
         * Each lookup searches below v, so v must be the view that pinglun_item_ll was inflated
         * into.
         */
        public LinearHolder(View v){
            icon=v.findViewById(R.id.pinglun_icon);
            dianzan_icon=v.findViewById(R.id.pinglun_dianzan_icon);
            dianzan_num=v.findViewById(R.id.pingun_dianzan_num);
            time=v.findViewById(R.id.pinglun_time);
            content=v.findViewById(R.id.pinglun_content);
        }
    }


}
