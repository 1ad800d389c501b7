/*
 * Checks, requests and explains Android runtime permissions on behalf of a caller. Building any
 * instance runs init, which fills the static permission-group arrays once per process (or again
 * after resetPermissions) with only those entries of each *_ALL_LIST that the app's manifest
 * requests. The verify methods then check the groups they are given. They either pass the
 * still-askable permissions to ActivityCompat.requestPermissions with this instance's requestCode,
 * run the caller callback, or open a settings rationale through showRationaleDlg for groups the
 * system will no longer prompt for. callParam and requestPermission record the last verify call,
 * so callOnResult and getRequestPermission can be used after the system's answer arrives.
 */
package com.galmetra.app.common.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.galmetra.app.common.R;
import com.galmetra.app.common.provider.CommonProvider;

import java.util.ArrayList;

/*
 * 권한 관련 유틸 클래스
 */
public class PermissionManager {

    /**
     * Context taken from CommonProvider at construction and used for every grant check, the
     * package lookup, the night-mode query and launching the settings screen; an Activity is
     * needed only where one is passed in.
     */
    private final Context myApplicationCtx;

    /**
     * Called with the call parameter when nothing needs asking, on API levels below 23, and by
     * callOnResult; when null, those paths do nothing.
     */
    private CommonInterface caller;
    /**
     * Run when the rationale dialog's CLOSE button is pressed; may be null.
     */
    private CommonInterface negativeCaller;
    /**
     * Run right after the settings screen is launched from the rationale dialog's SETTING button;
     * may be null.
     */
    private CommonInterface positiveCaller;
    /**
     * Copy of VerifyParam.callParam1 stored by each verify call before any request is made, so
     * callOnResult can hand it back after the system's answer arrives.
     */
    private Object callParam;

    /**
     * Passed unchanged to every ActivityCompat.requestPermissions call made by this instance, so
     * the activity's result callback receives the same code.
     */
    private final int requestCode;
    /**
     * Ungranted, still-askable permissions from the last verify call that reached
     * setRequestPermission; it is an empty array when nothing was asked and null before any such
     * call.
     */
    private String[] requestPermission;

    public static final int PERMISSION_RQ_PHONE_SETTING = 0;        //휴대폰 설정 관련
    public static final int PERMISSION_RQ_INITIAL = 1;              //최초 실행 권한 요청
    public static final int PERMISSION_RQ_PHONE = 2;                //휴대폰 권한
    public static final int PERMISSION_RQ_SMS = 3;                  //SMS 권한
    public static final int PERMISSION_RQ_CALL_GATE = 4;            //콜게이트 실행 권한
    public static final int PERMISSION_RQ_FILE_DOWN = 5;            //파일 다운로드 권한
    public static final int PERMISSION_RQ_SODYO_USE = 6;            //Sodyo 사용 권한
    public static final int PERMISSION_RQ_FILE_CHOOSE = 7;          //파일 선택 권한
    public static final int PERMISSION_RQ_CAMERA_STORAGE = 8;       //카메라/스토리지 권한
    public static final int PERMISSION_RQ_STORAGE = 9;              //스토리지 권한
    public static final int PERMISSION_RQ_NOTIFICATION = 10;        //알림 권한
    // ----------------------------------------------------------------------------------------------------------------------------

