/*
 * Stand-in for the SDK's runtime-permission helper (com.weltetia.common.permission.PermissionHelper).
 * The checks ask the application Context (phone: READ_PHONE_STATE, audio: RECORD_AUDIO). The forms
 * with an Activity and a callback answer at once when the permission is granted; otherwise they
 * really request it through a headless framework Fragment that receives the answer (the activities
 * do not forward onRequestPermissionsResult) and hands it to the callback. A Robolectric test
 * answers with shadowOf(activity).receiveResult(<the started REQUEST_PERMISSIONS intent>,
 * RESULT_OK, <intent with the permission names and grant results>).
 */
package com.weltetia.common.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.weltetia.common.auraSetting.AuraGlobalSetting;
import com.weltetia.corelib.utils.Log;

public final class PermissionHelper {
    private static final String TAG = "PermissionHelper";
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;
    private static final String AUDIO = Manifest.permission.RECORD_AUDIO;
    private static final int REQUEST_PHONE = 0x5701;
    private static final int REQUEST_AUDIO = 0x5702;

    private PermissionHelper() {
    }

    /** The caller's answer to a request made with hasGrantedPhoneCall(Activity, Bundle, PermissionCallback). */
    public interface PermissionCallback {
        void onHasPermission();

        void onNoPermission(String deniedPermission);

        /** The request ended without an answer. */
        void onCancel();
    }

    /** Who asks: the module, the class and the method (logged with each check). */
    public static Bundle generateBundle(String module, String className, String method) {
        Bundle bundle = new Bundle();
        bundle.putString("moduleName", module);
        bundle.putString("className", className);
        bundle.putString("methodName", method);
        return bundle;
    }

    public static boolean hasGrantedPhoneCall(Bundle bundle) {
        return granted(AuraGlobalSetting.getApplication(), PHONE, bundle);
    }

    public static boolean hasGrantedRecordAudio(Bundle bundle) {
        return granted(AuraGlobalSetting.getApplication(), AUDIO, bundle);
    }

    public static void hasGrantedPhoneCall(Activity activity, Bundle bundle, final PermissionCallback callback) {
        request(activity, PHONE, REQUEST_PHONE, bundle, new ActivityCompat.OnRequestPermissionsResultCallback() {
            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                if (callback == null) return;
                if (grantResults.length == 0) {
                    callback.onCancel();
                } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callback.onHasPermission();
                } else {
                    callback.onNoPermission(PHONE);
                }
            }
        });
    }

    /** The callback gets the request's answer; when none came it gets the permission's current state. */
    public static void hasGrantedRecordAudio(final Activity activity, Bundle bundle,
                                             final ActivityCompat.OnRequestPermissionsResultCallback callback) {
        request(activity, AUDIO, REQUEST_AUDIO, bundle, new ActivityCompat.OnRequestPermissionsResultCallback() {
            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                if (callback == null) return;
                if (grantResults.length == 0) {
                    permissions = new String[]{AUDIO};
                    grantResults = new int[]{ContextCompat.checkSelfPermission(activity, AUDIO)};
                }
                callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        });
    }

    private static boolean granted(Context context, String permission, Bundle bundle) {
        boolean granted = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        Log.d(TAG, permission + " granted=" + granted + " for " + bundle);
        return granted;
    }

    private static void request(Activity activity, String permission, int requestCode, Bundle bundle,
                                ActivityCompat.OnRequestPermissionsResultCallback answer) {
        if (granted(activity, permission, bundle)) {
            answer.onRequestPermissionsResult(requestCode, new String[]{permission},
                    new int[]{PackageManager.PERMISSION_GRANTED});
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permission = permission;
        fragment.requestCode = requestCode;
        fragment.answer = answer;
        activity.getFragmentManager().beginTransaction().add(fragment, TAG + requestCode).commitAllowingStateLoss();
    }

    /** Asks for one permission once it is added, passes the answer on and removes itself. */
    public static final class RequestFragment extends Fragment {
        String permission;
        int requestCode;
        ActivityCompat.OnRequestPermissionsResultCallback answer;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (answer == null) {
                // re-created by the system after the request it was made for: nobody waits for it
                remove();
            } else {
                requestPermissions(new String[]{permission}, requestCode);
            }
        }

        @Override
        public void onRequestPermissionsResult(int code, String[] permissions, int[] grantResults) {
            ActivityCompat.OnRequestPermissionsResultCallback callback = answer;
            answer = null;
            remove();
            if (callback != null) callback.onRequestPermissionsResult(code, permissions, grantResults);
        }

        private void remove() {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
