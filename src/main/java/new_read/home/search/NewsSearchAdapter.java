/*
 * Binds the search screen's mixed list, where each row's integer type picks both a layout and a
 * bind routine: 0 history header, 1 history entry, 2 horizontal author strip, 3 article section
 * header, 4 and 5 two article layouts. Rows come from NewsSearchPresenter, and taps call back into
 * it: a history entry runs that search again, and the header's clear button asks for confirmation
 * before wiping history. The last query is kept in searchContent, which the more buttons pass to
 * follow-up screens. A nested BaseAdapter fills the author strip with avatar-and-name cells that
 * open an author's page.
 */
package new_read.home.search;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrevan.yourworld.R;

import java.util.List;

import new_read.adapter.base.BaseMultiItemQuickAdapter;
import new_read.adapter.base.BaseViewHolder;
import new_read.base.Callback;
import new_read.constant.bean.home_bean.AuthorBean;
import new_read.constant.bean.home_bean.search.SearchBean;
import new_read.constant.bean.home_bean.search.SearchMultiItem;
import new_read.home.authorcenter.AuthorCenterActivity;
import new_read.home.news_detail.NewsDetailActivity;
import new_read.view.HorizontialListView;
import new_read.view.sanmudialog.ConfirmDialog;

import tool.http_use.httpurl.HttpUrl;
import new_util.Logl;
import new_util.image.GlideHelper;

/**
 * 新闻搜索
 */

public class NewsSearchAdapter extends BaseMultiItemQuickAdapter<SearchMultiItem> {

    private Context context;

    private LayoutInflater inflater;

    private NewsSearchPresenter presenter;

    /**
     * Both colours are resolved once in the constructor. Black is applied on every article bind
     * and grey on tap, so recycled rows start out black again.
     */
    private int colorGrey;
    private int colorBlack;

    /**
     * Set by the activity before a typed search and by a history tap. It is read only when a more
     * button is tapped, so it holds whichever query was started last.
     */
    public String searchContent;//搜索的内容

