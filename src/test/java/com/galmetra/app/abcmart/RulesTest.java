/*
 * Robolectric tests for small rules used across the app: PermissionManager's requests, rationale
 * handling and granted checks, SettingActivity's version comparison, the date validity helpers in
 * Utils, and the retrying callback in RetrofitHelper. The permission tests share the calls list,
 * which gathers every object the manager hands to a callback, so the assertions can read what was
 * reported and in what order. The retry test counts enqueues through a fake call whose clones all
 * share one counter.
 */
package com.galmetra.app.abcmart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.provider.Settings;

import com.galmetra.app.abcmart.retrofit.RetrofitHelper;
import com.galmetra.app.common.utils.PermissionManager;
import com.galmetra.app.common.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RulesTest extends AppTestBase {
    /**
     * Filled by every callback passed as calls::add; entries appear in the order the callbacks
     * fired.
     */
    private final List<Object> calls = new ArrayList<>();

    private PermissionManager manager() {
        // Each call builds a new manager whose main callback appends to the shared calls list.
        return new PermissionManager(calls::add, 7);
    }

    /**
     * isFirst selects a first request or a later one, callParam1 is what a granted check hands
     * back to the callback, and rationales holds the text shown when asking is no longer possible.
     */
    private static PermissionManager.VerifyParam param(boolean isFirst) {
        PermissionManager.VerifyParam param = new PermissionManager.VerifyParam();
        param.isFirst = isFirst;
        param.callParam1 = "go";
        param.rationales = new String[]{"설정에서 허용해 주세요"};
        return param;
    }

    @Test
    public void onlyDeclaredUngrantedPermissionsAreAskedAndGrantedOnesGoStraightOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Contacts do not appear in the request, so only the location pair reaches the system
        // prompt, and nothing is reported to the callback until the user answers.
        manager().verifyPermissions(activity, param(true), PermissionManager.LOCATION_PERMISSION, PermissionManager.CONTACTS_PERMISSION);
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertTrue(calls.isEmpty());

        // Once camera is granted, the rationale variant skips asking and calls back at once with
        // callParam1.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        manager().verifyPermissionsWithRationale(activity, param(false), PermissionManager.CAMERA_PERMISSION);
        assertEquals("go", calls.get(0));
    }

    @Test
    public void aPermissionThatCanNoLongerBeAskedShowsTheRationaleWhichOpensSettings() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionManager manager = manager();
        manager.setPositiveCaller(calls::add);
        // With isFirst false and camera not granted, no request is made; instead the rationale
        // dialog shows, and its positive button opens the app's details settings and fires the
        // positive caller once.
        manager.verifyPermissionsWithRationale(activity, param(false), PermissionManager.CAMERA_PERMISSION);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals("설정에서 허용해 주세요", dialogMessage());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        assertEquals(1, calls.size());

        // A VerifyParam with its own rationaleCaller replaces the dialog: that caller receives
        // rationaleForAll, which lands after the earlier entry in calls.
        PermissionManager.VerifyParam own = param(false);
        own.rationaleCaller = calls::add;
        own.rationaleForAll = "모두 허용해 주세요";
        manager().verifyPermissionsWithRationale(activity, own, PermissionManager.CAMERA_PERMISSION);
        assertEquals("모두 허용해 주세요", calls.get(1));
    }

    @Test
    public void grantedMeansAnyInEachGroupOrElseAll() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        PermissionManager manager = manager();
        // permissionsGranted treats each list as a group met by any one grant but needs every
        // group, so coarse location alone passes for location and fails once camera is added;
        // allPermissionsGranted needs every permission and passes only after fine location is
        // granted too.
        assertTrue(manager.permissionsGranted(PermissionManager.LOCATION_PERMISSION_ALL_LIST));
        assertFalse(manager.permissionsGranted(PermissionManager.LOCATION_PERMISSION_ALL_LIST, PermissionManager.CAMERA_PERMISSION_ALL_LIST));
        assertFalse(manager.allPermissionsGranted(PermissionManager.LOCATION_PERMISSION));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertTrue(manager.allPermissionsGranted(PermissionManager.LOCATION_PERMISSION));
    }

    @Test
    public void versionIsLatestByItsDigitsElseByEqualText() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Each row holds the first version, the second version and the expected result; digit
        // parts compare as numbers, so 1.1.10 ranks above 1.1.2 and gives false, while 1.0.9 gives
        // true, and text that is not digits is latest only when equal.
        String[][] cases = {{"1.1.10", "1.1.2", "false"}, {"1.1.2", "1.1.2", "true"}, {"1.0.9", "1.1.2", "true"}, {"beta", "beta", "true"}, {"beta", "1.1.2", "false"}};
        for (String[] c : cases) {
            // isLatestApp is private, so it is called by reflection on a fully set-up activity.
            boolean latest = ReflectionHelpers.callInstanceMethod(settings, "isLatestApp",
                    ClassParameter.from(String.class, c[0]), ClassParameter.from(String.class, c[1]));
            assertEquals(c[0] + " vs " + c[1], Boolean.parseBoolean(c[2]), latest);
        }
    }

    @Test
    public void aPeriodWithNoEndIsNeverInvalid() {
        // A null end date counts as still valid and never as invalid.
        assertTrue(Utils.toDayIsStillValid(null));
        assertFalse(Utils.toDayIsInValid(null));
    }

    @Test
    public void retriesShareOneBudgetAndRedirectsCountAsSuccess() {
        // ends records each final outcome as text, in the order the callbacks reach it.
        FakeCall call = new FakeCall();
        List<String> ends = new ArrayList<>();
        // The budget of 2 is shared across the callback's retries: the 500 retries (one enqueue),
        // the IOException retries (two), and the 503 finds the budget spent and ends in
        // onFinalFailure, whose throwable prints as null.
        RetrofitHelper.RetryAbleCallback<String> callback = new RetrofitHelper.RetryAbleCallback<String>(call, 2, null, null) {
            @Override
            public void onFinalResponse(Call<String> c, Response<String> r) {
                ends.add("response " + r.code());
            }

            @Override
            public void onFinalFailure(Call<String> c, Throwable t) {
                ends.add("failure " + t);
            }
        };
        callback.onResponse(call, error(500));
        callback.onFailure(call, new java.io.IOException("down"));
        assertEquals(2, call.enqueued[0]);
        callback.onResponse(call, error(503));
        assertEquals(2, call.enqueued[0]);
        assertEquals("failure null", ends.get(0));

        // A new callback with a fresh budget shows that a 3xx response is treated as success
        // rather than retried.
        RetrofitHelper.RetryAbleCallback<String> fresh = new RetrofitHelper.RetryAbleCallback<String>(call, 2, null, null) {
            @Override
            public void onFinalResponse(Call<String> c, Response<String> r) {
                ends.add("response " + r.code());
            }
        };
        okhttp3.Response notModified = new okhttp3.Response.Builder().code(304).message("Not Modified")
                .protocol(Protocol.HTTP_1_1).request(call.request()).build();
        // Response's constructor is private, so reflection wraps the raw 304 with a body object
        // and no error body; the callback passes it straight to onFinalResponse.
        fresh.onResponse(call, ReflectionHelpers.callConstructor(Response.class, ClassParameter.from(okhttp3.Response.class, notModified),
                ClassParameter.from(Object.class, "cached"), ClassParameter.from(ResponseBody.class, null)));
        assertEquals("response 304", ends.get(1));
    }

    private static Response<String> error(int code) {
        // Builds a failed Retrofit response for the given status with an empty plain-text body.
        return Response.error(code, ResponseBody.create(MediaType.get("text/plain"), ""));
    }

    /** A call that only counts how often its clones are enqueued. */
    private static final class FakeCall implements Call<String> {
        /**
         * A one-element array, so every clone increments the same count.
         */
        final int[] enqueued;

        FakeCall() {
            this(new int[1]);
        }

        private FakeCall(int[] enqueued) {
            this.enqueued = enqueued;
        }

        public void enqueue(Callback<String> callback) { enqueued[0]++; }
        /**
         * Clones share the counter, so retries enqueued on clones are counted through the
         * original's array.
         */
        public Call<String> clone() { return new FakeCall(enqueued); }
        /**
         * Returns a request for the app host; the raw 304 response above is built on it.
         */
        public Request request() { return new Request.Builder().url(Constant.getUrlHost()).build(); }
        public Response<String> execute() { throw new UnsupportedOperationException(); }
        public boolean isExecuted() { return false; }
        public void cancel() { }
        public boolean isCanceled() { return false; }
        public Timeout timeout() { return Timeout.NONE; }
    }
}
