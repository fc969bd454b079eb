/*
 * Bottom dialog that lets the user pick a province, then a city, then a district from one
 * ListView, and reports the choice. Each level has its own list (lists1, lists2, lists3) and a
 * selected index, where -1 means none. The isShi and isQu flags tell which level taps currently
 * pick. Confirming writes the chosen names, joined by dashes, into the given TextView and passes
 * the deepest chosen sid to the callback. The constructor builds the views and requests the
 * provinces at once.
 */
package new_read.view.sanmudialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrevan.yourworld.R;

import java.util.ArrayList;
import java.util.List;

import new_read.base.ObjectCallback;
import new_read.constant.bean.area.AreaBean;
import new_read.constant.bean.area.ProvincesBean;

import new_util.Baseutils;
import new_util.DpUtil;
import new_util.HttpUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tool.LoadingDialog;

/**
 * @describe: 地区选择弹框
 */

public class AreaDialogNew extends BaseDialog implements AdapterView.OnItemClickListener,View.OnClickListener {



    List<ProvincesBean.DataBean> lists1 = new ArrayList<>();
    List<AreaBean.DataBean.ChildrenBean> lists2 = new ArrayList<>();
    List<AreaBean.DataBean.ChildrenBean> lists3 = new ArrayList<>();
    /**
     * Holds the rows on screen. The adapter holds this same object, so it must be cleared and
     * refilled in place and then notified, never reassigned.
     */
    List<Object> lists = new ArrayList<>();
    int numSheng = -1;      //选择省份
    boolean isSheng = true;
    int numShi = -1;        //选择城市
    boolean isShi = false;

    int numQu = -1;      //选择区
    boolean isQu = false;


    Context context;
    TextView txt;
    ObjectCallback callback;
    View view;

    MyAdapter adapter;
    ListView listV;
    TextView queren;              //确认
    TextView areaSheng;
    TextView areaShi;
    TextView areaQu;
    ImageView shengb;
    ImageView shib;
    ImageView qub;

