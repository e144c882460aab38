// Stand-in for android-gif-drawable's GifImageView (pl.droidsonroids.gif): an ImageView whose
// android:src is shown through the stand-in GifDrawable, as the library's view does with its own.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int src = attrs == null ? 0 : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);
        if (src != 0) setImageDrawable(new GifDrawable(getResources(), src));
    }
}
