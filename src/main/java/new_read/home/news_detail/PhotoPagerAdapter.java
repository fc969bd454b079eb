/*
 * Shows one full-size picture per URL in a ViewPager. Each page is a bare ImageView: it is
 * created, added to the container and its picture load is started in instantiateItem, and it is
 * removed again in destroyItem. The view itself serves as the page key. The URL list is held by
 * reference, so the caller must not change it without notifying the adapter.
 */
package new_read.home.news_detail;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import new_util.image.GlideHelper;
import tool.http_use.httpurl.HttpUrl;

/**
 * One full-size picture per URL. A tap on a picture counts as a tap on the pager.
 */
public class PhotoPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<String> mUrls;

    public PhotoPagerAdapter(Context context, List<String> urls) {
        this.mContext = context;
        this.mUrls = urls;
    }

    @Override
    public int getCount() {
        return mUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so a page matches its key
        // only when they are the same object.
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ImageView consumes the tap, so it is passed on to the container; otherwise a
                // click listener set on the pager would never fire.
                container.performClick();
            }
        });
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Runs after addView, so the picture is loaded into a view that is already attached.
        GlideHelper.loadListPic(mContext, HttpUrl.checkUrl(mUrls.get(position)), imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
