/*
 * Gives the news home view the channels the user has chosen. On a later launch the chosen channels
 * are read straight from Realm. On first use nothing is stored yet, so two requests run together,
 * their results are merged and stored, and the view is then fed from the stored rows. The view is
 * never called with an empty list. If either request fails, the failure is only logged and
 * loadData is not called.
 */
package new_read.home.presenter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.realm.Realm;

import new_read.constant.bean.base_bean.lanmu.LanmuBean;
import new_read.constant.bean.base_bean.lanmu.LanmuBeanRoot;
import new_read.home.base.INewsMainView;

import new_util.HttpUtil;
import new_util.Logl;
import new_util.RxUtils;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func2;

/**
 * Supplies the user's channels to the news home. The channels chosen by the user (guidePrefer)
 * come from Realm in their stored order; when none are stored, the user's channels and all
 * channels are fetched, stored (chosen ones first) and then handed over.
 */
public class HomePresenter {

    private INewsMainView mView;
    private Realm realm;

    public HomePresenter(INewsMainView view, Realm realm) {
        this.mView = view;
        this.realm = realm;
    }

    public void getData() {
        List<LanmuBean> checked = checkedLanmu();
        // A non-empty Realm result means the channels were set up before, so the network is
        // skipped.
        if (!checked.isEmpty()) {
            mView.loadData(checked);
            return;
        }
        // zip emits only after both requests have answered, so the merge always sees the user's
        // channels and the full list together.
        Observable.zip(HttpUtil.getInstance().getApiService().getUserLanmu(),
                HttpUtil.getInstance().getApiService().getReadLanmu(),
                new Func2<LanmuBeanRoot, LanmuBeanRoot, List<LanmuBean>>() {
                    @Override
                    public List<LanmuBean> call(LanmuBeanRoot user, LanmuBeanRoot all) {
                        // The user's channels first (chosen), then the other channels.
                        List<LanmuBean> rows = new ArrayList<>();
                        // Keeps the first row for each columnsId, so a channel already chosen is
                        // not added again as an unchosen one. For example, user [3,5] and all
                        // [1,3,5,7] give rows 3,5 (chosen), then 1,7 (not chosen).
                        Set<Integer> ids = new HashSet<>();
                        for (LanmuBean bean : user.data) {
                            if (ids.add(bean.columnsId)) {
                                bean.guidePrefer = true;
                                rows.add(bean);
                            }
                        }
                        for (LanmuBean bean : all.data) {
                            if (ids.add(bean.columnsId)) {
                                bean.guidePrefer = false;
                                rows.add(bean);
                            }
                        }
                        return rows;
                    }
                })
                .compose(RxUtils.<List<LanmuBean>>rxSchedulerHelper())
                .subscribe(new Subscriber<List<LanmuBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logl.e("栏目获取失败：" + e);
                    }

                    @Override
                    public void onNext(List<LanmuBean> rows) {
                        // Replaces every stored channel in one transaction, so old rows never mix
                        // with the new list.
                        realm.beginTransaction();
                        realm.delete(LanmuBean.class);
                        realm.copyToRealm(rows);
                        realm.commitTransaction();
                        // The view is given the re-read Realm rows rather than the merged list, so
                        // it sees exactly what was stored.
                        mView.loadData(checkedLanmu());
                    }
                });
    }

    /**
     * A new list of the stored chosen channels, in stored order.
     */
    private List<LanmuBean> checkedLanmu() {
        List<LanmuBean> checked = new ArrayList<>();
        for (LanmuBean bean : realm.where(LanmuBean.class).findAll()) {
            if (bean.guidePrefer) {
                checked.add(bean);
            }
        }
        return checked;
    }
}
