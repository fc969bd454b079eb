/*
 * Binds author articles to two row layouts chosen by the NewsMultiItem item type: type 1 uses the
 * standard news row and type 2 the photo-set row. attachItemType registers these layouts and
 * convert dispatches to them. Both handlers fill the same title, source-and-author and read-count
 * views, pick an image URL from the bean, and make the row open NewsDetailActivity for that
 * article when clicked. A click turns the title grey, and every bind sets it back to black.
 */
package new_read.home.authorcenter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalrevan.yourworld.R;

import java.util.List;

import new_read.adapter.base.BaseMultiItemQuickAdapter;
import new_read.adapter.base.BaseViewHolder;
import new_read.constant.bean.home_bean.NewsBean;
import new_read.constant.bean.home_bean.NewsMultiItem;
import new_read.home.news_detail.NewsDetailActivity;

import tool.http_use.httpurl.HttpUrl;
import new_util.Logl;
import new_util.image.GlideHelper;

public class AuthorNewsAdapter extends BaseMultiItemQuickAdapter<NewsMultiItem> {

    /**
     * Title colours are resolved once in the constructor: black for normal display, grey after the
     * row is clicked.
     */
    private int colorGrey;
    private int colorBlack;
    private Context context;

    /**
     * This constructor resolves colorGrey and colorBlack the same way as the one without data.
     */
    public AuthorNewsAdapter(Context context, List<NewsMultiItem> data) {
        super(context, data);
        this.context = context;
        colorBlack = ContextCompat.getColor(context, R.color.mall_black);
        colorGrey = ContextCompat.getColor(context, R.color.mall_grey_2);
    }

    public AuthorNewsAdapter(Context context) {
        super(context);
        this.context = context;
        colorBlack = ContextCompat.getColor(mContext, R.color.mall_black);
        colorGrey = ContextCompat.getColor(mContext, R.color.mall_grey_2);
    }

    /**
     * These type numbers must match the ones AuthorNewsPresenter assigns: 1 for items that
     * NewsUtils.isXiaoTuArticle accepts, 2 for all others.
     */
    @Override
    protected void attachItemType() {
        addItemType(1, R.layout.adapter_news_list_copy);
        addItemType(2, R.layout.adapter_news_photo_set_copy);
    }

    @Override
    protected void convert(BaseViewHolder holder, final NewsMultiItem item) {
        switch (item.getItemType()) {
            case 1:
//                    普通新闻
                handleNewsNormal(holder, item.getNewsBean());
                break;
            case 2:
//                    图集
                handleNewsPhotoSet(holder, item.getNewsBean());
                break;
            default:
                break;
        }
    }

    private void handleNewsNormal(final BaseViewHolder holder, final NewsBean item) {
        holder.setText(R.id.tv_title, item.title);
        // Reset on every bind, so the grey set by a click lasts only until this row is bound
        // again. The clicked state is not stored on the bean.
        holder.setTextColor(R.id.tv_title, colorBlack);
        // The author part is the name AuthorNewsPresenter copies onto every item. For example,
        // source "A" and author "B" render as "A | B".
        holder.setText(R.id.dantu_source, item.source_name + " | " + item.author);
        holder.setText(R.id.dantu_read_num, item.read_num);
        // Format 101 prefers article_thumb and falls back to article_img when the thumb is null.
        // Every other format uses pic1. Each URL goes through HttpUrl.checkUrl before loading.
        if (item.format == 101) {
            if (item.article_thumb != null) {
                //格式为 小图 101
                GlideHelper.loadListPicWithDefault(mContext, HttpUrl.checkUrl(item.article_thumb), (ImageView) holder.getView(R.id.iv_icon));
            } else {
                GlideHelper.loadListPicWithDefault(mContext, HttpUrl.checkUrl(item.article_img), (ImageView) holder.getView(R.id.iv_icon));
            }
        } else {
            GlideHelper.loadListPicWithDefault(mContext, HttpUrl.checkUrl(item.pic1), (ImageView) holder.getView(R.id.iv_icon));
        }
        // The cast must match the type of item_ripple in the standard row layout; a mismatch
        // throws ClassCastException when the row binds.
        RelativeLayout rippleLayout = (RelativeLayout) holder.getView(R.id.item_ripple);
        rippleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.setTextColor(R.id.tv_title, colorGrey);
                // Starts the detail screen for this article id using the context saved in the
                // constructor.
                NewsDetailActivity.launch(context, item.article_id);
                Logl.e("有点击事件了");
            }
        });

    }

    private void handleNewsPhotoSet(final BaseViewHolder holder, final NewsBean item) {
        // Reverses the standard row's priority: article_img comes first, and article_thumb is used
        // only when the image is null.
        if (item.article_img != null) {
            GlideHelper.loadListPicWithDefault(mContext, HttpUrl.checkUrl(item.article_img), (ImageView) holder.getView(R.id.iv_icon));
        } else {
            GlideHelper.loadListPicWithDefault(mContext, HttpUrl.checkUrl(item.article_thumb), (ImageView) holder.getView(R.id.iv_icon));
        }
        holder.setText(R.id.tv_title, item.title);
        holder.setTextColor(R.id.tv_title, colorBlack);
        holder.setText(R.id.dantu_source, item.source_name + " | " + item.author);
        holder.setText(R.id.dantu_read_num, item.read_num);
        // Same view id as the standard row but cast to LinearLayout, so the photo-set layout must
        // declare item_ripple with that type.
        LinearLayout rippleLayout = (LinearLayout) holder.getView(R.id.item_ripple);
        rippleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //已经点过的文章字变色
                holder.setTextColor(R.id.tv_title, colorGrey);
                NewsDetailActivity.launch(context, item.article_id);
            }
        });
    }
}
