/*
 * Binds comment rows and handles likes. Each bind fills the row from the bean and re-attaches the
 * like listener for that item, so a recycled row always acts on its current comment. Likes are
 * tracked in praisedIds, which sets the red or grey colour and blocks a second like. The set lives
 * only as long as this adapter, so it starts empty each time the screen is created.
 */
package new_read.home.comment;

import activity_login.Login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zalrevan.yourworld.AppWord;
import com.zalrevan.yourworld.R;

import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Set;

import new_read.adapter.base.BaseQuickAdapter;
import new_read.adapter.base.BaseViewHolder;
import new_read.constant.bean.home_bean.ReadBaseBean;
import new_read.constant.bean.home_bean.comment.CommentBean;

import new_util.HttpUtil;
import new_util.RxUtils;
import new_util.SimpleSubscriber;
import new_util.ToastUtil;
import new_util.image.GlideHelper;

import tool.ShardPreferencesTool;
import tool.http_use.httpurl.HttpUrl;

/**
 * One row per comment: avatar, nickname, text, time and like count. A tap on the like count
 * praises the comment once (after login) and adds 1 to it locally.
 */
class CommentAdapter extends BaseQuickAdapter<CommentBean> {

    /**
     * Formats in the device's default time zone and is shared by all rows.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    private Set<Integer> praisedIds = new HashSet<>();

    CommentAdapter(Context context) {
        super(context);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.comment_item;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final CommentBean item) {
        GlideHelper.loadPicWithAvator(mContext, HttpUrl.checkUrl(item.avatar), (ImageView) holder.getView(R.id.comment_avatar));
        holder.setText(R.id.comment_nick, item.nick_name);
        holder.setText(R.id.comment_content, item.content);
        // Seconds or milliseconds: values below 10^10 are taken as seconds.
        long time = item.create_time < 10000000000L ? item.create_time * 1000L : item.create_time;
        holder.setText(R.id.comment_time, sdf.format(time));
        holder.setText(R.id.comment_good, "\ue6a7 " + item.good);
        // Red marks comments liked on this screen and grey marks the rest. The mark comes from
        // praisedIds, not from the bean.
        holder.setTextColor(R.id.comment_good, praisedIds.contains(item.comment_id) ? 0xffe8382b : 0xff999999);

        holder.setOnClickListener(R.id.comment_good, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Liking needs a signed-in user; otherwise the login screen opens with the same
                // extras as the other screens, and nothing changes.
                if (TextUtils.isEmpty(AppWord.myopenid)) {
                    Intent intent = new Intent(mContext, Login.class);
                    intent.putExtra("is_title", true);
                    ShardPreferencesTool.saveshare(mContext, "isviewonclick", 1);
                    mContext.startActivity(intent);
                    return;
                }
                // A second tap on the same comment id only shows a toast, so each comment is
                // counted at most once per adapter.
                if (praisedIds.contains(item.comment_id)) {
                    ToastUtil.showToast("你已经赞过了哦");
                    return;
                }
                // The count and colour change before the request is sent, so a count of 3 becomes
                // 4 at once. The reply is not read, so the row shows the local value.
                praisedIds.add(item.comment_id);
                item.good = item.good + 1;
                holder.setText(R.id.comment_good, "\ue6a7 " + item.good);
                holder.setTextColor(R.id.comment_good, 0xffe8382b);
                HttpUtil.getInstance().getReadInterface().praiseComment(item.comment_id)
                        .compose(RxUtils.<ReadBaseBean>ioSchedulerHelper())
                        .subscribe(new SimpleSubscriber<ReadBaseBean>() {
                            @Override
                            public void onNext(ReadBaseBean readBaseBean) {
                            }
                        });
            }
        });
    }
}