    public AreaDialogNew(Context context, TextView txt, ObjectCallback callback) {
        super(context);
        this.context=context;
        this.txt=txt;
        this.callback=callback;
        view= LayoutInflater.from(context).inflate(R.layout.dialog_area,null);
        adapter = new MyAdapter(context, lists);
        listV = (ListView) view.findViewById(R.id.area_listv);
        queren = (TextView) view.findViewById(R.id.queren);
        queren.setOnClickListener(this);
        areaSheng = (TextView) view.findViewById(R.id.area_sheng);
        areaSheng.setOnClickListener(this);
        areaShi = (TextView) view.findViewById(R.id.area_shi);
        areaShi.setOnClickListener(this);
        areaQu = (TextView) view.findViewById(R.id.area_qu);
        areaQu.setOnClickListener(this);
        shengb = (ImageView) view.findViewById(R.id.sheng_bottom);
        shib = (ImageView) view.findViewById(R.id.shi_bottom);
        qub = (ImageView) view.findViewById(R.id.qu_bottom);
        // The list is half of DM_height tall and fills the width.
        listV.setLayoutParams(new LinearLayout.LayoutParams(-1, Baseutils.intance().DM_height/2));
        listV.setPadding(0, DpUtil.dip2px(context,10),0, DpUtil.dip2px(context,10));
        listV.setBackgroundColor(context.getResources().getColor(R.color.white));
        listV.setAdapter(adapter);
        listV.setOnItemClickListener(this);
        listV.setDivider(null);
        listV.setDividerHeight(0);
        adapter.notifyDataSetChanged();
        setContentView(view);
        getWindow().setWindowAnimations(R.style.timepopwindow_anim_style);
        // The province request starts as soon as the dialog is built, before show(); the rows
        // appear when its result arrives.
        getProvinces();


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.queren:
                // Confirm does nothing, and the dialog stays open, unless lists3 has entries. With
                // a district chosen, the text becomes province-city-district and the district sid
                // is reported. Otherwise, with a named city, the text becomes province-city and
                // the city sid is reported. The dialog is cancelled in both cases, and also when
                // neither applies.
                if (lists3.size() != 0) {
                    if (numQu != -1) {//选择了区
                        txt.setText(lists1.get(numSheng).getName() + "-" + lists2.get(numShi) .getName()+ "-" + lists3.get(numQu) .getName());
                        callback.callback(lists3.get(numQu).getSid());
                    } else if (numShi != -1 && lists2.get(numShi).getName() != null) {
                        txt.setText(lists1.get(numSheng).getName() + "-" + lists2.get(numShi).getName());
                        callback.callback(lists2.get(numShi).getSid());
                    }
                    cancel();
                }
                break;
            // The province tab drops the city and district choices, shows the provinces again and
            // resets both tab labels. numSheng is kept, so the earlier province stays red.
            case R.id.area_sheng:
                numShi = -1;
                isShi = false;
                numQu = -1;
                isQu = false;
                lists.clear();
                lists.addAll(lists1);
                adapter.notifyDataSetChanged();
                lists2.clear();
                lists3.clear();
                areaQu.setText("区县");
                areaShi.setText("城市");
                shengb.setVisibility(View.VISIBLE);
                shib.setVisibility(View.GONE);
                qub.setVisibility(View.GONE);
                break;
            case R.id.area_shi:
                // The city tab works only after a province is chosen and while lists2 has entries.
                // It drops the district choice but keeps numShi, so the chosen city is highlighted
                // again.
                if (numSheng != -1) {
                    if (lists2.size() != 0) {
                        numQu = -1;
                        isQu = false;
                        lists.clear();
                        lists.addAll(lists2);
                        adapter.notifyDataSetChanged();
                        lists3.clear();
                        areaQu.setText("区县");
                        shengb.setVisibility(View.GONE);
                        shib.setVisibility(View.VISIBLE);
                        qub.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The district check comes first because isShi stays true once the district level is
        // reached. Taps past the end of the current level's list are ignored.
        if (isQu) {//选择区县
            if (position >= lists3.size()) return;
            numQu = position;
            areaQu.setText(lists3.get(numQu) .getName());
            adapter.notifyDataSetChanged();
        } else if (isShi) {//选择城市
            if (position >= lists2.size()) return;
            numShi = position;
            areaShi.setText(lists2.get(numShi).getName());
            // Picking a city moves taps to the district level and passes the city's sid, with
            // level 3, to getArea.
            isQu = true;
            shengb.setVisibility(View.GONE);
            shib.setVisibility(View.GONE);
            qub.setVisibility(View.VISIBLE);
            getArea(lists2.get(position).getSid(), 3);
        } else {//选择省份
            // At this level the rows mirror lists1, so the position indexes it directly; the
            // province's sid then goes to getArea with level 2.
            numSheng = position;
            areaSheng.setText(lists1.get(numSheng).getName());
            isShi = true;
            shengb.setVisibility(View.GONE);
            shib.setVisibility(View.VISIBLE);
            qub.setVisibility(View.GONE);

            getArea(lists1.get(position).getSid(), 2);
        }
    }
    @Override
    public void show() {
        super.show();
        setGravity(Gravity.BOTTOM);
        setSize(Baseutils.intance().DM_width, 0);

    }
    /**
     * Adapter over the shared row list, where each row is a plain TextView built in code.
     */
    class MyAdapter extends BaseAdapter {

        List<Object> datas = new ArrayList<>();
        public Context context;

        public MyAdapter(Context context, List<Object> datas) {
            this.context = context;
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup arg2) {
            TextView text;
            if (view == null) {
                text = new TextView(context);
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DpUtil.dip2px(context,38));
                text.setLayoutParams(params);
                text.setPadding(DpUtil.dip2px(context,18),0,DpUtil.dip2px(context,18),0);
                text.setGravity(Gravity.CENTER_VERTICAL);
                text.setTextSize(15);
                view = text;
                // The tag holds the TextView itself, so a recycled row is reused without another
                // lookup.
                view.setTag(text);
            }else {
                text = (TextView) view.getTag();
            }
            // The color is reset to black on every bind because a recycled row may still be red
            // from another position; only the row at the current level's selected index turns red.
            text.setTextColor(context.getResources().getColor(R.color.mall_black));

            if (isQu) {
                if (numQu == position) {
                    text.setTextColor(context.getResources().getColor(R.color.mall_red));
                }
                text.setText(((AreaBean.DataBean.ChildrenBean) datas.get(position)).getName());
            } else if (isShi && datas.get(position) instanceof AreaBean.DataBean.ChildrenBean) {//城市
                if (numShi == position) {
                    text.setTextColor(context.getResources().getColor(R.color.mall_red));
                }
                text.setText(((AreaBean.DataBean.ChildrenBean) datas.get(position)).getName());
            } else {//省份
                if (numSheng == position) {
                    text.setTextColor(context.getResources().getColor(R.color.mall_red));
                }
                // A failed cast is swallowed, and the row keeps whatever text it had before.
                try {
                    text.setText(((ProvincesBean.DataBean) datas.get(position)).getName());
                }catch (Exception e){
                }
            }

            return view;
        }
    }

    /**
     * 请求省份数据
     */
    private void getProvinces() {

        // The loading dialog is dismissed on completion or on error.
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();

        HttpUtil.getInstance().getMallInterface()
                .getProvinces()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ProvincesBean>() {
                    @Override
                    public void onCompleted() {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onNext(ProvincesBean bean) {

                        // Replaces the provinces with the response's data, then mirrors them into
                        // the shown rows.
                        lists1.clear();

                        for (ProvincesBean.DataBean info : bean.getData()) {
                            lists1.add(info);
                        }
                        lists.clear();
                        lists.addAll(lists1);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Receives a parent sid and the number of the level the caller moves to (2 after a province, 3
     * after a city); it creates a LoadingDialog on the dialog's context and shows it.
     */
    private void getArea(String parentSid, final int level) {

        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
    }
}
