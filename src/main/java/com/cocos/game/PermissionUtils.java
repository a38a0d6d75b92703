/*
 * Thin wrappers that request and check runtime permissions, together with the integer request
 * codes those requests use. A request made through ActivityCompat or a Fragment reports its
 * outcome to that activity's or fragment's onRequestPermissionsResult, along with the code that
 * was passed, so the caller can tell requests apart by code. hasSelfPermission returns true only
 * when the permission is currently granted.
 */
package com.cocos.game;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class PermissionUtils {
    //请求权限
    public static void requestPermission(Activity act, String[] permissions, int requestCode) {
        // The result goes to the activity's onRequestPermissionsResult with the same requestCode.
        ActivityCompat.requestPermissions(act, permissions, requestCode);
    }

    public static void requestPermissionByFragment(Fragment fragment, String[] permissions, int requestCode) {
        // Requesting through the fragment routes the result to the fragment's own
        // onRequestPermissionsResult instead of the activity's.
        fragment.requestPermissions(permissions, requestCode);
    }


    //判断是否有权限
    public static boolean hasSelfPermission(Context context, String perName) {
        // Any state other than PERMISSION_GRANTED, such as denied, yields false.
        return ContextCompat.checkSelfPermission(context, perName) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The 25 codes below cover every value from 1 to 25 exactly once, so any two requests can be
     * told apart. They are not declared in numeric order: for example, InstallApk is 25 and sits
     * between 15 and 16, and this one is 24.
     */
    public static final int CameraRequestCode = 24;

    public static final int mCallActivityRequestCode = 1;
    public static final int mContactUsCallRequestCode = 2;
    public static final int myTeachingCallRequestCode = 3;
    public static final int mStudentDetailsCallRequestCode = 4;
    public static final int mTeacherDetailsCallRequestCode = 5;
    public static final int mAppointmentListToTeacherCallRequestCode = 6;
    public static final int mWaitTeachRecordCallRequestCode = 7;
    public static final int mHomeFragmentCallRequestCode = 8;
    public static final int mHomeLocationRequestCode = 9;
    public static final int mTeacherListLocationRequestCode = 10;
    public static final int myLocationRequestCode = 11;
    public static final int mChangePhotoStorageRequestCode = 12;
    public static final int mChangePhotoCameraRequestCode = 13;
    public static final int mHomeDownLoadNewVersion = 14;
    public static final int moreDownLoadNewVersion = 15;
    public static final int InstallApk = 25;
    public static final int mDownloadteachersRequestCode = 16;
    public static final int mDownloadStudentsRequestCode = 17;
    public static final int mDownLoadMarketingRequestCode = 18;
    public static final int mAppointmentTeacherReadPhoneRequestCode = 19;
    public static final int mMicRequestCode = 20;
    public static final int mStorageRequestCode = 21;
    public static final int mSelectCityRequestCode = 22;
    public static final int ExternalStorageRequestCode = 23;

}