    public static String[] ACTIVITY_RECOGNITION_PERMISSION; //신체활동 권한
    /**
     * This and the neighbouring group arrays are filled by init with the manifest-requested subset
     * of the matching *_ALL_LIST. They stay null until the first instance is built and again after
     * resetPermissions.
     */
    public static String[] CAMERA_PERMISSION;               //카메라 권한
    public static String[] CALENDAR_PERMISSION;             //캘린더 권한
    public static String[] CONTACTS_PERMISSION;             //주소록 권한
    public static String[] LOCATION_PERMISSION;             //위치정보 권한
    public static String[] MICROPHONE_PERMISSION;           //마이크 권한
    public static String[] PHONE_PERMISSION;                //기기, 통화 권한
    public static String[] CALL_LOG_PERMISSION;             //통화기록 권한
    public static String[] SENSORS_PERMISSION;              //신체센서 권한
    public static String[] SMS_PERMISSION;                  //SMS 권한
    public static String[] STORAGE_PERMISSION;              //저장소 권한
    public static String[] READ_MEDIA_VISUAL_PERMISSION;    //미디어 파일 권한(visual)
    public static String[] READ_MEDIA_AURAL_PERMISSION;     //미디어 파일 권한(aural)
    public static String[] NEARBY_DEVICES_PERMISSION;       //블루투스 및 주변기기 권한
    public static String[] NOTIFICATIONS_PERMISSION;        //알림 권한
    /**
     * The manifest's requested permissions, loaded once by init. It stays null if the lookup fails
     * or yields null, and in that case getDeclaredPermission keeps every candidate.
     */
    public static String[] DECLARED_PERMISSION = null;      //선언된 전체 권한
    /**
     * Fixed candidate lists; each runtime group array above is derived from one of them and never
     * holds an entry that is not listed here.
     */
    public final static String[] ACTIVITY_RECOGNITION_PERMISSION_ALL_LIST = new String[] {//신체활동 권한
            Manifest.permission.ACTIVITY_RECOGNITION    //신체활동 권한
    };
    public final static String[] CAMERA_PERMISSION_ALL_LIST = new String[] {   //카메라 권한
            Manifest.permission.CAMERA              //카메라
    };
    public final static String[] CALENDAR_PERMISSION_ALL_LIST = new String[] { //캘린더 권한
            Manifest.permission.READ_CALENDAR,      //캘린더 읽기
            Manifest.permission.WRITE_CALENDAR      //캘린더 쓰기
    };
    public final static String[] CONTACTS_PERMISSION_ALL_LIST = new String[] { //주소록 권한
            Manifest.permission.READ_CONTACTS,      //주소록 읽기
            Manifest.permission.WRITE_CONTACTS,     //주소록 쓰기
            Manifest.permission.GET_ACCOUNTS        //주소록 어카운트 권한
    };
    public final static String[] LOCATION_PERMISSION_ALL_LIST = new String[] { //위치정보 권한
            Manifest.permission.ACCESS_COARSE_LOCATION,     //위치 정보 Network Provider 위치 사용
            Manifest.permission.ACCESS_FINE_LOCATION,       //위치 정보 GPS 위치 사용
            Manifest.permission.ACCESS_BACKGROUND_LOCATION  //백그라운드 작업 권한
    };
    public final static String[] MICROPHONE_PERMISSION_ALL_LIST = new String[] {   //마이크 권한
            Manifest.permission.RECORD_AUDIO    //마이크 사용
    };
    public final static String[] PHONE_PERMISSION_ALL_LIST = new String[] {   //기기, 통화 권한
            Manifest.permission.READ_PHONE_STATE,               //전화번호 식별
            Manifest.permission.CALL_PHONE,                     //전화 걸기
            Manifest.permission.ADD_VOICEMAIL,                  //음성 사서함 추가
            Manifest.permission.USE_SIP,                        //SIP 전화번호 확인
            Manifest.permission.READ_PHONE_NUMBERS,             //전화번호 가져오기
            Manifest.permission.ANSWER_PHONE_CALLS,             //전화 응답
            Manifest.permission.ACCEPT_HANDOVER                 //HANDOVER
    };
    public final static String[] CALL_LOG_PERMISSION_ALL_LIST = new String[] { //통화기록 권한
            Manifest.permission.READ_CALL_LOG,                  //통화 기록 읽기
            Manifest.permission.WRITE_CALL_LOG,                 //통화 기록 작성
            Manifest.permission.PROCESS_OUTGOING_CALLS          //발신 전화 캡쳐
    };
    public final static String[] SENSORS_PERMISSION_ALL_LIST = new String[] { //신체센서 권한
            Manifest.permission.BODY_SENSORS,                   //신체센서
            Manifest.permission.BODY_SENSORS_BACKGROUND         //신체센서(백그라운드)
    };
    public final static String[] SMS_PERMISSION_ALL_LIST = new String[] {  //SMS 권한
            Manifest.permission.SEND_SMS,               //SMS 보내기
            Manifest.permission.RECEIVE_SMS,            //SMS 수신
            Manifest.permission.READ_SMS,               //SMS 읽기
            Manifest.permission.RECEIVE_WAP_PUSH,       //WAP Push 수신
            Manifest.permission.RECEIVE_MMS              //MMS 수신
    };
    public final static String[] STORAGE_PERMISSION_ALL_LIST = new String[] {  //저장소 권한
            Manifest.permission.WRITE_EXTERNAL_STORAGE, //저장소 기록
            Manifest.permission.READ_EXTERNAL_STORAGE,  //저장소 읽기
            Manifest.permission.ACCESS_MEDIA_LOCATION   //미디어 위치 정보
    };
    public final static String[] READ_MEDIA_VISUAL_PERMISSION_ALL_LIST = new String[] {  //시각적 미디어 권한
            Manifest.permission.READ_MEDIA_IMAGES,                  //이미지 파일 읽기
            Manifest.permission.READ_MEDIA_VIDEO,                   //영상 파일 읽기
            Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED     //시각적 미디어 파일 읽기(선택)
    };
    public final static String[] READ_MEDIA_AURAL_PERMISSION_ALL_LIST = new String[] {  //청각적 미디어 권한
            Manifest.permission.READ_MEDIA_AUDIO                    //음성 파일 읽기
    };
    public final static String[] NEARBY_DEVICES_PERMISSION_ALL_LIST = new String[] { //근처 기기 권한
            Manifest.permission.BLUETOOTH_ADVERTISE,    //가시성 변경 권한
            Manifest.permission.BLUETOOTH_CONNECT,      //연결 연결 권한
            Manifest.permission.BLUETOOTH_SCAN,         //기기 검색 권한
            Manifest.permission.UWB_RANGING,            //거리 및 방향 확인 권한
            Manifest.permission.NEARBY_WIFI_DEVICES   //Wi-Fi 기기 검색 및 임시 연결 권한
    };
    public final static String[] NOTIFICATIONS_PERMISSION_ALL_LIST = new String[] { //알림 권한
            Manifest.permission.POST_NOTIFICATIONS      //알림 권한
    };

