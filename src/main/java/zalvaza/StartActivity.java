package zalvaza;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.unity3d.player.R;

import zalvaza.privacy.ZSPrivacyDialog;

/**
 * Launcher activity. It asks for privacy consent and starts the game only once the user agrees.
 */
public class StartActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ZSPrivacyDialog(this, getString(R.string.zs_agree_url), getString(R.string.zs_privacy_url),
                getString(R.string.zs_thirdparty_url), new ZSPrivacyDialog.PrivacyListener() {
            @Override
            public void onAgree() {
                startActivity(new Intent(StartActivity.this, MainActivity.class));
                finish();
            }

            @Override
            public void onNotAgree() {
                finish();
            }
        }).show();
    }

    // Shows the page in its own window over the consent dialog; back closes it again.
    public void showUrlView(String url) {
        WebView webView = new WebView(this);
        webView.loadUrl(url);
        Dialog page = new Dialog(this, android.R.style.Theme_NoTitleBar_Fullscreen);
        page.setContentView(webView);
        page.show();
    }
}
