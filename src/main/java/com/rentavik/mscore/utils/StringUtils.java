/*
 * Small text helpers: a null-or-empty check, UTF-8 form encoding, and drawing smiley codes as
 * images. addSmileySpans pairs Const.listEmoticon with EMOTICONS by index, so both must keep the
 * same order, and EMOTICONS needs at least as many entries as the code list.
 */
package com.rentavik.mscore.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.rentavik.mscore.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StringUtils {
    // emo_N draws Const.listEmoticon[N - 1].
    private static final int[] EMOTICONS = {
            R.drawable.emo_1, R.drawable.emo_2, R.drawable.emo_3, R.drawable.emo_4, R.drawable.emo_5,
            R.drawable.emo_6, R.drawable.emo_7, R.drawable.emo_8, R.drawable.emo_9, R.drawable.emo_10,
            R.drawable.emo_11, R.drawable.emo_12, R.drawable.emo_13, R.drawable.emo_14, R.drawable.emo_15,
            R.drawable.emo_16, R.drawable.emo_17, R.drawable.emo_18, R.drawable.emo_19, R.drawable.emo_20,
            R.drawable.emo_21, R.drawable.emo_22, R.drawable.emo_23, R.drawable.emo_24, R.drawable.emo_25,
            R.drawable.emo_26, R.drawable.emo_27, R.drawable.emo_28
    };

    /**
     * Only null and zero length count as empty; a string of spaces is not empty.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * UTF-8 form encoding; null becomes "".
     */
    public static String urlEncode(String s) {
        if (s == null) {
            return "";
        }
        try {
            // Spaces become '+' and reserved characters become %XX of their UTF-8 bytes, so "a
            // b&c" encodes to "a+b%26c".
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so in practice this branch is not reached;
            // it would return s unencoded.
            return s;
        }
    }

    /**
     * Draws each smiley code as its image. The codes stay in the text and the spans already on it
     * are kept, so links still work and toString() gives back the codes.
     */
    public static CharSequence addSmileySpans(Context context, CharSequence text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Positions are found in a plain copy taken once; setting spans leaves the characters
        // unchanged, so those positions stay valid in the builder.
        String plain = builder.toString();
        for (int i = 0; i < Const.listEmoticon.length; i++) {
            String code = Const.listEmoticon[i];
            // Each search resumes just past the last match: a two-character code found at index 4
            // is searched again from 6, so occurrences are taken left to right without overlap.
            for (int start = plain.indexOf(code); start >= 0; start = plain.indexOf(code, start + code.length())) {
                builder.setSpan(new ImageSpan(context, EMOTICONS[i]), start, start + code.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }
}