    /**
     * Clears every cache so the next constructor re-reads the manifest and rebuilds each group;
     * only the static references are cleared, so arrays already handed out are left as they were.
     */
    public static void resetPermissions() {
        DECLARED_PERMISSION = null;
        ACTIVITY_RECOGNITION_PERMISSION = null;
        CALENDAR_PERMISSION = null;
        CAMERA_PERMISSION = null;
        CONTACTS_PERMISSION = null;
        LOCATION_PERMISSION = null;
        MICROPHONE_PERMISSION = null;
        PHONE_PERMISSION = null;
        CALL_LOG_PERMISSION = null;
        SENSORS_PERMISSION = null;
        SMS_PERMISSION = null;
        STORAGE_PERMISSION = null;
        READ_MEDIA_VISUAL_PERMISSION = null;
        READ_MEDIA_AURAL_PERMISSION = null;
        NEARBY_DEVICES_PERMISSION = null;
        NOTIFICATIONS_PERMISSION = null;
    }

    private void setRequestPermission(String[] perms) {
        requestPermission = perms;
    }

    public String[] getRequestPermission() {
        return requestPermission;
    }

    /**
     * Builds a manager without dialog-button callbacks. Both constructors run init, so creating
     * any instance is what fills the static group arrays.
     */
    public PermissionManager(CommonInterface caller, int requestCode) {
        myApplicationCtx = CommonProvider.context;
        this.caller = caller;
        this.requestCode = requestCode;
        init();
    }

    public PermissionManager(CommonInterface caller, int requestCode, CommonInterface negativeCaller, CommonInterface positiveCaller) {
        myApplicationCtx = CommonProvider.context;
        this.caller = caller;
        this.requestCode = requestCode;
        this.negativeCaller = negativeCaller;
        this.positiveCaller = positiveCaller;
        init();
    }

