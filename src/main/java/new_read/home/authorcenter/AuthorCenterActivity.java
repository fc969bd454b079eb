/*
 * Shows one author's profile, lets a signed-in user follow or unfollow that author, and offers two
 * tabs with the author's articles and subscriptions. launch packs the author's data into extras,
 * and initViews reads them and draws the follow button from the passed state. For a signed-in
 * user, initViews then asks the server for the user's subscription list to correct that state. A
 * tap either opens the login page or cancels any pending lookup and sends a follow or unfollow.
 * FollowSubscriber then sets followed and redraws the button once the server answers. The tab
 * texts and the ViewPager are kept in step in both directions.
 */
package new_read.home.authorcenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrevan.yourworld.AppWord;
import com.zalrevan.yourworld.R;

import activity_login.Login;
import new_read.constant.bean.home_bean.ReadBaseBean;
import new_read.constant.bean.mine_bean.MySubBean;
import new_read.constant.bean.mine_bean.SubscribeList;
import new_read.home.base.base.BaseWithEmptyActivity;

import new_util.HttpUtil;
import new_util.RxUtils;
import new_util.SimpleSubscriber;
import new_util.ToastUtil;
import new_util.image.GlideHelper;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

import tool.ShardPreferencesTool;

/**
 * An author's page: avatar, name, intro, a follow/unfollow button, a link to the followers, and
 * two tabs with the author's articles and subscriptions.
 */
public class AuthorCenterActivity extends BaseWithEmptyActivity {

    /**
     * How many of the user's own subscriptions are searched for the one to delete on unfollow.
     */
    private static final int SUB_LOOKUP_NUM = 200;

    /**
     * Reads as 0 when the launch extra is missing.
     */
    private int authorId;
    private String name;
    /**
     * Starts from the launch extra. It is then corrected by loadFollowState and by each answered
     * follow or unfollow, and showFollowState draws it on the button.
     */
    private boolean followed;
    /** The state lookup; a tap before its answer decides, so the tap drops it. */
    private Subscription followLookup;

    private TextView followBtn;
    private TextView tabArticle;
    private TextView tabSub;
    private ViewPager viewPager;

