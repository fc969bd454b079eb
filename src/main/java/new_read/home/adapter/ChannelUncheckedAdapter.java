/*
 * Binds each unselected-channel LanmuBean to a grid cell built from item_grid_tuijian and shows
 * only its title in item_text. There is no edit flag here, so the text never changes with edit
 * mode.
 */
package new_read.home.adapter;

import android.content.Context;

import com.zalrevan.yourworld.R;

import java.util.List;

import new_read.adapter.base.BaseQuickAdapter;
import new_read.adapter.base.BaseViewHolder;
import new_read.constant.bean.base_bean.lanmu.LanmuBean;

//未选频道的GridView适配器
public class ChannelUncheckedAdapter extends BaseQuickAdapter<LanmuBean> {

    public ChannelUncheckedAdapter(Context context) {
        super(context);
    }

    public ChannelUncheckedAdapter(Context context, List<LanmuBean> data) {
        super(context, data);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.item_grid_tuijian;

    }


    @Override
    protected void convert(BaseViewHolder holder, LanmuBean item) {
        // The title is the only field read from the bean; every other view in the layout is left
        // as inflated.
        holder.setText(R.id.item_text, item.realmGet$title());
    }
}