    /**
     * Each cache is filled only while it is null, so the lookup and the filtering happen once for
     * all instances. The manifest must be loaded first because getDeclaredPermission reads
     * DECLARED_PERMISSION.
     */
    private void init() {
        if (DECLARED_PERMISSION == null) {
            try {
                // GET_PERMISSIONS is what makes requestedPermissions populated; a failed lookup is
                // only printed and leaves DECLARED_PERMISSION null.
                PackageInfo info = myApplicationCtx.getPackageManager().getPackageInfo(myApplicationCtx.getPackageName(), PackageManager.GET_PERMISSIONS);
                if (info != null)
                    DECLARED_PERMISSION = info.requestedPermissions;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (ACTIVITY_RECOGNITION_PERMISSION == null)
            ACTIVITY_RECOGNITION_PERMISSION = getDeclaredPermission(ACTIVITY_RECOGNITION_PERMISSION_ALL_LIST);
        if (CALENDAR_PERMISSION == null)
            CALENDAR_PERMISSION = getDeclaredPermission(CALENDAR_PERMISSION_ALL_LIST);
        if (CAMERA_PERMISSION == null)
            CAMERA_PERMISSION = getDeclaredPermission(CAMERA_PERMISSION_ALL_LIST);
        if (CONTACTS_PERMISSION == null)
            CONTACTS_PERMISSION = getDeclaredPermission(CONTACTS_PERMISSION_ALL_LIST);
        if (LOCATION_PERMISSION == null)
            LOCATION_PERMISSION = getDeclaredPermission(LOCATION_PERMISSION_ALL_LIST);
        if (MICROPHONE_PERMISSION == null)
            MICROPHONE_PERMISSION = getDeclaredPermission(MICROPHONE_PERMISSION_ALL_LIST);
        if (PHONE_PERMISSION == null)
            PHONE_PERMISSION = getDeclaredPermission(PHONE_PERMISSION_ALL_LIST);
        if (CALL_LOG_PERMISSION == null)
            CALL_LOG_PERMISSION = getDeclaredPermission(CALL_LOG_PERMISSION_ALL_LIST);
        if (SENSORS_PERMISSION == null)
            SENSORS_PERMISSION = getDeclaredPermission(SENSORS_PERMISSION_ALL_LIST);
        if (SMS_PERMISSION == null)
            SMS_PERMISSION = getDeclaredPermission(SMS_PERMISSION_ALL_LIST);
        if (STORAGE_PERMISSION == null)
            STORAGE_PERMISSION = getDeclaredPermission(STORAGE_PERMISSION_ALL_LIST);
        if (READ_MEDIA_VISUAL_PERMISSION == null)
            READ_MEDIA_VISUAL_PERMISSION = getDeclaredPermission(READ_MEDIA_VISUAL_PERMISSION_ALL_LIST);
        if (READ_MEDIA_AURAL_PERMISSION == null)
            READ_MEDIA_AURAL_PERMISSION = getDeclaredPermission(READ_MEDIA_AURAL_PERMISSION_ALL_LIST);
        if (NEARBY_DEVICES_PERMISSION == null)
            NEARBY_DEVICES_PERMISSION = getDeclaredPermission(NEARBY_DEVICES_PERMISSION_ALL_LIST);
        if (NOTIFICATIONS_PERMISSION == null)
            NOTIFICATIONS_PERMISSION = getDeclaredPermission(NOTIFICATIONS_PERMISSION_ALL_LIST);
    }

    /**
     * Returns, in their original order, the entries of allPermissions that the manifest requests.
     * Example: with only READ_CALENDAR requested, CALENDAR_PERMISSION_ALL_LIST yields
     * {READ_CALENDAR}; with none requested the result is an empty array, not null. When
     * DECLARED_PERMISSION is null, every entry is kept.
     */
    private String[] getDeclaredPermission(final String[] allPermissions) {
        ArrayList<String> resultList = new ArrayList<>();
        for (String perm: allPermissions) {
            if (DECLARED_PERMISSION != null) {
                if (Utils.isOneOfThem(perm, DECLARED_PERMISSION))
                    resultList.add(perm);
            }
            else
                resultList.add(perm);
        }
        String[] result = new String[resultList.size()];
        result = resultList.toArray(result);
        return result;
    }

    /**
     * True only when each group has at least one granted entry. Example: a LOCATION group with
     * only coarse location granted counts as satisfied. An empty group, such as one the manifest
     * filtered down to nothing, has count 0 and makes the result false, as does passing no groups.
     */
    public boolean permissionsGranted(final String[] ... permissions) {
        if (permissions == null || permissions.length == 0) {
            return false;
        }
        for (String[] group: permissions) {
            int count = 0;
            for (String perm: group) {
                // Null entries are skipped rather than checked, so they never count as granted.
                if (perm != null && ContextCompat.checkSelfPermission(myApplicationCtx, perm) == PackageManager.PERMISSION_GRANTED) {
                    count++;
                }
            }
            if (count == 0)
                return false;
        }

        return true;
    }

    /**
     * Requires every entry to be granted. A null entry is never counted, so any null makes the
     * count fall short of the length. Example: {CAMERA, null} with camera granted gives 1 ≠ 2, so
     * false.
     */
    public boolean allPermissionsGranted(final String[] permissions) {
        if (permissions == null || permissions.length == 0) {
            return false;
        }
        int count = 0;
        for (String perm: permissions) {
            if (perm != null && ContextCompat.checkSelfPermission(myApplicationCtx, perm) == PackageManager.PERMISSION_GRANTED) {
                count++;
            }
        }
        if (count == permissions.length)
            return true;
        else
            return false;
    }

    /**
     * Flat request without rationale: collects every ungranted permission across all groups that
     * can still be asked and requests them in one system prompt, or calls caller at once when none
     * remain. Permissions the system will no longer prompt for are dropped silently.
     */
    public void verifyPermissions(Activity activity, VerifyParam param, final String[] ... permissions) {
        final boolean isFirst = param.isFirst;
        // Runtime permissions start at API 23 (M); below it, permissions are granted at install,
        // so the caller proceeds at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (caller != null) {
                caller.call(param.callParam1);
            }
            return;
        }
        ArrayList<String> permsRequest = new ArrayList<>();
        boolean request = false;		// 요청할 권한이 있는 지

        // Stored before any branch so that a later callOnResult receives this call's parameter.
        callParam = param.callParam1;
        for (String[] group : permissions) {
            for (String permission : group) {
                // Each permission is added first and removed below unless it still needs asking,
                // so only askable ungranted entries remain in the list.
                permsRequest.add(permission);
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {	// 미승인 Permission 받을 수 있도록 함
                    // shouldShowRequestPermissionRationale returns false both before the first
                    // request and after the user chose not to be asked again. On a first run
                    // (isFirst) that false cannot be read as a block, so every ungranted
                    // permission is requested.
                    if (!isFirst) {
                        try {
                            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                                // 거부버튼체크 => 다시 묻지 않음인 상태 (설정에서 직접 변경필요)
                                // 다시 물어보지 않은 권한에 대해서는 권한 요청을 다시 시도하지 않음
                                permsRequest.remove(permission);
                            } else {
                                request = true;
                            }
                        } catch (Exception ex) {
                            // An exception from the rationale check drops the permission without
                            // marking a request.
                            permsRequest.remove(permission);
                        }
                    }
                    else {
                        request = true;
                    }
                }
                else {
                    permsRequest.remove(permission);
                }
            }
        }
        String[] permsRequest2 = new String[permsRequest.size()];
        permsRequest2 = permsRequest.toArray(permsRequest2);