    public NewsSearchAdapter(Context context, NewsSearchPresenter presenter) {
        super(context);
        this.context = context;
        this.presenter = presenter;
        colorGrey=ContextCompat.getColor(mContext,R.color.mall_grey_2);
        colorBlack=ContextCompat.getColor(mContext,R.color.mall_black);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    protected void attachItemType() {
        // These numbers are the same ones NewsSearchPresenter puts into each SearchMultiItem, and
        // convert switches on them to choose the binder.
        addItemType(0, R.layout.search_item_history_title);
        addItemType(1, R.layout.search_item_history);
        addItemType(2, R.layout.search_item_author);
        addItemType(3, R.layout.search_item_article_title);
        addItemType(4, R.layout.adapter_news_photo_set_detail);
        addItemType(5, R.layout.adapter_news_list_detail);
    }

    @Override
    protected void convert(BaseViewHolder holder, SearchMultiItem item) {
        // A type with no case here falls through the switch, and its row is left unbound.
        switch (item.getItemType()) {
            case 0:
                // Rows of type 0 and 3 are built with a null bean, so their handlers must not read
                // it.
                handleHistoryTitle(holder,item.getNewsBean());
                break;
            case 1:
                handleHistory(holder,item.getNewsBean());
                break;
            case 2:
                handleAuthor(holder,item.getNewsBean());
                break;
            case 3:
                handleArticleTitle(holder,item.getNewsBean());
                break;
            case 4:
                handleDatu(holder,item.getNewsBean());
                break;
            case 5:
                handleXiaoTu(holder,item.getNewsBean());
                break;
        }
    }
    /**
     * 处理搜索历史标题
     */
     private void handleHistoryTitle(BaseViewHolder holder, final SearchBean searchBean){
        holder.setOnClickListener(R.id.search_clearbtn, onClickListener);

     }

    /**
     * One listener is shared by the history header and the article header and tells them apart by
     * view id; the history is wiped only when the dialog's confirm callback runs.
     */
    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.search_clearbtn:
                    new ConfirmDialog(mContext, new Callback() {
                        @Override
                        public void callback() {
                            presenter.clearData();
                        }
                    }).setContent("确定清空历史记录").show();
                    break;

                case R.id.more_article:
                    Logl.e("点击更多文章");
                    // Passes the stored query, not anything from the row, so it relies on
                    // searchContent having been set.
                    MoreArticleActivity.launch(mContext,searchContent);
                    break;
            }
        }
    };

    /**
     * 处理搜索历史
     */
    private void handleHistory(BaseViewHolder holder, final SearchBean searchBean){
        holder.setText(R.id.search_item_txt, searchBean.historyContent);
        holder.setOnClickListener(R.id.ll_go_to_search, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Updates searchContent as well, so a more button tapped after a history tap uses
                // that entry; unlike a typed search, this path does not touch the stored history.
                setSearchContent(searchBean.historyContent);
                presenter.getData(searchBean.historyContent);
            }
        });

    }
    /**
     * 处理作者
     */
    private void handleAuthor(BaseViewHolder holder, SearchBean searchBean){
        holder.setOnClickListener(R.id.more_author, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MoreAuthorActivity.launch(mContext,searchContent);
            }
        });
        // A new inner adapter is created on every bind, so a recycled row always shows this bean's
        // author list.
        HorizontialListView authorGroup = (HorizontialListView) holder.getView(R.id.list_author);
        authorGroup.setAdapter(new SearchListAdapter(searchBean.authorList));
    }
    /**
     * 处理文章标题
     */
    private void handleArticleTitle(BaseViewHolder holder, final SearchBean searchBean){
        holder.setOnClickListener(R.id.more_article, onClickListener);
    }
    /**
     * 处理小图新闻
     */
    private void handleXiaoTu(final BaseViewHolder holder, final SearchBean bean){
        holder.setText(R.id.tv_title, bean.title);
        holder.setTextColor(R.id.tv_title,colorBlack);
        holder.setText(R.id.dantu_source, bean.source + " | " + bean.author);
        holder.setText(R.id.dantu_read_num, bean.read_num + "");
        // Format 101 prefers article_img and falls back to article_thumb when article_img is null;
        // any other format shows pic1. For example, format 101 with no article_img loads
        // article_thumb.
        if (bean.format == 101) {
            if (bean.article_img != null) {
                GlideHelper.loadListPicWithDefault(mContext, HttpUrl.checkUrl(bean.article_img), (ImageView) holder.getView(R.id.iv_icon));
            } else {
                GlideHelper.loadListPicWithDefault(mContext, HttpUrl.checkUrl(bean.article_thumb), (ImageView) holder.getView(R.id.iv_icon));
            }
        } else {
            GlideHelper.loadListPicWithDefault(mContext, HttpUrl.checkUrl(bean.pic1), (ImageView) holder.getView(R.id.iv_icon));
        }
        RelativeLayout rippleLayout = (RelativeLayout) holder.getView(R.id.item_ripple);
        rippleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title turns grey on tap to mark the article as read; each bind sets it
                // back, so the grey colour does not carry over to other rows.
                holder.setTextColor(R.id.tv_title,colorGrey);
                NewsDetailActivity.launch(mContext, bean.article_id);
            }
        });
    }
    /**
     * 处理大图新闻
     */
    private void handleDatu(final BaseViewHolder holder, final SearchBean bean){
        // The large-image layout uses the same null fallback but ignores format and pic1.
        if (bean.article_img != null) {
            GlideHelper.loadListPicWithDefault(mContext, HttpUrl.checkUrl(bean.article_img), (ImageView) holder.getView(R.id.iv_icon));
        } else {
            GlideHelper.loadListPicWithDefault(mContext, HttpUrl.checkUrl(bean.article_thumb), (ImageView) holder.getView(R.id.iv_icon));
        }
        holder.setText(R.id.tv_title, bean.title);
        holder.setTextColor(R.id.tv_title,colorBlack);
        holder.setText(R.id.dantu_source, bean.source + " | " + bean.author);
        holder.setText(R.id.dantu_read_num, bean.read_num + "");
        // In this layout item_ripple is a LinearLayout, while the small-image binder casts it to
        // RelativeLayout; each cast must match its own layout.
        LinearLayout rippleLayout = (LinearLayout) holder.getView(R.id.item_ripple);
        rippleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.setTextColor(R.id.tv_title,colorGrey);
                NewsDetailActivity.launch(mContext, bean.article_id);
            }
        });
    }

    public void setSearchContent(String content){
        this.searchContent=content;
    }


    /**
     * Feeds the horizontal author strip directly from the given list; getCount calls size() on it,
     * so the list must not be null.
     */
    private class SearchListAdapter extends BaseAdapter {

        private List<AuthorBean> authorList;

        public SearchListAdapter(List<AuthorBean> authorList){
            this.authorList = authorList;
        }
        @Override
        public int getCount() {
            return authorList.size();
        }

        @Override
        public Object getItem(int i) {
            return authorList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return authorList.size();
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // Cells are reused through the view tag: a new view gets a GridHolder stored as its
            // tag and a recycled one reads it back, so findViewById runs once per cell.
            GridHolder grid_holder;
            if (view == null) {
                view = inflater.inflate(R.layout.item_grid_author, null);
                grid_holder = new GridHolder(view);
                view.setTag(grid_holder);
            } else {
                grid_holder = (GridHolder) view.getTag();
            }
            GlideHelper.loadPicWithAvator(context, authorList.get(i).author_avatar, grid_holder.imageView);
            grid_holder.tvName.setText(authorList.get(i).author);
            // The listener is replaced on each getView, so it opens the author at the current
            // position i, passing that author's id, name and avatar along with 0 and an empty
            // string.
            grid_holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AuthorCenterActivity.launch(mContext, 0, authorList.get(i).author_id, authorList.get(i).author, authorList.get(i).author_avatar, "");
                }
            });
            return view;
        }
    }
    /**
     * Holds the avatar image and name views of one author cell.
     */
    public class GridHolder{
        public ImageView imageView;
        public TextView tvName;
        public GridHolder(View v) {
            imageView = (ImageView) v.findViewById(R.id.author_icon);
            tvName = (TextView) v.findViewById(R.id.author_name);
        }
    }
}
