/*
 * Single-layout adapter for FollowersListActivity that fills each row with one follower's
 * nickname, signature and avatar.
 */
package new_read.home.authorcenter;

import android.content.Context;
import android.widget.ImageView;

import com.zalrevan.yourworld.R;

import new_read.adapter.base.BaseQuickAdapter;
import new_read.adapter.base.BaseViewHolder;
import new_read.constant.bean.mine_bean.fanlist.FanListBean;

import new_util.image.GlideHelper;

class FollowersListAdapter extends BaseQuickAdapter<FanListBean> {

    public FollowersListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.item_authorcenteruser;
    }

    @Override
    protected void convert(BaseViewHolder holder, FanListBean item) {
        holder.setText(R.id.follwer_name, item.nick_name);
        holder.setText(R.id.follwer_sign, item.signature);
        ImageView imageView = (ImageView) holder.getView(R.id.head_img);
        // The avatar URL is passed as it is, without the HttpUrl.checkUrl step used for article
        // images.
        GlideHelper.loadPicWithAvator(mContext, item.avatar, imageView);
    }
}
