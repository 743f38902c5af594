package zalvaza;

import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

import zalvaza.ad.ToponSplash;

/**
 * The game's activity. The ad code uses it as its Context and Activity through mainActivity.
 */
public class MainActivity extends UnityPlayerActivity {

    public static MainActivity mainActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = this;
        // The splash ad opens over the game and finishes back to it.
        startActivity(new Intent(this, ToponSplash.class));
    }
}
