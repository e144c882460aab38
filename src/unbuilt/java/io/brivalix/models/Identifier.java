/*
 * Acts as an emoji2 processing callback that tests whether each span it is handed equals
 * appIdentifier exactly. On a match it rewrites that rasterizer's cached flags. getResult returns
 * the callback itself.
 */
package io.brivalix.models;

import android.text.TextUtils;

import androidx.emoji2.text.EmojiProcessor.EmojiProcessCallback;
import androidx.emoji2.text.TypefaceEmojiRasterizer;

public final class Identifier implements EmojiProcessCallback {
    public String appIdentifier;

    @Override
    public boolean handleEmoji(CharSequence charSequence, int i, int i1, TypefaceEmojiRasterizer typefaceEmojiRasterizer) {
        boolean result = TextUtils.equals(charSequence.subSequence(i, i1), this.appIdentifier);
        if (result){
            // keep the two low bits of the cached flags and set bit 2
            int renderflag = typefaceEmojiRasterizer.mCache;
            renderflag = renderflag & 3;
            renderflag = renderflag | 4;
            typefaceEmojiRasterizer.mCache = renderflag;
            // Returning false ends processing at the first match; true moves on to later spans.
            return false;
        }
        return true;
    }

    @Override
    public Object getResult() {
        return this;
    }
}
