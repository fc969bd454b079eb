/*
 * Binds search article results to two row layouts, chosen by item type. convert() reads the type
 * of each NewsMultiItem, which the presenter's transformer sets, and hands its NewsBean to the
 * matching handler. Each handler fills the title, the "source | author" line and the read count,
 * loads a thumbnail, and opens the detail page on tap. Both handlers turn the tapped title grey
 * before launching.
 */
package new_read.home.search;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalrevan.yourworld.R;

import new_read.adapter.base.BaseMultiItemQuickAdapter;
import new_read.adapter.base.BaseViewHolder;
import new_read.constant.bean.home_bean.NewsBean;
import new_read.constant.bean.home_bean.NewsMultiItem;
import new_read.home.news_detail.NewsDetailActivity;

import tool.http_use.httpurl.HttpUrl;
import new_util.image.GlideHelper;

public class MoreArticleAdapter extends BaseMultiItemQuickAdapter<NewsMultiItem> {

    /**
     * Passed unchanged to NewsDetailActivity.launch on every tap.
     */
    private int columns = 2;
    private int colorBlack;
    private int colorGrey;

    private Context context;


    public MoreArticleAdapter(Context context) {
        super(context);
        this.context=context;

        colorBlack = ContextCompat.getColor(mContext, R.color.mall_black);
        colorGrey = ContextCompat.getColor(mContext, R.color.mall_grey_2);

    }

    @Override
    protected void attachItemType() {
        // These type numbers must match the ones the presenter assigns: 1 for small-image
        // articles, 2 for the rest.
        addItemType(1, R.layout.adapter_news_list_copy);
        addItemType(2, R.layout.adapter_news_photo_set_copy);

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

            // Items of any other type get no data bound.
            default:
                break;
        }


    }

    private void handleNewsNormal(final BaseViewHolder holder,final NewsBean item) {

        holder.setText(R.id.tv_title, item.title);
        holder.setText(R.id.dantu_source, item.source + " | " + item.author);
        holder.setText(R.id.dantu_read_num, item.read_num);

        // For format 101, article_thumb is used if it is non-null, else article_img; any other
        // format uses pic1.
        if (item.format == 101) {

            if (item.article_thumb != null) {
                GlideHelper.loadListPicWithDefault(mContext, HttpUrl.checkUrl(item.article_thumb), (ImageView) holder.getView(R.id.iv_icon));

            } else {
                GlideHelper.loadListPicWithDefault(mContext, HttpUrl.checkUrl(item.article_img), (ImageView) holder.getView(R.id.iv_icon));

            }

        }

        else {
            GlideHelper.loadListPicWithDefault(mContext, HttpUrl.checkUrl(item.pic1), (ImageView) holder.getView(R.id.iv_icon));


        }

        // The cast must match the root view of adapter_news_list_copy, a RelativeLayout here; the
        // photo-set layout is cast to LinearLayout instead.
        RelativeLayout rippleLayout = (RelativeLayout) holder.getView(R.id.item_ripple);
        rippleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                holder.setTextColor(R.id.tv_title, colorGrey);

                // The position is read at tap time, not bind time, so it reflects any moves since
                // binding; it can be RecyclerView.NO_POSITION while the row is being removed.
                NewsDetailActivity.launch(context, item.article_id, holder.getAdapterPosition(), item.isad, columns, false);
            }
        });


    }

    private void handleNewsPhotoSet(final BaseViewHolder holder1,final NewsBean item) {
        // The image order is the reverse of the normal row: article_img first, with article_thumb
        // as the fallback.
        if (item.article_img != null) {
            GlideHelper.loadListPicWithDefault(mContext, HttpUrl.checkUrl(item.article_img), (ImageView) holder1.getView(R.id.iv_icon));

        } else {
            GlideHelper.loadListPicWithDefault(mContext, HttpUrl.checkUrl(item.article_thumb), (ImageView) holder1.getView(R.id.iv_icon));
        }
        holder1.setText(R.id.tv_title, item.title);
        holder1.setText(R.id.dantu_source, item.source + " | " + item.author);
        holder1.setText(R.id.dantu_read_num, item.read_num);

LinearLayout rippleLayout = (LinearLayout) holder1.getView(R.id.item_ripple);
        rippleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                holder1.setTextColor(R.id.tv_title, colorGrey);
                // Uses the same launch arguments as the normal row, including columns and the
                // trailing false.
                NewsDetailActivity.launch(context, item.article_id, holder1.getAdapterPosition(), item.isad, columns,false);
            }
        });




    }
}
