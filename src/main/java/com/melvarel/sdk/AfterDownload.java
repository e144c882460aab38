/*
 * Single-method callback through which code is handed a Bitmap.
 */
package com.melvarel.sdk;

import android.graphics.Bitmap;

public interface AfterDownload {
    void onAfterDownload(Bitmap bitmap);
}
