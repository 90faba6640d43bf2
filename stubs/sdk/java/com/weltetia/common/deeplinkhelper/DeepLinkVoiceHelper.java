/*
 * Stand-in for the SDK's voice deep link (com.weltetia.common.deeplinkhelper.DeepLinkVoiceHelper).
 * The voice screen is not rebuilt: start() listens with the device's speech recogniser
 * (android.speech.SpeechRecognizer) and sends its best result to this app as the broadcast
 * JDVoiceInputUtils.ACTION_VOICE_RESULT (the text in JDVoiceInputUtils.EXTRA_TEXT). A recogniser
 * error is logged and sends nothing.
 */
package com.weltetia.common.deeplinkhelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import com.weltetia.app.mall.voice.JDVoiceInputUtils;
import com.weltetia.corelib.utils.Log;

import java.util.List;

public final class DeepLinkVoiceHelper {
    private static final String TAG = "DeepLinkVoiceHelper";

    private DeepLinkVoiceHelper() {
    }

    public static void start(Activity activity) {
        if (activity == null) return;
        final Context app = activity.getApplicationContext();
        final SpeechRecognizer recognizer = SpeechRecognizer.createSpeechRecognizer(activity);
        recognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onResults(Bundle results) {
                List<String> texts = results == null ? null : results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                if (texts != null && !texts.isEmpty()) {
                    app.sendBroadcast(new Intent(JDVoiceInputUtils.ACTION_VOICE_RESULT).setPackage(app.getPackageName())
                            .putExtra(JDVoiceInputUtils.EXTRA_TEXT, texts.get(0)));
                }
                recognizer.destroy();
            }

            @Override
            public void onError(int error) {
                Log.e(TAG, "speech recognition failed: error " + error);
                recognizer.destroy();
            }

            @Override
            public void onReadyForSpeech(Bundle params) {
            }

            @Override
            public void onBeginningOfSpeech() {
            }

            @Override
            public void onRmsChanged(float rmsdB) {
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
            }
        });
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, app.getPackageName());
        recognizer.startListening(intent);
    }
}