    /**
     * The extra keys here must match the ones initViews reads. isSubscribe is non-zero when the
     * user already follows the author.
     */
    public static void launch(Context context, int isSubscribe, int authorId, String name, String avatar, String intro) {
        Intent intent = new Intent(context, AuthorCenterActivity.class);
        intent.putExtra("is_subscribe", isSubscribe);
        intent.putExtra("author_id", authorId);
        intent.putExtra("author_name", name);
        intent.putExtra("author_avatar", avatar);
        intent.putExtra("author_intro", intro);
        context.startActivity(intent);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_author_center;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        authorId = intent.getIntExtra("author_id", 0);
        name = intent.getStringExtra("author_name");
        // Any non-zero is_subscribe counts as followed, and a missing extra reads as 0, that is,
        // not followed.
        followed = intent.getIntExtra("is_subscribe", 0) != 0;

        initTitle(name);
        GlideHelper.loadPicWithAvator(this, intent.getStringExtra("author_avatar"),
                (ImageView) findViewById(R.id.author_center_avatar));
        ((TextView) findViewById(R.id.author_center_name)).setText(name);
        ((TextView) findViewById(R.id.author_center_intro)).setText(intent.getStringExtra("author_intro"));
        findViewById(R.id.author_center_fans).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FollowersListActivity.launch(AuthorCenterActivity.this, authorId);
            }
        });

        // The button first shows the passed state. Only a signed-in user, with a non-empty openid,
        // then asks the server for the real one.
        followBtn = (TextView) findViewById(R.id.author_center_follow);
        showFollowState();
        if (!TextUtils.isEmpty(AppWord.myopenid)) {
            loadFollowState();
        }
        followBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a signed-in user, the tap opens the login page and returns, so no follow
                // request is sent.
                if (TextUtils.isEmpty(AppWord.myopenid)) {
                    Intent login = new Intent(AuthorCenterActivity.this, Login.class);
                    login.putExtra("is_title", true);
                    ShardPreferencesTool.saveshare(AuthorCenterActivity.this, "isviewonclick", 1);
                    startActivity(login);
                    return;
                }
                // Unsubscribing a lookup that has already finished does nothing. The call only
                // matters while the lookup is still running, where its late answer would otherwise
                // overwrite the tap's result.
                if (followLookup != null) {
                    followLookup.unsubscribe();
                }
                // The choice uses the state shown now. That is still the launch extra if the
                // lookup was dropped before it answered.
                if (followed) {
                    unfollow();
                } else {
                    follow();
                }
            }
        });

        initTabs();
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        // The two tab fragments load their own lists.
    }

    private void initTabs() {
        tabArticle = (TextView) findViewById(R.id.author_center_tab_article);
        tabSub = (TextView) findViewById(R.id.author_center_tab_sub);
        viewPager = (ViewPager) findViewById(R.id.author_center_pager);
        // FragmentPagerAdapter keeps a created fragment in the FragmentManager, so getItem runs
        // once per position while the activity lives.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    // Position 0 is the articles tab and position 1 the subscriptions tab,
                    // matching the two tab click handlers below.
                    return AuthorCenterArticleFragment.newInstance(authorId, name);
                }
                return AuthorCenterUserFragment.newInstance(authorId);
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        tabArticle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });
        tabSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });
        // onPageSelected does not fire for the starting page, so the first tab is coloured here by
        // hand.
        selectTab(0);
    }

    private void selectTab(int position) {
        // The selected tab gets the same highlight colour the unfollowed button uses, and the
        // other tab gets the plain text colour.
        tabArticle.setTextColor(Color.parseColor(position == 0 ? "#e8382b" : "#333333"));
        tabSub.setTextColor(Color.parseColor(position == 1 ? "#e8382b" : "#333333"));
    }

    private void showFollowState() {
        // Followed shows a muted label on a light background. Not followed shows a light label on
        // the highlight colour.
        if (followed) {
            followBtn.setText("已关注");
            followBtn.setTextColor(Color.parseColor("#999999"));
            followBtn.setBackgroundColor(Color.parseColor("#eeeeee"));
        } else {
            followBtn.setText("关注");
            followBtn.setTextColor(Color.parseColor("#ffffff"));
            followBtn.setBackgroundColor(Color.parseColor("#e8382b"));
        }
    }

    private void follow() {
        // The answer's content is not read. FollowSubscriber(true) only needs an answer to switch
        // the button to followed.
        HttpUtil.getInstance().getReadInterface().addDingYue(11, authorId)
                .compose(RxUtils.<ReadBaseBean>rxSchedulerHelper())
                .compose(this.<ReadBaseBean>bindToLife())
                .subscribe(new FollowSubscriber(true));
    }

    /**
     * The passed state may be 0 for a followed author (a search result passes 0), so the user's
     * own subscription list tells.
     */
    private void loadFollowState() {
        // The Subscription is kept so that a tap can cancel it. bindToLife also ends the lookup
        // with the activity's lifecycle.
        followLookup = HttpUtil.getInstance().getReadInterface().getSubList(11, 0, 0, SUB_LOOKUP_NUM)
                .compose(RxUtils.<MySubBean>rxSchedulerHelper())
                .compose(this.<MySubBean>bindToLife())
                .subscribe(new SimpleSubscriber<MySubBean>() {
                    @Override
                    public void onNext(MySubBean bean) {
                        // Only the first SUB_LOOKUP_NUM entries returned are searched, so an
                        // author outside them counts as not followed.
                        followed = findSub(bean) != null;
                        showFollowState();
                    }
                });
    }

    /** The user's subscription to this author in the list, or null. */
    private SubscribeList findSub(MySubBean bean) {
        // A null subscribeList is treated like an empty one and yields null.
        if (bean.subscribeList != null) {
            for (SubscribeList sub : bean.subscribeList) {
                // If the author appears more than once, the first matching entry wins.
                if (sub.object_id == authorId) {
                    return sub;
                }
            }
        }
        return null;
    }

    /**
     * The subscription id is not known here, so it is looked up in the user's own subscription
     * list (id 0 = the signed-in user) first. If the author is not in it, there is nothing to
     * delete and the page just shows "not followed".
     */
    private void unfollow() {
        // The list request and the delete form one chain, so an error in either reaches
        // FollowSubscriber.onError and the shown state stays as it was.
        HttpUtil.getInstance().getReadInterface().getSubList(11, 0, 0, SUB_LOOKUP_NUM)
                .flatMap(new Func1<MySubBean, Observable<ReadBaseBean>>() {
                    @Override
                    public Observable<ReadBaseBean> call(MySubBean bean) {
                        SubscribeList sub = findSub(bean);
                        if (sub != null) {
                            // subscribe_id, not the author id, identifies the entry to delete.
                            return HttpUtil.getInstance().getReadInterface().deleteSub(sub.subscribe_id);
                        }
                        return Observable.just(new ReadBaseBean());
                    }
                })
                .compose(RxUtils.<ReadBaseBean>rxSchedulerHelper())
                .compose(this.<ReadBaseBean>bindToLife())
                .subscribe(new FollowSubscriber(false));
    }

    /**
     * Shows the new state once the server has answered.
     */
    private class FollowSubscriber extends Subscriber<ReadBaseBean> {

        /**
         * The state to show once the request answers: true for follow, false for unfollow.
         */
        private final boolean newState;

        FollowSubscriber(boolean newState) {
            this.newState = newState;
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            // On error, followed and the button are left unchanged and only a message is shown.
            ToastUtil.showToast("操作失败");
        }

        @Override
        public void onNext(ReadBaseBean readBaseBean) {
            // The new state comes from the constructor, not from the bean's content.
            followed = newState;
            showFollowState();
        }
    }
}
