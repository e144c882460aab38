// Stand-in for android-gif-drawable's GifDrawable (pl.droidsonroids.gif): the served library needs its
// Android-only native decoder. This one shows the image's first frame (decoded by the platform) and
// keeps the playback speed it is given.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

public class GifDrawable extends BitmapDrawable {
    private float speed = 1f;

    public GifDrawable(Resources res, int id) {
        super(res, BitmapFactory.decodeResource(res, id));
    }

    public void setSpeed(float factor) {
        speed = factor;
    }

    public float getSpeed() {
        return speed;
    }
}
