/*
 * Shows author search results in a single item_more_author row with nickname, intro and avatar.
 * Tapping the row's rl_sub area opens that author's center page, passing 0, the author's
 * consumer_id, nickname and avatar, and an empty string.
 */
package new_read.home.search;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zalrevan.yourworld.R;

import new_read.adapter.base.BaseQuickAdapter;
import new_read.adapter.base.BaseViewHolder;
import new_read.constant.bean.home_bean.search.SearchBeanRoot;
import new_read.home.authorcenter.AuthorCenterActivity;

import new_util.image.GlideHelper;

public class MoreAuthorAdapter extends BaseQuickAdapter<SearchBeanRoot.AuthorBean> {

    public MoreAuthorAdapter(Context context) {
        super(context);

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.item_more_author;
    }

    @Override
    protected void convert(BaseViewHolder holder, final SearchBeanRoot.AuthorBean item) {


        holder.setText(R.id.sub_title, item.nick_name);
        // The intro is set every bind ("" when null), so a recycled row keeps no previous
        // author's intro.
        holder.setText(R.id.sub_intro, item.intro != null ? "" + item.intro : "");

        // The avatar field goes to the avatar loader as it is, without the checkUrl step that the
        // article rows use.
        GlideHelper.loadPicWithAvator(mContext, item.avatar, (ImageView) holder.getView(R.id.sub_pic));


        holder.setOnClickListener(R.id.rl_sub, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // item is final, so the listener keeps the author from the bind that set it; each
                // rebind sets a new listener.
                AuthorCenterActivity.launch(mContext,0,item.consumer_id, item.nick_name, item.avatar, "");
            }
        });
    }



}
