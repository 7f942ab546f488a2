/*
 * Drives the Xiaohongshu VendorSDK through its JSON calls the way the host does. The init helper
 * hands the vendor a config and two listeners and then runs INIT_VENDOR as call id 1; every async
 * result lands in results as "id json". installXhs fakes an installed Xiaohongshu share screen in
 * Robolectric's package manager. With it, tests check platform support and the share Intent the
 * vendor starts, with and without the app, an appKey or an activity.
 */
package com.torbenix.unisdk.xiaohongshu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.torbenix.ejoysdk.EjoySDK;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VendorSDKTest {
    /**
     * This is the success reply expected for any async call; failures carry code -1, with an
     * error_code and error_msg in the body.
     */
    private static final String OK = "{\"code\":0,\"body\":{\"result\":\"\"}}";
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final VendorSDK vendor = new VendorSDK();
    private final List<String> results = new ArrayList<>();
    private boolean inited;

    // 宿主（统一 SDK）的做法：init，然后 INIT_VENDOR
    private void init(Activity a, String config) throws Exception {
        EjoySDK.getInstance().onCreate(activity);
        // Only the vendor gets a: EjoySDK is always given the test activity, so in noActivityFails
        // the SDK still has a current activity while the vendor has none.
        vendor.init(a, new JSONObject(config), () -> inited = true, (name, id, json, b) -> results.add(id + " " + json));
        vendor.jsonAsyncCall("INIT_VENDOR", 1, "", null);
    }

    private void installXhs() throws Exception {
        ComponentName c = new ComponentName("com.xingin.xhs", "com.xingin.xhs.Share");
        IntentFilter f = new IntentFilter(Intent.ACTION_SEND);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        // Any MIME type is accepted, so the filter matches whatever type the vendor's share Intent
        // carries.
        f.addDataType("*/*");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(c);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(c, f);
    }

    private static JSONObject image(String path) throws Exception {
        return new JSONObject().put("type", "image_url").put("data", path);
    }

    private String support() {
        return vendor.jsonSyncCall("SYNC_IS_PLATFORM_SUPPORT", "{}", null);
    }

    @Test
    public void initTellsListener() throws Exception {
        init(activity, "{\"appKey\":\"k\"}");
        assertTrue(inited);
    }

    @Test
    public void initVendorRegistersAppKey() throws Exception {
        init(activity, "{\"appKey\":\"k\"}");
        // The second init has no appKey and gives a second result under id 1, this time a failure.
        init(activity, "{}");
        assertEquals(List.of("1 " + OK, "1 {\"code\":-1,\"body\":{\"error_code\":\"-1\",\"error_msg\":\"appKey is empty\"}}"), results);
    }

    @Test
    public void shareSendsNoteToXhs() throws Exception {
        installXhs();
        init(activity, "{\"appKey\":\"k\"}");
        File img = new File(activity.getCacheDir(), "a.png");
        assertTrue(img.createNewFile());
        JSONArray media = new JSONArray().put(image("file://" + img)).put(image("/none.png"));
        vendor.jsonAsyncCall("ASYNC_SHARE_TO_PLATFORM", 2, new JSONObject().put("title", "T").put("message", "Hi")
                .put("content_url", "u").put("media", media).toString(), null);
        // Index 1 is used because index 0 holds the INIT_VENDOR result.
        assertEquals("2 " + OK, results.get(1));
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.xingin.xhs", sent.getPackage());
        assertEquals("T", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        // The message and content_url are joined by a newline, and the title goes to the subject.
        assertEquals("Hi\nu", sent.getStringExtra(Intent.EXTRA_TEXT));
        // The expected uri is the file provider authority followed by the file's absolute path.
        assertEquals(Uri.parse("content://com.pelterex.com.ejoy.fileprovider" + img), sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareWithoutAppFailsAndMissingImageLeavesNoMedia() throws Exception {
        init(activity, "{\"appKey\":\"k\"}");
        String note = new JSONObject().put("content_url", "u").put("media", new JSONArray().put(image("/none.png"))).toString();
        vendor.jsonAsyncCall("ASYNC_SHARE_TO_PLATFORM", 2, note, null);
        // With no app taking the share, the call fails with error_code -3; after installXhs, the
        // same note is sent again under id 3.
        assertEquals("2 {\"code\":-1,\"body\":{\"error_code\":\"-3\",\"error_msg\":\"no app takes the note\"}}", results.get(1));
        installXhs();
        vendor.jsonAsyncCall("ASYNC_SHARE_TO_PLATFORM", 3, note, null);
        assertEquals("3 " + OK, results.get(2));
        Intent sent = shadowOf(activity).getNextStartedActivity();
        // With no message, the text is the content_url alone.
        assertEquals("u", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertNull(sent.getExtras().get(Intent.EXTRA_STREAM));
    }

    @Test
    public void supportOnlyWithXhsInstalled() throws Exception {
        init(activity, "{}");
        assertEquals("{\"support\":false}", support());
        installXhs();
        // Support is checked on each call, so installing the app after init changes the answer.
        assertEquals("{\"support\":true}", support());
    }

    @Test
    public void noActivityFails() throws Exception {
        installXhs();
        init(null, "{\"appKey\":\"k\"}");
        vendor.jsonAsyncCall("ASYNC_SHARE_TO_PLATFORM", 2, "{}", null);
        String fail = " {\"code\":-1,\"body\":{\"error_code\":\"7099010\",\"error_msg\":\"activity is nil\"}}";
        // With no activity, INIT_VENDOR and the share both fail with the same body, and support
        // stays false even though the app is installed.
        assertEquals(List.of("1" + fail, "2" + fail), results);
        assertEquals("{\"support\":false}", support());
    }

    @Test
    public void unknownCallTypeGivesNoResult() throws Exception {
        init(activity, "{}");
        vendor.jsonAsyncCall("NONE", 2, "{}", null);
        // The unknown async type adds nothing after the INIT_VENDOR result, and the unknown sync
        // type answers null.
        assertEquals(1, results.size());
        assertNull(vendor.jsonSyncCall("NONE", "{}", null));
    }
}
