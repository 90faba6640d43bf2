/*
 * Stand-in for the SDK's voice input helper (com.weltetia.app.mall.voice.JDVoiceInputUtils): from
 * construction until close() it receives the voice stand-in's broadcast (ACTION_VOICE_RESULT with
 * the recognised text in EXTRA_TEXT; DeepLinkVoiceHelper sends it) and hands the text to the
 * listener: orgContent and addContent the recognised text, delContent empty (nothing is taken
 * away).
 */
package com.weltetia.app.mall.voice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.weltetia.common.auraSetting.AuraGlobalSetting;

public class JDVoiceInputUtils {
    public static final String ACTION_VOICE_RESULT = "com.weltetia.app.mall.voice.ACTION_VOICE_RESULT";
    public static final String EXTRA_TEXT = "text";

    public interface OnActivityResultListener {
        void onActivityResult(StringBuilder orgContent, StringBuilder delContent, StringBuilder addContent);
    }

    private final Context context = AuraGlobalSetting.getApplication();
    private OnActivityResultListener listener;
    private boolean registered;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String text = intent.getStringExtra(EXTRA_TEXT);
            if (listener != null && !TextUtils.isEmpty(text)) {
                listener.onActivityResult(new StringBuilder(text), new StringBuilder(), new StringBuilder(text));
            }
        }
    };

    public JDVoiceInputUtils() {
        IntentFilter filter = new IntentFilter(ACTION_VOICE_RESULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        registered = true;
    }

    public void setListener(OnActivityResultListener listener) {
        this.listener = listener;
    }

    public void close() {
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
        listener = null;
    }

    /** The recognised text as it is inserted: trimmed, each run of white space made one space. */
    public static String optimizeVoiceString(String text) {
        return text == null ? "" : text.trim().replaceAll("\\s+", " ");
    }
}
