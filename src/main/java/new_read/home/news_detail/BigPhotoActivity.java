/*
 * Shows a news item's pictures full screen in a swipeable pager, along with the author's avatar
 * and name. A "01/12"-style page counter follows the current page. The Parcelable passed in by
 * launch supplies the image list, the starting picture and the author data. The page listener
 * keeps positionNow current, and the download button uses it to pick which URL to save. Saving
 * fetches the file on an io thread, writes it to the app cache directory, adds it to the media
 * store and requests a media scan.
 */
package new_read.home.news_detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zalrevan.yourworld.AppWord;
import com.zalrevan.yourworld.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import new_read.constant.bean.home_bean.news_detail.NewsPicListBean;
import new_read.home.authorcenter.AuthorCenterActivity;
import new_read.home.base.base.BaseWithEmptyActivity;
import new_read.view.PhotoViewPager;
import new_read.view.YanweiTextView;

import new_util.FileUtil;
import tool.http_use.httpurl.HttpUrl;
import new_util.HttpUtil;
import new_util.Logl;
import new_util.ToastUtil;
import new_util.image.GlideHelper;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class BigPhotoActivity extends BaseWithEmptyActivity implements View.OnClickListener {


    PhotoPagerAdapter adapter;
    @BindView(R.id.photo_viewpager)
    PhotoViewPager viewPager;
    @BindView(R.id.page_indicator)
    TextView tvIndicator;
    @BindView(R.id.bt_downland)
    YanweiTextView btDowland;
    @BindView(R.id.title_back)
    YanweiTextView titleBack;

    @BindView(R.id.author_icon)
    CircleImageView authorIcon;
    @BindView(R.id.title_content)
    TextView titleContent;
    /**
     * The number of pictures, used as the denominator of the page counter.
     */
    int totalIndi;
    NewsPicListBean beanPic;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_big_photo;
    }

    int positionNow; //当前显示的图片标号，从0开始


    @Override
    protected void initViews() {

        // Requires the extra that launch stores under "news_pic_key". If it is absent, beanPic is
        // null and the next line throws.
        beanPic = getIntent().getParcelableExtra("news_pic_key");
        List<String> list = beanPic.imgSrcSet;
        // The first picture shown is the position of activeSrc in imgSrcSet.
        int positionStr = list.indexOf(beanPic.activeSrc);
        totalIndi = list.size();
        adapter = new PhotoPagerAdapter(this, list);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentItemWithIndi(position);
                // positionNow only changes through this listener, so the download button always
                // saves the page last reported as selected.
                positionNow = position;
            }
        });
        viewPager.setCurrentItem(positionStr);
        setCurrentItemWithIndi(positionStr);

        titleBack.setOnClickListener(this);
        authorIcon.setOnClickListener(this);
        btDowland.setOnClickListener(this);
        Logl.e("bigphtot:" + beanPic.name);
        titleContent.setText(beanPic.name);
        GlideHelper.loadPicWithAvator(this, beanPic.pic, authorIcon);

        // Tapping the pager itself closes the screen, the same as the back label does.
        viewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    protected void updateViews(boolean isRefresh) {

    }

    /**
     * The context must be an Activity, because it is cast to one to apply the fade-in transition
     * after startActivity.
     */
    public static void launch(Context context, NewsPicListBean picListBean) {

        Intent intent = new Intent(context, BigPhotoActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("news_pic_key", picListBean);
        intent.putExtras(mBundle);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.fade_entry, R.anim.hold);
    }

    private void setCurrentItemWithIndi(int i) {
        viewPager.setCurrentItem(i);
        StringBuilder sb = new StringBuilder();
        // Pads positions below 9 with one zero. Index 0 shows "01/12", index 8 shows "09/12", and
        // index 9 shows "10/12".
        if (i < 9) {
            sb.append("0");
        }

        sb.append(i + 1).append("/").append(totalIndi);
        tvIndicator.setText(sb.toString());
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.bt_downland:

                String[] urlNum = beanPic.imgSrcSet.get(positionNow).split("/");
                // String.split drops trailing empty strings. A URL made only of slashes therefore
                // gives an empty array, which has no last part to use as a name.
                if(urlNum.length==0){
                    ToastUtil.showToast("该图片不存在");
                    break;
                }
                String nowfileName = urlNum[urlNum.length-1];
                downLoadPic(nowfileName,beanPic.imgSrcSet.get(positionNow));

                break;
            case R.id.author_icon:

                AuthorCenterActivity.launch(this, beanPic.subControl, beanPic.authorId, beanPic.name, beanPic.pic, beanPic.intro);
                break;
        }

    }

    private void downLoadPic(String nowfileName,String downLink) {

        // A name that FileUtil.isFileExists already reports skips the request and only shows the
        // already-saved toast.
        if (!FileUtil.isFileExists(nowfileName)) {

            Logl.e("开始下载啊:" );
            String s = HttpUrl.checkUrl(downLink);
            // The URL goes through HttpUrl.checkUrl before the request. Subscription,
            // unsubscription and delivery all run on the io scheduler, so onNext's file writing
            // stays off the main thread.
            HttpUtil.getInstance().getApiService()
                    .fileDownland(s)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Subscriber<ResponseBody>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            Logl.e("文件下载返回了");
                            InputStream is;
                            try {
                                is = responseBody.byteStream();
                                // The picture is stored in the app cache directory under the name
                                // taken from the URL, and it overwrites any file of that name.
                                File file = new File(AppWord.sCacheDir, nowfileName);
                                FileOutputStream fos = new FileOutputStream(file);
                                BufferedInputStream bis = new BufferedInputStream(is);
                                byte[] buffer = new byte[1024];
                                int len;
                                while ((len = bis.read(buffer)) != -1) {
                                    fos.write(buffer, 0, len);
                                    fos.flush();
                                }
                                fos.close();
                                bis.close();
                                is.close();

                                Logl.e("文件从保存完毕:" + file.getAbsolutePath());
                                // The success toast is shown only once the picture is written.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showToast("保存成功");
                                    }
                                });

                                // The saved file is copied into the system image store and a media
                                // scan is broadcast for it, so the picture shows up in gallery
                                // apps.
                                MediaStore.Images.Media.insertImage(AppWord.mContext.getContentResolver(), file.getAbsolutePath(), "title", "description");

                                AppWord.mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {

            ToastUtil.showToast("该图片已保存到你相册了");
        }
    }


}
