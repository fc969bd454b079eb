/*
 * Binds news list rows of three kinds by item type. Plain articles and photo sets both open
 * NewsDetailActivity, while a third kind opens ChenXunActivity for a column. A CircleLinkedList
 * passed in by the caller is shared state. Each article bind reads it to grey or blacken the
 * title, and each article click adds the id, increments the in-memory read count and asks for the
 * row to be rebound. The third kind hands that same list object to ChenXunActivity along with the
 * item's column_id. Article rows show only the source, with no author.
 */
package new_read.home.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalrevan.yourworld.R;

import new_read.adapter.base.BaseMultiItemQuickAdapter;
import new_read.adapter.base.BaseViewHolder;
import new_read.constant.bean.CircleLinkedList;
import new_read.constant.bean.home_bean.NewsBean;
import new_read.constant.bean.home_bean.NewsMultiItem;
import new_read.home.chenxun.ChenXunActivity;
import new_read.home.news_detail.NewsDetailActivity;

import new_util.Baseutils;
import tool.http_use.httpurl.HttpUrl;
import new_util.Logl;
import new_util.image.GlideHelper;

public class NewsMultiListAdapterTaiPing extends BaseMultiItemQuickAdapter<NewsMultiItem> {

    private CircleLinkedList circleList;  //点击过的置灰标题，使用该结构保存数据
    private int colorBlack, colorGrey;
    /**
     * Not read by this adapter; it is only forwarded to NewsDetailActivity.launch.
     */
    private int columns;
    private Context context;
    LinearLayout.LayoutParams layoutParams;


