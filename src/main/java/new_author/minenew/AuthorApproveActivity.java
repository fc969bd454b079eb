/*
 * onCreate binds the form and fills it from SharedPreferences: nickname, signature, gender and an
 * area joined from province, city and county. Tapping the avatar starts a two-step result chain,
 * album pick then ClipImageActivity crop, after which the cropped file is shown and uploaded; the
 * avatar field changes only when the upload succeeds. Submit checks the required fields, including
 * company and operator when the 机构 subject is chosen, and sends them through writerAuth; the reply
 * is read as RootCode and the screen closes only on SUCCESS.
 */
package new_author.minenew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalrevan.yourworld.AppWord;
import com.zalrevan.yourworld.R;

import java.util.List;

import new_author.constantnew.C;
import new_author.constantnew.Configure;
import new_author.utilnew.JsonUtil;
import new_author.utilnew.ToastUtil;

import new_util.image.GlideHelper;

import tool.MyTool;
import tool.PicturePress;
import tool.ShardPreferencesTool;
import tool.clipimage.ClipImageActivity;
import tool.http_use.JsonParser;
import tool.http_use.MyHttp;
import tool.http_use.gsonclass.checkcode.RootCode;
import tool.http_use.httpurl.HttpUrl;

/**
 * 作者认证申请表. Prefilled from the stored user data, sent by MyHttp.writerAuth; the avatar can be
 * picked from the album, cropped in ClipImageActivity and uploaded by MyHttp.SYSTEMCONTROL.
 * Optional int extra "author_apply_id": the earlier application that this one replaces.
 */
public class AuthorApproveActivity extends Activity implements View.OnClickListener {

    /**
     * Passed to MyHttp as the what of the reply; each handler treats any other what as a failure.
     */
    private static final int MSG_SUBMIT = 1;
    private static final int MSG_UPLOAD = 2;

