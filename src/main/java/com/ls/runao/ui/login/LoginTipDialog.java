/*
 * Shows a modal login notice scaled to 0.8 of the width and 0.55 of the height, which neither an
 * outside touch nor the back key can cancel. The confirm button and the cancel text both dismiss
 * the dialog and then call the optional DialogListener's ok or cancel. The tip line has two
 * coloured, underlined, clickable ranges that open the user service agreement screen and the
 * privacy policy screen. Views are looked up in setUiBeforShow from the root that onCreateView
 * inflates.
 */
package com.ls.runao.ui.login;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selmenix.common.widget.dialog.BaseDialog;
import com.ls.runao.R;
import com.ls.runao.ui.base.ActivityManger;

public class LoginTipDialog extends BaseDialog<LoginTipDialog> {
    private TextView tvContent;
    private TextView tvTip;
    private TextView tvSelectCancle;
    private Button btnSearch;
    private View rootView;
    private Activity mContext;

    public LoginTipDialog(Activity context) {
        super(context);
        this.mContext = context;
    }

    private void initWindow() {
        widthScale(0.8f);
        heightScale(0.55f);
    }

    private void initView(View rootView) {
        tvContent = rootView.findViewById(R.id.tvContent);
        tvTip = rootView.findViewById(R.id.tvTip);
        tvSelectCancle = rootView.findViewById(R.id.tvSelectCancle);
        btnSearch = rootView.findViewById(R.id.btnSearch);
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the listener runs after the dialog has closed; with a
                // null listener the button just closes the dialog.
                dismiss();
                if (dialogListener != null) {
                    dialogListener.ok();
                }
            }
        });
        tvSelectCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (dialogListener != null) {
                    dialogListener.cancel();
                }
            }
        });

        // The span offsets index this exact string: 9 to 16 covers 《 and 用户服务协议 without the
        // closing 》, and 18 to 23 covers 《 and 隐私政策 in the same way. Any change to the text
        // requires moving the offsets.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("更多详情，敬请查阅《用户服务协议》和《隐私政策》全文");
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#22457F")), 9, 16, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#22457F")), 18, 23, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new UnderlineSpan(), 9, 16, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new UnderlineSpan(), 18, 23, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        //添加需要点击的span
        spannableStringBuilder.setSpan(new Clickable(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 用户服务协议
                ActivityManger.openServiceDetailActivity(mContext);
            }
        }), 9, 16, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        spannableStringBuilder.setSpan(new Clickable(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐私政策
                ActivityManger.openPrivacyPolicyDetailActivity(mContext);
            }
        }), 18, 23, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        tvTip.setMovementMethod(LinkMovementMethod.getInstance());
        tvTip.setTextSize(16);
        tvTip.setText(spannableStringBuilder);
    }

    @Override
    public View onCreateView() {
        rootView = View.inflate(mContext, R.layout.dialog_login_tip, null);
        return rootView;
    }

    @Override
    public void setUiBeforShow() {
        // initView reads rootView, which is assigned only in onCreateView.
        initView(rootView);
        initWindow();

//        不允许点击其它处消失
        setCanceledOnTouchOutside(false);
//        不允许返回键消失
        setCancelable(false);
    }

    /**
     * 可点击的字符
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        /**
         * A single onClick(View) satisfies both ClickableSpan and View.OnClickListener, since
         * their signatures match, and it forwards the tap to the wrapped listener.
         */
        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        /**
         * With the default styling suppressed, the colour and underline come only from the
         * separate spans set in initView.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            // 重写updateDrawState，不应用ClickableSpan默认的链接样式
        }
    }

    /**
     * Optional; both button handlers check it for null before calling it.
     */
    private DialogListener dialogListener;

    public DialogListener getDialogListener() {
        return dialogListener;
    }

    public void setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    public interface DialogListener {
        void ok();

        void cancel();
    }
}
