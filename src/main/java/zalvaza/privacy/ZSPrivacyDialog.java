/*
 * Shows a modal consent dialog in which three phrases inside one localized tips text are
 * recolored, enlarged and turned into links, each link passing its URL to the starting activity's
 * showUrlView. Two buttons close the dialog and report the choice through PrivacyListener, either
 * agree or not agree. All wiring happens in the constructor, so the dialog only needs to be shown
 * after it is built.
 */
package zalvaza.privacy;

import android.app.Dialog;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.unity3d.player.R;

import zalvaza.StartActivity;

/**
 * The url arguments are captured by the click spans and used only when a phrase is tapped.
 */
public class ZSPrivacyDialog extends Dialog {
    public ZSPrivacyDialog(StartActivity context, String agreeUrl, String privacyUrl, String thirdpartyUrl, final PrivacyListener listener) {
        super(context, R.style.PrivacyThemeDialog);
        setContentView(R.layout.zs_dialog_privacy);
        // With back-key and outside-touch cancelling both turned off, the two buttons are the only
        // way this code closes the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        TextView tipsView = findViewById(R.id.tv_privacy_tips);
        String tips = getContext().getResources().getString(R.string.zs_privacy_tips);
        String key1 = getContext().getResources().getString(R.string.zs_privacy_tips_key1);
        String key2 = getContext().getResources().getString(R.string.zs_privacy_tips_key2);
        String key3 = getContext().getResources().getString(R.string.zs_privacy_tips_key3);
        // Each key is located by its first occurrence in tips, so every key text must appear
        // inside the tips string; for example, a key of length 4 found at index 10 gets its color,
        // size and click spans over the range 10 to 14.
        int key1Start = tips.indexOf(key1);
        int key2Start = tips.indexOf(key2);
        int key3Start = tips.indexOf(key3);
        SpannableString ss = new SpannableString(tips);
        // 设置“用户协议”高亮
        ForegroundColorSpan span1 = new ForegroundColorSpan(getContext().getResources().getColor(R.color.colorOrange));
        ss.setSpan(span1, key1Start, key1Start + key1.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        // 设置“隐私政策”高亮
        ForegroundColorSpan span2 = new ForegroundColorSpan(getContext().getResources().getColor(R.color.colorOrange));
        ss.setSpan(span2, key2Start, key2Start + key2.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        // 设置“第三方”高亮
        ForegroundColorSpan span3 = new ForegroundColorSpan(getContext().getResources().getColor(R.color.colorOrange));
        ss.setSpan(span3, key3Start, key3Start + key3.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        // 设置“用户协议”放大
        AbsoluteSizeSpan span4 = new AbsoluteSizeSpan(18, true);
        ss.setSpan(span4, key1Start, key1Start + key1.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        // 设置“隐私政策”放大
        AbsoluteSizeSpan span5 = new AbsoluteSizeSpan(18, true);
        ss.setSpan(span5, key2Start, key2Start + key2.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        // 设置“第三方”放大
        AbsoluteSizeSpan span6 = new AbsoluteSizeSpan(18, true);
        ss.setSpan(span6, key3Start, key3Start + key3.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);

        // 设置“用户协议”点击
        ClickableSpan span7 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                context.showUrlView(agreeUrl);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Leaving out the super call keeps the link color set by the color spans, and only
                // the default underline is turned off.
                ds.setUnderlineText(false);
            }
        };
        ss.setSpan(span7, key1Start, key1Start + key1.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        // 设置“隐私政策”点击
        ClickableSpan span8 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                context.showUrlView(privacyUrl);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        ss.setSpan(span8, key2Start, key2Start + key2.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);

        // 设置“第三方”点击
        ClickableSpan span9 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                context.showUrlView(thirdpartyUrl);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        ss.setSpan(span9, key3Start, key3Start + key3.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);

        // A transparent highlight stops a colored background from flashing over a phrase when it
        // is pressed.
        tipsView.setHighlightColor(Color.TRANSPARENT);
        // Without LinkMovementMethod the TextView passes no touches to the ClickableSpans, and the
        // phrases would not respond to taps.
        tipsView.setMovementMethod(LinkMovementMethod.getInstance());
        tipsView.setText(ss);

        findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means the dialog is already closing when the
                // listener reacts to the choice.
                dismiss();
                listener.onNotAgree();
            }
        });

        findViewById(R.id.btn_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onAgree();
            }
        });

        // The window attributes are changed after setContentView so the dialog sits centered,
        // spans the full screen width and is only as tall as its content.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        getWindow().setAttributes(params);
    }

    /**
     * Receives the user's choice, with exactly one method called for each button press.
     */
    public interface PrivacyListener {
        void onAgree();

        void onNotAgree();
    }
}
