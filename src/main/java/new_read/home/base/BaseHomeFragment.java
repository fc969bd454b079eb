/*
 * Subclasses supply the layout, set up their views in initViews() and start loading in
 * updateViews(). Bound view fields are valid only between onCreateView and onDestroyView, and
 * realm only between onCreate and onDestroy.
 */
package new_read.home.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle.components.support.RxFragment;

import io.realm.Realm;

/**
 * Base of the news home fragment: inflates attachLayoutRes(), binds its views, calls
 * initViews() and then updateViews(false) once the view exists. A Realm instance is open
 * from onCreate to onDestroy.
 */
public abstract class BaseHomeFragment extends RxFragment {

    protected Context mContext;
    protected Realm realm;
    private Unbinder unbinder;

    protected abstract int attachLayoutRes();

    protected abstract void initViews();

    protected abstract void updateViews(boolean isRefresh);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for subclasses and set before onCreate, so it is available to initViews() and
        // updateViews().
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each fragment holds its own Realm instance, which subclasses may use only until
        // onDestroy closes it.
        realm = Realm.getDefaultInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(attachLayoutRes(), container, false);
        // Views are bound before initViews() so that it can use the bound fields.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned the view, so loading starts with every view ready.
        updateViews(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. A view recreated later, for example from the back stack,
        // is bound again in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        realm.close();
    }
}
