/*
 * Binds news list rows of two kinds, picked by each item's type, and tracks which articles the
 * user has opened. The caller's CircleLinkedList is shared state. Each bind reads it to paint the
 * title grey or black. Each row click adds the article id to it, launches NewsDetailActivity,
 * bumps the in-memory read count and asks for that row to be rebound, so the new count and the
 * grey title show. The columns value is only passed through to the detail screen.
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
import new_read.home.news_detail.NewsDetailActivity;

import new_util.Baseutils;
import tool.http_use.httpurl.HttpUrl;
import new_util.Logl;
import new_util.image.GlideHelper;

public class NewsMultiListAdapter extends BaseMultiItemQuickAdapter<NewsMultiItem> {

    private CircleLinkedList circleList;  //点击过的置灰标题，使用该结构保存数据
    /**
     * Resolved once in the constructor so binding never looks colours up; grey marks titles whose
     * id is already in circleList.
     */
    private int colorBlack, colorGrey;
    private Context context;
    private int columns;
    LinearLayout.LayoutParams layoutParams;
    public NewsMultiListAdapter(Context context,CircleLinkedList circleList,int columns) {
        super(context);
        this.context=context;
        colorBlack = ContextCompat.getColor(mContext, R.color.mall_black);
        colorGrey = ContextCompat.getColor(mContext, R.color.mall_grey_2);
        this.circleList=circleList;
        this.columns=columns;
        // Integer math multiplies before dividing: a DM_width of 1080 gives a height of 1080*5/9 =
        // 600 pixels at full parent width.
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Baseutils.intance().DM_width*5/9);
    }

    @Override
    protected void attachItemType() {
        // These numbers must match the values getItemType returns and the cases in convert; an
        // item of any other type falls through the switch there and gets no data bound.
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
        }
    }

    private void handleNewsNormal(final BaseViewHolder holder, final NewsBean item) {
        holder.setText(R.id.tv_title, item.title);
        holder.setText(R.id.dantu_source, item.source + " | " + item.author);
        holder.setText(R.id.dantu_read_num, item.read_num);
        // Format 101 uses article_thumb and falls back to article_img only when the thumb is null;
        // every other format uses pic1 with no fallback.
        if (item.format == 101) {
            if (item.article_thumb != null) {
                GlideHelper.loadListPicWithDefault(mContext, HttpUrl.checkUrl(item.article_thumb), (ImageView) holder.getView(R.id.iv_icon));
            } else {
                GlideHelper.loadListPicWithDefault(mContext, HttpUrl.checkUrl(item.article_img), (ImageView) holder.getView(R.id.iv_icon));
            }
        } else {
            GlideHelper.loadListPicWithDefault(mContext, HttpUrl.checkUrl(item.pic1), (ImageView) holder.getView(R.id.iv_icon));
        }
        // Computed at bind time and captured by the listener below, so the click sees whether the
        // article was opened before this bind, not its state at click time.
        final boolean isFirst=circleList.isContain(item.article_id);
        // Both branches set a colour, so a reused row view never keeps the grey of the item it
        // showed before.
        if(isFirst)
        {
            holder.setTextColor(R.id.tv_title,colorGrey);
        }else
        {
            holder.setTextColor(R.id.tv_title,colorBlack);
        }
        RelativeLayout rippleLayout=holder.getView(R.id.item_ripple);

        // A new listener replaces the old one on every bind, so a click always acts on the item
        // now shown in this row.
        rippleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isFirst) {
                    holder.setTextColor(R.id.tv_title, colorGrey);
                }
                circleList.add(item.article_id);
                // getAdapterPosition is read at click time, so it follows the row even if items
                // moved after it was bound.
                NewsDetailActivity.launch(context,item.article_id,holder.getAdapterPosition(),item.isad,columns,isFirst);
                Logl.e("有点击事件了");
                // Incrementing before notifyItemChanged lets the rebind show the new count; the id
                // is now in circleList, so the rebind also keeps the title grey.
                item.read_num++;
                notifyItemChanged(holder.getAdapterPosition());
            }
        });

    }

    /**
     * Unlike the normal row, article_img is tried first here and article_thumb is the fallback.
     */
    private void handleNewsPhotoSet(final BaseViewHolder holder, final NewsBean item) {
        ImageView view1 = holder.getView(R.id.iv_icon);
        if (item.article_img != null) {
            GlideHelper.loadListPicWithDefault(mContext, HttpUrl.checkUrl(item.article_img), (ImageView) holder.getView(R.id.iv_icon));
        } else {
            GlideHelper.loadListPicWithDefault(mContext, HttpUrl.checkUrl(item.article_thumb), (ImageView) holder.getView(R.id.iv_icon));
        }

        holder.setText(R.id.tv_title, item.title);
        holder.setText(R.id.dantu_source, item.source + " | " + item.author);
        holder.setText(R.id.dantu_read_num, item.read_num);
        final boolean isFirst=circleList.isContain(item.article_id);
        if(isFirst)
        {
            holder.setTextColor(R.id.tv_title,colorGrey);
        }else
        {
            holder.setTextColor(R.id.tv_title,colorBlack);
        }

        // The code expects item_ripple to be a LinearLayout in this layout but a RelativeLayout in
        // the normal one; the assignment casts, so a mismatched type throws ClassCastException.
        LinearLayout rippleLayout=holder.getView(R.id.item_ripple);
        rippleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isFirst) {
                    holder.setTextColor(R.id.tv_title, colorGrey);
                }
                circleList.add(item.article_id);

                NewsDetailActivity.launch(context,item.article_id,holder.getAdapterPosition(),item.isad,columns,isFirst);


                item.read_num++;
                notifyItemChanged(holder.getAdapterPosition());
            }
        });




    }

}