    public NewsMultiListAdapterTaiPing(Context context, CircleLinkedList circleList, int columns) {
        super(context);

        this.context = context;
        colorBlack = ContextCompat.getColor(mContext, R.color.mall_black);
        colorGrey = ContextCompat.getColor(mContext, R.color.mall_grey_2);
        this.circleList = circleList;
        this.columns = columns;
        // One instance is shared by every photo-set and third-kind image; a DM_width of 1080 gives
        // 1080*5/9 = 600 pixels high at full parent width.
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Baseutils.intance().DM_width * 5 / 9);


    }

    @Override
    protected void attachItemType() {
        // Keys must equal the values getItemType returns and the cases in convert; any other type
        // falls through the switch and is left unbound.
        addItemType(1, R.layout.adapter_news_list_copy);
        addItemType(2, R.layout.adapter_news_photo_set_copy);//一栏组图
        addItemType(3, R.layout.adapter_news_chen_xun);//辰讯
    }

    @Override
    protected void convert(BaseViewHolder holder, NewsMultiItem item) {

        switch (item.getItemType()) {
            case 1:
                handleNewsNormal(holder, item.getNewsBean());
                break;
            case 2:
                handleNewsPhotoSet(holder, item.getNewsBean());
                break;
            case 3:
                handleNewsChenXun(holder, item.getNewsBean());
                break;
        }
    }

    private void handleNewsNormal(final BaseViewHolder holder, final NewsBean item) {
        holder.setText(R.id.tv_title, item.title);
        // Only the source is shown, with no author appended.
        holder.setText(R.id.dantu_source, item.source);
        holder.setText(R.id.dantu_read_num, item.read_num);
        // Format 101 prefers article_thumb and falls back to article_img when it is null; every
        // other format loads pic1 with no fallback.
        if (item.format == 101) {
            if (item.article_thumb != null) {
                GlideHelper.loadListPicWithDefault(mContext, HttpUrl.checkUrl(item.article_thumb), (ImageView) holder.getView(R.id.iv_icon));
            } else {
                GlideHelper.loadListPicWithDefault(mContext, HttpUrl.checkUrl(item.article_img), (ImageView) holder.getView(R.id.iv_icon));
            }
        } else {
            GlideHelper.loadListPicWithDefault(mContext, HttpUrl.checkUrl(item.pic1), (ImageView) holder.getView(R.id.iv_icon));
        }
        // Captured at bind time by the listener, so the detail screen is told whether the article
        // had been opened before this bind.
        final boolean isFirst = circleList.isContain(item.article_id);
        // Setting a colour on both branches stops a reused row view from keeping the previous
        // item's grey.
        if (isFirst) {
            holder.setTextColor(R.id.tv_title, colorGrey);
        } else {
            holder.setTextColor(R.id.tv_title, colorBlack);
        }
        RelativeLayout rippleLayout = holder.getView(R.id.item_ripple);

        rippleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFirst) {
                    holder.setTextColor(R.id.tv_title, colorGrey);
                }
                circleList.add(item.article_id);
                Logl.e("有点击事件了");
                // The position is read at click time, so it stays right even if rows moved since
                // binding.
                NewsDetailActivity.launch(context, item.article_id, holder.getAdapterPosition(), item.isad, columns, isFirst);


                // The count is bumped before the rebind so the refreshed row shows it, and the
                // title stays grey because the id is now in circleList.
                item.read_num++;
                notifyItemChanged(holder.getAdapterPosition());
            }
        });

    }

    private void handleNewsPhotoSet(final BaseViewHolder holder, final NewsBean item) {
        ImageView view1 = holder.getView(R.id.iv_icon);
        // The image view gets the shared fixed height before the load starts, so every row of this
        // kind has the same image height whatever picture arrives.
        view1.setLayoutParams(layoutParams);
        // Here article_img is tried first and article_thumb is the fallback, the reverse of the
        // normal row.
        if (item.article_img != null) {
            GlideHelper.loadListPicWithDefault(mContext, HttpUrl.checkUrl(item.article_img), (ImageView) holder.getView(R.id.iv_icon));
        } else {
            GlideHelper.loadListPicWithDefault(mContext, HttpUrl.checkUrl(item.article_thumb), (ImageView) holder.getView(R.id.iv_icon));
        }

        holder.setText(R.id.tv_title, item.title);
        holder.setText(R.id.dantu_source, item.source);
        holder.setText(R.id.dantu_read_num, item.read_num);
        final boolean isFirst = circleList.isContain(item.article_id);
        if (isFirst) {
            holder.setTextColor(R.id.tv_title, colorGrey);
        } else {
            holder.setTextColor(R.id.tv_title, colorBlack);
        }

        LinearLayout rippleLayout = holder.getView(R.id.item_ripple);
        rippleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFirst) {
                    holder.setTextColor(R.id.tv_title, colorGrey);
                }
                circleList.add(item.article_id);

                // The count is bumped and the row rebound before the detail screen launches; a
                // change notice does not shift positions, so the position passed is the same.
                item.read_num++;
                notifyItemChanged(holder.getAdapterPosition());

                NewsDetailActivity.launch(context, item.article_id, holder.getAdapterPosition(), item.isad, columns, isFirst);

            }
        });


    }

    /**
     * This kind binds only an image and a title, with no read count, source or grey colouring.
     */
    private void handleNewsChenXun(final BaseViewHolder holder, final NewsBean item) {

        ImageView view1 = holder.getView(R.id.iv_icon);
        // Uses the same shared height as photo-set rows.
        view1.setLayoutParams(layoutParams);
        if (item.article_img != null) {
            GlideHelper.loadListPicWithDefault(mContext, HttpUrl.checkUrl(item.article_img), (ImageView) holder.getView(R.id.iv_icon));
        } else {
            GlideHelper.loadListPicWithDefault(mContext, HttpUrl.checkUrl(item.article_thumb), (ImageView) holder.getView(R.id.iv_icon));
        }

        holder.setText(R.id.tv_title, item.title);

        LinearLayout rippleLayout = holder.getView(R.id.item_ripple);
        rippleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes mContext, the shared list and the item's column_id rather than its
                // article id; nothing is added to circleList and no row is rebound here.
                ChenXunActivity.launch(mContext, circleList, item.column_id);

            }
        });


    }


}
