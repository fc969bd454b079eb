/*
 * Binds each selected-channel LanmuBean to one grid cell built from item_grid_mine and writes only
 * into item_text. When the bean's edit flag is set, the title gets two spaces and a fixed
 * private-use character appended, so the cell text follows edit mode.
 */
package new_read.home.adapter;

import android.content.Context;

import com.zalrevan.yourworld.R;

import java.util.List;

import new_read.adapter.base.BaseQuickAdapter;
import new_read.adapter.base.BaseViewHolder;
import new_read.constant.bean.base_bean.lanmu.LanmuBean;

//已选频道的GridView适配器
public class ChannelCheckedAdapter extends BaseQuickAdapter<LanmuBean> {

    public ChannelCheckedAdapter(Context context) {
        super(context);
    }

    public ChannelCheckedAdapter(Context context, List<LanmuBean> data) {
        super(context, data);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.item_grid_mine;
    }

    @Override
    protected void convert(BaseViewHolder holder, LanmuBean item) {
        // Both branches set the text, so a cell never keeps the suffix from an earlier binding
        // after edit mode is turned off.
        if (item.realmGet$edit()) { //编辑状态就变成显示删除
            holder.setText(R.id.item_text, item.realmGet$title() + "  " + "\uE804");
        } else {
            holder.setText(R.id.item_text, item.realmGet$title());
        }
    }
}
