// Stand-in for the start call of an obfuscated third-party SDK, which is not rebuilt here: it starts nothing.
package szl.yzo.fsw;

import android.app.Activity;
import android.util.Log;

public class pvidx5 {

	public static void ai2(Activity activity) {
		Log.i("pvidx5", "stand-in: SDK start call");
	}
}
