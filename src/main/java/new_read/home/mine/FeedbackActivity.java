/*
 * Collects feedback text and sends it together with the optional contact fields and the stored
 * nickname. Sending needs a signed-in user and non-empty text. Success closes the screen; failure
 * keeps the form so it can be sent again.
 */
package new_read.home.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zalrevan.yourworld.AppWord;
import com.zalrevan.yourworld.R;

import activity_login.Login;
import new_read.constant.bean.home_bean.ReadBaseBean;
import new_read.home.base.base.BaseWithEmptyActivity;

import new_util.HttpUtil;
import new_util.RxUtils;
import new_util.ToastUtil;

import rx.Subscriber;

import tool.ShardPreferencesTool;

/**
 * Feedback form: the text (required), an optional phone number and QQ; sent under the user's
 * nickname.
 */
public class FeedbackActivity extends BaseWithEmptyActivity {

    private EditText content;
    private EditText phone;
    private EditText qq;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, FeedbackActivity.class));
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews() {
        initTitle("意见反馈");
        content = (EditText) findViewById(R.id.feedback_words);
        phone = (EditText) findViewById(R.id.feedback_phone);
        qq = (EditText) findViewById(R.id.feedback_qq);
        findViewById(R.id.feedback_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * This screen fetches nothing, so there is nothing to load or refresh.
     */
    @Override
    protected void updateViews(boolean isRefresh) {
    }

    private void submit() {
        // Same login redirect as the other screens: the form stays filled and nothing is sent.
        if (TextUtils.isEmpty(AppWord.myopenid)) {
            Intent login = new Intent(this, Login.class);
            login.putExtra("is_title", true);
            ShardPreferencesTool.saveshare(this, "isviewonclick", 1);
            startActivity(login);
            return;
        }
        String text = content.getText().toString().trim();
        // The text is trimmed first, so whitespace alone is refused.
        if (text.length() == 0) {
            ToastUtil.showToast("反馈内容不能为空");
            return;
        }
        // The nickname comes from shared preferences and is sent as an empty string when none is
        // stored.
        String nickName = ShardPreferencesTool.getshare(this, "nick_name", "");
        // Phone and QQ are trimmed and sent even when empty. This request goes through the API
        // service, not the read interface.
        HttpUtil.getInstance().getApiService()
                .feedbackSugg(text, nickName, phone.getText().toString().trim(), qq.getText().toString().trim())
                .compose(RxUtils.<ReadBaseBean>rxSchedulerHelper())
                .compose(this.<ReadBaseBean>bindToLife())
                .subscribe(new Subscriber<ReadBaseBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast("提交失败，请重试");
                    }

                    @Override
                    public void onNext(ReadBaseBean readBaseBean) {
                        ToastUtil.showToast("提交成功");
                        finish();
                    }
                });
    }
}
