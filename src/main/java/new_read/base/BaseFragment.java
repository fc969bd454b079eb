/*
 * Template base for fragments. Subclasses supply a layout resource and two setup hooks. The final
 * onCreateView inflates that layout and runs initView on the new view before initOperation, so
 * initOperation can rely on views that initView has bound. The context saved in onAttach is
 * available to both hooks.
 */
package new_read.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 描述：Fragment的基类
 */
public abstract class BaseFragment extends Fragment {

    public Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves attaching to the fragment manager; passing true would add the view
        // to the container a second time.
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        initOperation();
        return view;
    }

    protected abstract void initOperation();

    public abstract void initView(View view);

    public abstract int getLayoutId();

}
