/*
 * Lets the user tip an author in points. The constructor shows the balance and builds a grid of
 * amount buttons, PER_ROW to a row. Amounts above the balance are greyed out and only show a toast
 * when tapped. A tap on an affordable amount sends the tip. The dialog closes and reports the
 * amount only when the server answers code 200; otherwise it stays open and shows the server's
 * message.
 */
package new_read.view.sanmudialog;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrevan.yourworld.R;

import java.util.List;

import new_read.base.IntCallback;
import new_read.constant.bean.BaseBean;
import new_util.DpUtil;
import new_util.HttpUtil;
import new_util.RxUtils;
import new_util.ToastUtil;
import rx.Subscriber;

/**
 * Tipping dialog: shows the user's points and one button per amount; an amount within the balance
 * is sent to the author, and on success onTipped gets the amount.
 */
public class PraiseDialog extends BaseDialog {

    /**
     * Number of amount buttons in each row of the grid.
     */
    private static final int PER_ROW = 3;

    private final int authorId;
    private final int articleId;
    /**
     * The balance passed in when the dialog was created; it is not refreshed after a tip.
     */
    private final int currentScore;
    private final IntCallback onTipped;

    public PraiseDialog(Context context, int authorId, int articleId, int currentScore, List<Integer> scores,
                        IntCallback onTipped) {
        super(context);
        this.authorId = authorId;
        this.articleId = articleId;
        this.currentScore = currentScore;
        this.onTipped = onTipped;
        setContentView(R.layout.sanmu_dialog_praise);
        ((TextView) findViewById(R.id.sanmu_praise_balance)).setText("我的积分：" + currentScore);
        findViewById(R.id.sanmu_praise_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        LinearLayout amounts = (LinearLayout) findViewById(R.id.sanmu_praise_amounts);
        LinearLayout row = null;
        for (int i = 0; i < scores.size(); i++) {
            // A new row starts at every multiple of PER_ROW. For example, 5 amounts give a row of
            // 3 and a row of 2.
            if (i % PER_ROW == 0) {
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                amounts.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            row.addView(amountButton(context, scores.get(i)));
        }
        // Empty cells keep the buttons of a short last row as wide as the others.
        for (int i = scores.size(); row != null && i % PER_ROW != 0; i++) {
            View empty = new View(context);
            row.addView(empty, cellParams(context));
        }
    }

    private TextView amountButton(Context context, final int score) {
        TextView button = new TextView(context);
        button.setText(score + "积分");
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int padding = DpUtil.dip2px(context, 10);
        button.setPadding(0, padding, 0, padding);
        // Fixed when the button is built, both for its colour and for whether a tap sends the tip.
        final boolean enough = score <= currentScore;
        button.setTextColor(enough ? Color.WHITE : Color.parseColor("#999999"));
        button.setBackgroundResource(enough ? R.drawable.sanmu_praise_amount : R.drawable.sanmu_praise_amount_off);
        button.setLayoutParams(cellParams(context));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (enough) {
                    send(score);
                } else {
                    ToastUtil.showToast("积分不足");
                }
            }
        });
        return button;
    }

    private void send(final int score) {
        // Sends the author, the amount and the article. Each tap starts a new request, since
        // nothing blocks repeated taps.
        HttpUtil.getInstance().getReadInterface().daShang(authorId, score, articleId)
                .compose(RxUtils.<BaseBean>rxSchedulerHelper())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast("打赏失败，请稍后再试");
                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        if (bean.code == 200) {
                            onTipped.callback(score);
                            dismiss();
                        } else {
                            // A reply other than 200 leaves the dialog open so the user can pick
                            // another amount.
                            ToastUtil.showToast(bean.message);
                        }
                    }
                });
    }

    private static LinearLayout.LayoutParams cellParams(Context context) {
        // Width 0 with weight 1 gives every cell in a row the same width, including the padding
        // cells.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        int margin = DpUtil.dip2px(context, 6);
        params.setMargins(margin, margin, margin, margin);
        return params;
    }

    @Override
    public void show() {
        super.show();
        setGravity(Gravity.CENTER);
        // Window width is four fifths of the screen width, with the height wrapping its content.
        setSize(getContext().getResources().getDisplayMetrics().widthPixels * 4 / 5, 0);
    }
}
