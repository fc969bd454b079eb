/*
 * Lists the authors a user subscribes to, as SubscribeList rows in the follower row layout.
 * Tapping a row opens that author's own author centre page.
 */
package new_read.home.authorcenter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zalrevan.yourworld.R;

import new_read.adapter.base.BaseQuickAdapter;
import new_read.adapter.base.BaseViewHolder;
import new_read.constant.bean.mine_bean.SubscribeList;

import new_util.image.GlideHelper;

/**
 * One row per subscribed author (name, intro, picture) in the follower row layout; a tap opens
 * that author's centre.
 */
public class UserFragmentAdapter extends BaseQuickAdapter<SubscribeList> {

    public UserFragmentAdapter(Context context) {
        super(context);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.item_authorcenteruser;
    }

    @Override
    protected void convert(BaseViewHolder holder, final SubscribeList item) {
        // The row layout's follower ids show the subscribed author's name and intro.
        holder.setText(R.id.follwer_name, item.name);
        holder.setText(R.id.follwer_sign, item.intro);
        GlideHelper.loadPicWithAvator(mContext, item.pic, (ImageView) holder.getView(R.id.head_img));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the row's is_subscribe, so the new page starts from that state until its
                // own lookup answers for a signed-in user.
                AuthorCenterActivity.launch(mContext, item.is_subscribe, item.object_id, item.name, item.pic, item.intro);
            }
        });
    }
}
