/*
 * ListView adapter showing Enmessage entries in two row layouts: entries whose getType is true use
 * the received layout, with a chat button and a loading icon, and the others use the send layout.
 * Rows are recycled through holders stored in view tags. Because getItemViewType and
 * getViewTypeCount report the two kinds, the ListView only hands back a convertView of the same
 * kind, so the tag cast in getView matches. One shared rotation animation spins the loading icon
 * of every received row whose getLoading is true, and the chat button logs in to the chat server.
 */
package activity_mine.online;

import activity_social.chatting.EasemobLogin;

import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrevan.yourworld.R;

import java.util.List;

public class OnlineAdapter extends BaseAdapter {
    /**
     * The caller's list is kept by reference, so items the caller adds or removes are seen the
     * next time the list refreshes.
     */
    private List<Enmessage> coll;
    private LayoutInflater mInflater;
    private ListView mListView;
    private FragmentActivity context;
    Animation rotateAnimation;

    public OnlineAdapter(FragmentActivity context, List<Enmessage> coll, ListView mListView) {
        this.coll = coll;
        this.context = context;
        this.mListView = mListView;
        mInflater = LayoutInflater.from(context);
        // One full turn about the view's own centre, linear, one second per turn, repeating
        // forever and keeping the end state. The same instance is shared by all loading icons.
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(1000);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
    }

    @Override
    public int getCount() {
        return coll.size();
    }

    @Override
    public Object getItem(int position) {
        return coll.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position.
        return position;
    }

    /**
     * These values are also the view type ids, so they must stay within 0 to getViewTypeCount()
     * minus 1.
     */
    private final int SEND = 0, RECIVE = 1;

    /**
     * 获取item的类型
     */
    @Override
    public int getItemViewType(int position) {
        Enmessage entity = coll.get(position);

        // getType true marks a received message; false a sent one.
        if (entity.getType()) {
            return RECIVE;
        } else {
            return SEND;
        }
    }

    /**
     * 设置item布局的种数
     */
    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return, here SEND and
        // RECIVE.
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SendViewHolder holderS = null;
        RecivedViewHolder holderR = null;
        Enmessage entity = coll.get(position);

        int isComMsg = getItemViewType(position);

        // A new row inflates the layout for its kind and stores a fresh holder in the tag, so a
        // recycled row can skip the findViewById lookups.
        if (convertView == null) {
            switch (isComMsg) {
                case SEND:
                    convertView = mInflater.inflate(R.layout.online_send_item, null);
                    holderS = new SendViewHolder(convertView);
                    convertView.setTag(holderS);
                    break;
                case RECIVE:
                    convertView = mInflater.inflate(R.layout.online_recived_item, null);
                    holderR = new RecivedViewHolder(convertView);
                    convertView.setTag(holderR);
                    break;
            }
        } else {
            // A recycled view always comes from the same view type, so its tag holds the matching
            // holder class.
            switch (isComMsg) {
                case SEND:
                    holderS = (SendViewHolder) convertView.getTag();
                    break;
                case RECIVE:
                    holderR = (RecivedViewHolder) convertView.getTag();
                    break;
            }
        }
        switch (isComMsg) {
            case SEND:
                holderS.online_name.setText(entity.getName());
                holderS.online_text.setText(entity.getMessage());
                break;
            case RECIVE:
                holderR.online_name.setText(entity.getName());
                holderR.online_text.setText(entity.getMessage());
                // The same click listener instance is attached to every received row.
                holderR.online_chatbutton.setOnClickListener(click);
                // Rows are recycled, so the animation is cleared explicitly when not loading;
                // otherwise a reused row would keep spinning from its previous entry.
                if (entity.getLoading()) {
                    holderR.online_load.startAnimation(rotateAnimation);
                } else {
                    holderR.online_load.clearAnimation();
                }
                break;
        }
        return convertView;
    }

    /**
     * Each click logs in to the chat server through EasemobLogin with the adapter's activity and
     * true.
     */
    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EasemobLogin.login(context, true);//登录聊天服务器
        }
    };

    class RecivedViewHolder {
        TextView online_name;
        TextView online_text;
        TextView online_chatbutton;
        TextView online_load;

        RecivedViewHolder(View v) {
            this.online_name = (TextView) v.findViewById(R.id.online_name);
            this.online_text = (TextView) v.findViewById(R.id.online_text);
            this.online_chatbutton = (TextView) v.findViewById(R.id.online_chatbutton);
            this.online_load = (TextView) v.findViewById(R.id.online_load);
            // The asset font is loaded again for every new received row, and the single character
            // set next is drawn in it as the loading icon.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "yanweiapp.ttf");//设置字体
            online_load.setTypeface(typeface);
            online_load.setText("\uE63C");
        }
    }

    /**
     * Sent rows have only a name and a message, with no button or loading icon.
     */
    class SendViewHolder {
        TextView online_name;
        TextView online_text;

        SendViewHolder(View v) {
            this.online_name = (TextView) v.findViewById(R.id.online_name);
            this.online_text = (TextView) v.findViewById(R.id.online_text);
        }
    }
}