    private ImageView avatarImg;
    private EditText nickEt, signEt, areaEt, mobileEt, emailEt, companyEt, operatorsEt;
    private Spinner subjectSp, sexSp;
    private View orgLl;
    private int authorApplyId;
    /** Avatar url sent as "avater": the stored one, or the uploaded one once changed. */
    private String avatar = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_approve);
        // 0 means there is no earlier application, and submit then sends "" in place of an id.
        authorApplyId = getIntent().getIntExtra("author_apply_id", 0);
        ((TextView) findViewById(R.id.title_content)).setText("作者认证");
        findViewById(R.id.title_back).setOnClickListener(this);
        avatarImg = (ImageView) findViewById(R.id.author_approve_avatar);
        avatarImg.setOnClickListener(this);
        nickEt = (EditText) findViewById(R.id.author_approve_nick);
        signEt = (EditText) findViewById(R.id.author_approve_sign);
        areaEt = (EditText) findViewById(R.id.author_approve_area);
        mobileEt = (EditText) findViewById(R.id.author_approve_mobile);
        emailEt = (EditText) findViewById(R.id.author_approve_email);
        companyEt = (EditText) findViewById(R.id.author_approve_company);
        operatorsEt = (EditText) findViewById(R.id.author_approve_operators);
        orgLl = findViewById(R.id.author_approve_org_ll);
        subjectSp = (Spinner) findViewById(R.id.author_approve_subject);
        sexSp = (Spinner) findViewById(R.id.author_approve_sex);
        findViewById(R.id.author_approve_submit).setOnClickListener(this);

        // Subject and gender choices come from Configure lists, and the selected strings are sent
        // exactly as listed.
        subjectSp.setAdapter(spinnerAdapter(Configure.authSubjects));
        subjectSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // 机构 asks for the company and its operator as well
                orgLl.setVisibility("机构".equals(parent.getItemAtPosition(position)) ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        sexSp.setAdapter(spinnerAdapter(Configure.genders));

        nickEt.setText(ShardPreferencesTool.getshare(this, "nick_name", ""));
        signEt.setText(ShardPreferencesTool.getshare(this, "signature", ""));
        // indexOf gives -1 when the stored sex is not in the list, so Math.max falls back to the
        // first entry.
        sexSp.setSelection(Math.max(0, Configure.genders.indexOf(ShardPreferencesTool.getshare(this, "sex", ""))));
        String area = "";
        for (String key : new String[]{"province", "city", "county"}) {
            String part = ShardPreferencesTool.getshare(this, key, "");
            // Empty parts are skipped and the rest joined with "-": province 广东, empty city,
            // county 天河 gives 广东-天河.
            if (part.length() > 0) {
                area += (area.length() > 0 ? "-" : "") + part;
            }
        }
        areaEt.setText(area);
        String stored = ShardPreferencesTool.getshare(this, "avatar", "");
        // a user without a picture has a res:// placeholder stored, not a server url
        if (stored.startsWith("http")) {
            avatar = stored;
            GlideHelper.loadPicWithAvator(this, avatar, avatarImg);
        }
    }

    private ArrayAdapter<String> spinnerAdapter(List<String> items) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.author_approve_avatar:
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                        C.ICON_FROM_ALBUM);
                break;
            case R.id.author_approve_submit:
                submit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or crop returns here and leaves the avatar unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == C.ICON_FROM_ALBUM) {
            // ClipImageActivity shows its crop view only while "selectresource" is "1"
            ShardPreferencesTool.saveshare(this, "selectresource", "1");
            ClipImageActivity.startActivity(this, MyTool.getFilePath(this, data.getData()), C.ICON_CROP);
        } else if (requestCode == C.ICON_CROP) {
            String path = data.getStringExtra(ClipImageActivity.RESULT_PATH);
            // The new picture shows at once, before the upload finishes; if the upload fails the
            // handler reloads the previous one.
            GlideHelper.loadPicWithAvator(this, path, avatarImg);
            // The cropped file goes through PicturePress.bitmapToString and is sent with the
            // user's openId; the reply arrives on uploadHandler.
            MyHttp.SYSTEMCONTROL(uploadHandler, MSG_UPLOAD, AppWord.myopenid, PicturePress.bitmapToString(path), "099", 1);
        }
    }

    private void submit() {
        // The organisation fields count only while their block is visible, which is while 机构 is
        // the selected subject.
        boolean org = orgLl.getVisibility() == View.VISIBLE;
        // || stops at the first empty field, so only one toast appears, for the first missing
        // field in form order; email is optional.
        if (empty(nickEt, "昵称") || empty(signEt, "简介") || empty(areaEt, "地区") || empty(mobileEt, "手机号")
                || (org && (empty(companyEt, "机构名称") || empty(operatorsEt, "运营者")))) {
            return;
        }
        // "" fills the arguments this form has no field for, and the organisation values go as ""
        // for every other subject.
        MyHttp.writerAuth(submitHandler, MSG_SUBMIT, authorApplyId == 0 ? "" : String.valueOf(authorApplyId),
                AppWord.consumer_id, "", text(areaEt), "", avatar, text(nickEt), text(signEt),
                org ? text(operatorsEt) : "", org ? text(companyEt) : "", text(mobileEt), text(emailEt),
                (String) subjectSp.getSelectedItem(), (String) sexSp.getSelectedItem());
    }

    private boolean empty(EditText et, String name) {
        if (TextUtils.isEmpty(text(et))) {
            ToastUtil.showToast("请填写" + name);
            return true;
        }
        return false;
    }

    private String text(EditText et) {
        // Trimmed, so a field holding only spaces counts as empty.
        return et.getText().toString().trim();
    }

    /**
     * Bound to the main looper, so the reply runs on the UI thread, where toasts and finish are
     * allowed.
     */
    private Handler submitHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // a network failure arrives as what 99
            if (msg.what == MSG_SUBMIT) {
                RootCode root = JsonUtil.getObject((String) msg.obj, RootCode.class);
                // The code is compared ignoring case; a null parse result or any other code falls
                // through to the failure toast.
                if (root != null && "SUCCESS".equalsIgnoreCase(root.code)) {
                    ToastUtil.showToast("提交成功，请等待审核");
                    // finish runs only on success, so after a failure the filled form stays for
                    // another try.
                    finish();
                    return;
                }
            }
            ToastUtil.showToast("提交失败");
        }
    };

    private Handler uploadHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A reply containing "path" counts as success; the parsed path passes through
            // HttpUrl.checkUrl and becomes the avatar sent on submit.
            if (msg.what == MSG_UPLOAD && msg.obj.toString().contains("path")) {
                avatar = HttpUrl.checkUrl(JsonParser.GETPATH((String) msg.obj).path);
            } else {
                // Reloading the kept avatar makes the picture shown match the one submit would
                // send, undoing the preview of the failed crop.
                GlideHelper.loadPicWithAvator(AuthorApproveActivity.this, avatar, avatarImg);
                ToastUtil.showToast("头像上传失败");
            }
        }
    };
}