        setRequestPermission(permsRequest2);
        // 요청할 권한이 있으면...
        if (request) {
            // preCaller is called with null just before the system prompt; it is not called when
            // nothing is asked.
            if (param.preCaller != null) {
                param.preCaller.call(null);
            }
            try {
                // The answer arrives later in the activity's permission-result callback with
                // requestCode; this method does not call caller on this path, which leaves that to
                // callOnResult.
                ActivityCompat.requestPermissions(activity, permsRequest.toArray(new String[permsRequest.size()]), requestCode);
            }
            catch (IllegalArgumentException e) {
                // When the request throws, nothing is asked and caller is not called either.
                e.printStackTrace();
            }
        } else {
            // Reached when everything is granted or every ungranted entry was dropped, so caller
            // also runs while permissions remain denied and cannot assume a grant.
            if (caller != null) {
                caller.call(param.callParam1);
            }
        }
    }

    /**
     * Group-aware variant. For each group it records whether any entry is granted (approve) and
     * whether any is blocked from further prompts (rational). A group with no grant and at least
     * one blocked entry gets a deferred rationale action; at most the first of these actions runs,
     * showing the message at that group's index.
     */
    public void verifyPermissionsWithRationale(Activity activity, VerifyParam param, final String[] ... permissions) {
        final boolean isFirst = param.isFirst;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (caller != null) {
                caller.call(param.callParam1);
            }
            return;
        }
        ArrayList<String> permsRequest = new ArrayList<>();
        boolean request = false;		// 요청할 권한이 있는 지

        callParam = param.callParam1;
        ArrayList<CommonInterface> requestRationales = new ArrayList<>();
        // An index loop is used because rationales are matched to groups by position.
        for (int i = 0; i < permissions.length; i++) {
            boolean approve = false;
            boolean rational = false;
            for (int j = 0; j < permissions[i].length; j++) {
                permsRequest.add(permissions[i][j]);
                if (ContextCompat.checkSelfPermission(activity, permissions[i][j]) != PackageManager.PERMISSION_GRANTED) {	// 미승인 Permission 받을 수 있도록 함
                    if (!isFirst) {
                        try {
                            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i][j])) {
                                // 거부버튼체크 => 다시 묻지 않음인 상태 (설정에서 직접 변경필요)
                                permsRequest.remove(permissions[i][j]);
                                rational = true;
                            }
                            else {
                                request = true;
                            }
                        } catch (Exception ex) {
                            permsRequest.remove(permissions[i][j]);
                        }
                    }
                    else {
                        request = true;
                    }
                }
                else {
                    approve = true;
                    permsRequest.remove(permissions[i][j]);
                }
            }
            final int index = i;
            // Rationale is skipped on a first run, where a false rationale answer does not mean
            // blocked, and for any group with a granted entry. Example: LOCATION with coarse
            // granted and background blocked has approve true, so no rationale is added.
            if (!isFirst && !approve && rational) {
                // The action receives a Boolean saying whether every group needs a rationale and
                // copies it into param.allNeedRationale before showRationaleDlg reads it.
                requestRationales.add(result -> {
                    if (param.preCaller != null) {
                        param.preCaller.call(null);
                    }
                    if (result instanceof Boolean) {
                        param.allNeedRationale = (Boolean)result;
                    }
                    if (param.rationales != null && param.rationales.length > 0) {
                        try {
                            // An index past the end of rationales throws and falls back to the
                            // first message. Example: with one message and the third group,
                            // rationales[0] is shown. With null or empty rationales nothing is
                            // shown, although preCaller has already run.
                            showRationaleDlg(activity, param.rationales[index], param);
                        } catch (Exception e) {
                            showRationaleDlg(activity, param.rationales[0], param);
                        }
                    }
                });
            }
        }
        String[] permsRequest2 = new String[permsRequest.size()];
        permsRequest2 = permsRequest.toArray(permsRequest2);
        setRequestPermission(permsRequest2);
        // With requestBeforeRationale set, a normal system request wins and rationales show only
        // when nothing is left to ask. With it cleared, rationales win and the system request
        // waits.
        if (param.requestBeforeRationale) {
            if (request) {		// Rationale 여부와 상관 없이 요청할 권한이 있을 경우
                if (param.preCaller != null) {
                    param.preCaller.call(null);
                }
                try {
                    ActivityCompat.requestPermissions(activity, permsRequest.toArray(new String[permsRequest.size()]), requestCode);
                }
                catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            } else {
                if (requestRationales.size() != 0) {
                    // The argument is true only when every group needs a rationale. Example: two
                    // groups, both blocked, gives 2 == 2, so rationaleCaller would get
                    // rationaleForAll. Later entries in requestRationales are never run.
                    requestRationales.get(0).call(requestRationales.size() == permissions.length);
                }
                else {
                    if (caller != null) {
                        caller.call(param.callParam1);
                    }
                }
            }
        }
        else {
            if (requestRationales.size() != 0) {
                // In this branch, while any rationale exists, no system request is made in this
                // call at all.
                requestRationales.get(0).call(requestRationales.size() == permissions.length);
            }
            else if (request) {
                if (param.preCaller != null) {
                    param.preCaller.call(null);
                }
                try {
                    ActivityCompat.requestPermissions(activity, permsRequest.toArray(new String[permsRequest.size()]), requestCode);
                }
                catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            } else {
                if (caller != null)
                    caller.call(param.callParam1);
            }
        }
    }

    /**
     * Shows a rationale only when nothing can be asked any more. It returns with no callback below
     * API 23, on a first run, or as soon as any ungranted permission can still be prompted for.
     * Each group without a granted entry gets an action; unlike the other variants, caller is
     * never called.
     */
    public void verifyPermissionsOnlyRationale(Activity activity, VerifyParam param, final String[] ... permissions) {
        final boolean isFirst = param.isFirst;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        else if (isFirst)
            return;

        ArrayList<String> permsRequest = new ArrayList<>();

        callParam = param.callParam1;
        ArrayList<CommonInterface> requestRationales = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            boolean approve = false;
            for (int j = 0; j < permissions[i].length; j++) {
                permsRequest.add(permissions[i][j]);
                if (ContextCompat.checkSelfPermission(activity, permissions[i][j]) != PackageManager.PERMISSION_GRANTED) {	// 미승인 Permission 받을 수 있도록 함
                    try {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i][j])) {
                            // callParam has already been overwritten at this point, but
                            // requestPermission keeps the value from an earlier call.
                            return;
                        }
                        else {
                            // 거부버튼체크 => 다시 묻지 않음인 상태 (설정에서 직접 변경필요)
                            permsRequest.remove(permissions[i][j]);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        permsRequest.remove(permissions[i][j]);
                    }
                }
                else {
                    approve = true;
                    permsRequest.remove(permissions[i][j]);
                }
            }
            final int index = i;
            if (!approve) {
                requestRationales.add(result -> {
                    if (param.preCaller != null) {
                        param.preCaller.call(null);
                    }
                    if (result instanceof Boolean) {
                        param.allNeedRationale = (Boolean)result;
                    }
                    if (param.rationales != null && param.rationales.length > 0) {
                        try {
                            showRationaleDlg(activity, param.rationales[index], param);
                        } catch (Exception e) {
                            showRationaleDlg(activity, param.rationales[0], param);
                        }
                    }
                });
            }
        }
        String[] permsRequest2 = new String[permsRequest.size()];
        permsRequest2 = permsRequest.toArray(permsRequest2);
        // Every entry has been removed by the time this line is reached, so the stored request
        // list is empty.
        setRequestPermission(permsRequest2);

        if (requestRationales.size() != 0) {
            // true only when no group has any granted entry; only the first group's rationale is
            // shown.
            requestRationales.get(0).call(requestRationales.size() == permissions.length);
        }
    }
    
    /**
     * One rationale dialog per manager: each show dismisses the previous one first.
     */
    private AlertDialog rationaleDlg;

    /**
     * Light and dark themes, chosen by getRationaleDlgStyle from the night-mode bits.
     */
    private final static int rationaleDlgStyle = R.style.MyDlg;
    private final static int rationaleDlgStyleDark = R.style.MyDlgDark;

    /**
     * With rationaleCaller set, the built-in dialog is skipped, so the SETTING and CLOSE callbacks
     * never run. The callback gets rationaleForAll when every group needs a rationale, otherwise
     * that group's message.
     */
    private void showRationaleDlg(Activity activity, String msg, VerifyParam param) {
        if (param.rationaleCaller != null) {
            if (param.allNeedRationale)
                param.rationaleCaller.call(param.rationaleForAll);
            else
                param.rationaleCaller.call(msg);
            return;
        }
        if (rationaleDlg != null) {
            rationaleDlg.dismiss();
            rationaleDlg = null;
        }
        // Not cancelable, so back presses and outside touches do not close it; it closes through a
        // button or when the next show dismisses it.
        AlertDialog.Builder b_alert = new AlertDialog.Builder(activity, getRationaleDlgStyle());
        b_alert.setMessage(msg)
                .setPositiveButton(R.string.SETTING, mPositiveClickListener)
                .setNegativeButton(R.string.CLOSE, mNegativeClickListener)
                .setCancelable(false);
        rationaleDlg = b_alert.create();
        try {
            rationaleDlg.show();
        }
        catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * Public form for a caller-supplied message: it always uses the built-in dialog, whatever any
     * VerifyParam holds.
     */
    public void showRationaleDlg(Activity activity, String msg) {
        if (rationaleDlg != null) {
            rationaleDlg.dismiss();
            rationaleDlg = null;
        }
        AlertDialog.Builder b_alert = new AlertDialog.Builder(activity, getRationaleDlgStyle());
        b_alert.setMessage(msg)
                .setPositiveButton(R.string.SETTING, mPositiveClickListener)
                .setNegativeButton(R.string.CLOSE, mNegativeClickListener)
                .setCancelable(false);
        rationaleDlg = b_alert.create();
        try {
            rationaleDlg.show();
        }
        catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * 다이얼로그 바탕 스타일 (라이트/다크)
     */
    private int getRationaleDlgStyle() {
        // Night mode is read from the stored context's configuration, not from the passed
        // activity; an undefined mode falls back to the light style.
        switch (myApplicationCtx.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_YES:
                return rationaleDlgStyleDark;
            case Configuration.UI_MODE_NIGHT_NO:
                return rationaleDlgStyle;
        }
        return rationaleDlgStyle;
    }

    // 다이얼로그를 클릭했을 때의 리스너
    private final DialogInterface.OnClickListener mPositiveClickListener = new DialogInterface.OnClickListener() {
        // Opens this app's details page in system settings, where blocked permissions can be
        // changed by hand.
        public void onClick(DialogInterface dialog, int which) {
            Intent intent = new Intent();
            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK;
            // the other two flags keep the settings screen out of the back stack and the recents
            // list.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.setData(Uri.fromParts("package", myApplicationCtx.getPackageName(), null));
            myApplicationCtx.startActivity(intent);
            // Runs right after the launch, not when the user comes back from settings.
            if (positiveCaller != null) {
                positiveCaller.call(null);
            }
        }
    };
    // 다이얼로그를 클릭했을 때의 리스너
    private final DialogInterface.OnClickListener mNegativeClickListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            if (negativeCaller != null) {
                negativeCaller.call(null);
            }
        }
    };

    /**
     * Re-invokes caller with the callParam stored by the last verify call, for use once the
     * system's answer arrives, since the verify methods do not call caller after making a request.
     */
    public void callOnResult() {
        if (caller != null)
            caller.call(callParam);
    }

    /**
     * Same as above, but passes the given result instead of the stored parameter.
     */
    public void callOnResult(Object result) {
        if (caller != null)
            caller.call(result);
    }


    public Object getCallParam() {
        return callParam;
    }

    public void setCaller(CommonInterface caller) {
        this.caller = caller;
    }

    public void setNegativeCaller(CommonInterface caller) {
        this.negativeCaller = caller;
    }

    public void setPositiveCaller(CommonInterface caller) {
        this.positiveCaller = caller;
    }

    /**
     * isFirst chooses whether ungranted permissions are always requested. requestBeforeRationale
     * sets the priority between a request and a rationale. allNeedRationale is overwritten while rationales are
     * shown.
     */
    public static class VerifyParam {
        /**
         * Has no initializer, so it is false unless set, and then a false rationale answer is read
         * as a permanent block.
         */
        public boolean  isFirst;
        public Object callParam1 = null;
        public CommonInterface preCaller = null;
        /**
         * Messages indexed by group position; an out-of-range index falls back to element 0.
         */
        public String[] rationales = null;
        /**
         * Defaults to true, so a pending system request takes priority over rationales.
         */
        public boolean requestBeforeRationale = true;
        /**
         * When set, it replaces the built-in dialog and receives either a group message or
         * rationaleForAll.
         */
        public CommonInterface rationaleCaller = null;
        /**
         * Set to true by the rationale action when every group passed in needs a rationale.
         */
        public boolean allNeedRationale = false;
        /**
         * Message used when every group needs a rationale; if it is null, rationaleCaller receives
         * null.
         */
        public String rationaleForAll = null;
    }

    /**
     * Plain data holder; no code in this class creates or reads it.
     */
    public static class CallParam {
        public String simple;
        public int num;
        public Bundle bundle;
        public Object obj;
    }

}
