/*
 * Shows an article's comments and lets the signed-in user post one. updateViews fetches the first
 * page from offset 0, and it runs again after each post. Load-more then asks for PAGE_NUM rows
 * starting at commentStart, the count of rows already fetched, and adds what it receives to that
 * offset. A page shorter than PAGE_NUM ends paging. The count in the title starts from the intent
 * and is only raised locally after a successful post.
 */
package new_read.home.comment;

import activity_login.Login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zalrevan.yourworld.AppWord;
import com.zalrevan.yourworld.R;

import java.util.ArrayList;
import java.util.List;

import new_read.adapter.helper.RecyclerViewHelper;
import new_read.adapter.listener.OnRequestDataListener;
import new_read.constant.bean.base_bean.RootBase;
import new_read.constant.bean.home_bean.comment.CommentBean;
import new_read.constant.bean.home_bean.comment.CommentBeanRoot;
import new_read.home.base.EmptyLayout;
import new_read.home.base.base.BaseWithEmptyActivity;

import new_util.HttpUtil;
import new_util.RxUtils;
import new_util.ToastUtil;

import rx.Subscriber;
import rx.functions.Action0;

import tool.ShardPreferencesTool;

/**
 * The comments of one article, paged with load-more, and a field to write a new one.
 */
public class CommentActivity extends BaseWithEmptyActivity {

    /**
     * Rows asked for per request; any reply shorter than this is treated as the last page.
     */
    private static final int PAGE_NUM = 10;

    private RecyclerView recyclerView;
    private EditText etInput;
    private CommentAdapter adapter;

    private int articleId;
    /**
     * Count shown in the title. It comes from the caller, not from the replies.
     */
    private int commentNum;
    /**
     * Offset of the next page.
     */
    private int commentStart;

    /**
     * The context has to be an Activity, because it is cast to one to set the slide-in transition.
     */
    public static void launch(Context context, int articleId, int commentNum) {
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("article_id_key", articleId);
        intent.putExtra("comment_num_key", commentNum);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_right_entry, R.anim.hold);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.comment_activity;
    }

    @Override
    protected void initViews() {
        articleId = getIntent().getIntExtra("article_id_key", 0);
        commentNum = getIntent().getIntExtra("comment_num_key", 0);
        initTitle("评论(" + commentNum + ")");

        recyclerView = (RecyclerView) findViewById(R.id.comment_list);
        etInput = (EditText) findViewById(R.id.comment_input);

        adapter = new CommentAdapter(this);
        RecyclerViewHelper.initRecyclerViewV(this, recyclerView, true, adapter);
        adapter.setRequestDataListener(new OnRequestDataListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });

        findViewById(R.id.comment_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment();
            }
        });
    }

    @Override
    protected void updateViews(final boolean isRefresh) {
        // Always asks for the first page (offset 0), both when opening and when reloading after a
        // post. The last argument is 0 in every request here.
        HttpUtil.getInstance().getReadInterface().getArticleComment(articleId, 0, PAGE_NUM, 0)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // A refresh keeps the current list on screen, so only the initial load
                        // covers it with the loading view.
                        if (!isRefresh) {
                            showLoading();
                        }
                    }
                })
                .compose(RxUtils.<CommentBeanRoot>rxSchedulerHelper())
                .compose(this.<CommentBeanRoot>bindToLife())
                .subscribe(new Subscriber<CommentBeanRoot>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed refresh leaves the shown comments in place and only warns. A
                        // failed first load has nothing to show, so it gets the retry screen, and
                        // its retry reloads as a first load.
                        if (isRefresh) {
                            ToastUtil.showToast("网络异常");
                        } else {
                            showNetError(new EmptyLayout.OnRetryListener() {
                                @Override
                                public void onRetry() {
                                    updateViews(false);
                                }
                            });
                        }
                    }

                    @Override
                    public void onNext(CommentBeanRoot root) {
                        hideLoading();
                        // A missing comment list is handled like an empty one, so an article with
                        // no comments shows an empty list and paging stops.
                        List<CommentBean> list = root.new_comment == null ? new ArrayList<CommentBean>() : root.new_comment;
                        adapter.updateItems(list);
                        if (isRefresh) {
                            // After a post, the reload scrolls the list back to the top.
                            recyclerView.scrollToPosition(0);
                        }
                        // Restarts the offset from the rows just shown: 10 rows give commentStart
                        // 10 for the next request, while 7 rows also stop paging below.
                        commentStart = list.size();
                        if (list.size() < PAGE_NUM) {
                            adapter.noMoreData();
                        }
                    }
                });
    }

    private void loadMore() {
        HttpUtil.getInstance().getReadInterface().getArticleComment(articleId, commentStart, PAGE_NUM, 0)
                .compose(RxUtils.<CommentBeanRoot>rxSchedulerHelper())
                .compose(this.<CommentBeanRoot>bindToLife())
                .subscribe(new Subscriber<CommentBeanRoot>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed page stops paging for this screen; it is not retried.
                        adapter.noMoreData();
                    }

                    @Override
                    public void onNext(CommentBeanRoot root) {
                        if (root.new_comment == null || root.new_comment.size() == 0) {
                            adapter.noMoreData();
                            return;
                        }
                        adapter.loadComplete();
                        adapter.addItems(root.new_comment);
                        // For example, 10 rows shown plus a reply of 4 move the offset to 14, and
                        // since 4 < 10 the list ends.
                        commentStart += root.new_comment.size();
                        if (root.new_comment.size() < PAGE_NUM) {
                            adapter.noMoreData();
                        }
                    }
                });
    }

    private void sendComment() {
        // Without a signed-in user, the login screen opens instead, with is_title set and the
        // isviewonclick flag stored as 1. The typed text stays in the field.
        if (TextUtils.isEmpty(AppWord.myopenid)) {
            Intent intent = new Intent(this, Login.class);
            intent.putExtra("is_title", true);
            ShardPreferencesTool.saveshare(this, "isviewonclick", 1);
            startActivity(intent);
            return;
        }
        // Text made only of whitespace counts as empty and is not sent.
        String content = etInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast("评论不能为空");
            return;
        }
        HttpUtil.getInstance().getReadInterface().sendComment(articleId, 0, content)
                .compose(RxUtils.<RootBase>rxSchedulerHelper())
                .compose(this.<RootBase>bindToLife())
                .subscribe(new Subscriber<RootBase>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast("评论失败");
                    }

                    @Override
                    public void onNext(RootBase rootBase) {
                        ToastUtil.showToast("评论成功");
                        etInput.setText("");
                        // The keyboard is hidden only once the post succeeds, so a failure leaves
                        // the input and keyboard as they were.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
                        // The title count is raised locally, not read back from a reply.
                        commentNum++;
                        initTitle("评论(" + commentNum + ")");
                        // Reload the first page so the new comment shows at the top.
                        updateViews(true);
                    }
                });
    }
}
