/*
 * Exercises UnitySdkActivity and UnityCall against the EjoySDK stub. The stub posts init events
 * 100 and 101 to the main looper, so tests call idle before reading what a Recorder heard. The
 * tests cover lifecycle forwarding, a repeat activity brought to front, queuing and replaying init
 * results to handlers, both luaInit overloads, and copying assets to disk.
 */
package com.torbenix.unitysdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.torbenix.ejoysdk.EjoySDK;
import com.torbenix.ejoysdk.export.SDKEventHandler;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UnitySdkTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Records each event as "id=result". */
    static class Recorder implements SDKEventHandler {
        /**
         * Each entry is the event id plus the params' "result" value, for example "101=false" when
         * init ran on a finishing activity.
         */
        final List<String> events = new ArrayList<>();

        @Override
        public void onEvent(int eventId, java.util.Map<String, Object> params) {
            events.add(eventId + "=" + params.get("result"));
        }
    }

    /** A game's activity, hearing the SDK's events. */
    public static class GameActivity extends UnitySdkActivity {
        /**
         * The activity's own SDK events land here, so the test can read them without calling
         * UnityCall.init.
         */
        final Recorder recorder = new Recorder();

        @Override
        protected void onSDKEventHandler(int eventId, java.util.Map<String, Object> params) {
            recorder.onEvent(eventId, params);
        }
    }

    private static void idle() {
        // Runs the init events the EjoySDK stub posted to the main looper; until this runs, no
        // handler has heard them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static UnitySdkActivity start() {
        UnitySdkActivity activity = Robolectric.buildActivity(UnitySdkActivity.class).setup().get();
        idle();
        return activity;
    }

    @Test
    public void startInitsSdkAndForwardsLifecycle() {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity activity = controller.get();
        idle();
        assertSame(activity, EjoySDK.getInstance().getCtx());
        // Setting up the activity alone was enough to init the SDK and make this activity the
        // SDK's current one.
        assertEquals(List.of("100=true", "101=true"), activity.recorder.events);
        Recorder late = new Recorder();
        UnityCall.init(activity, late);
        // The late handler hears both events at once, with no idle, because init has already
        // finished.
        assertEquals(List.of("100=true", "101=true"), late.events);

        // An onDestroy entry in the EjoySDK log shows that the teardown reached the SDK.
        controller.pause().stop().destroy();
        assertFalse(activity.mRepeatCreate);
        assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("EjoySDK").stream()
                .anyMatch(l -> l.msg.startsWith("onDestroy")));
    }

    @Test
    public void broughtToFrontInstanceIsFinishedAndNotForwarded() {
        UnitySdkActivity first = start();
        Intent intent = new Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // This second instance is created with FLAG_ACTIVITY_BROUGHT_TO_FRONT. The first activity
        // stays the SDK's current one, so the repeat's lifecycle never reached the SDK.
        UnitySdkActivity repeat = Robolectric.buildActivity(UnitySdkActivity.class, intent).create().start().get();
        assertTrue(repeat.mRepeatCreate);
        assertTrue(repeat.isFinishing());
        assertSame(first, EjoySDK.getInstance().getCtx());
    }

    @Test
    public void initQueuesHandlersAndStartsOverForNewActivityOrFailure() {
        UnitySdkActivity activity = start();
        Activity next = Robolectric.buildActivity(Activity.class).create().get();
        Recorder a = new Recorder();
        Recorder b = new Recorder();
        // An init for an activity other than the current one starts a new init. b is added while
        // that init is pending and gets the same events after one idle.
        UnityCall.init(next, a);
        UnityCall.init(activity, b);
        // Nothing arrives before idle, because the events wait on the main looper.
        assertTrue(a.events.isEmpty());
        idle();
        assertEquals(List.of("100=true", "101=true"), a.events);
        assertEquals(a.events, b.events);

        next.finish();
        Activity other = Robolectric.buildActivity(Activity.class).create().get();
        other.finish();
        Recorder failed = new Recorder();
        // other is finishing, so the stub answers event 101 with false.
        UnityCall.init(other, failed);
        idle();
        assertEquals(List.of("100=true", "101=false"), failed.events);
        Recorder retry = new Recorder();
        // After a failure, a new init starts instead of replaying the old results, so retry hears
        // nothing until idle.
        UnityCall.init(other, retry);
        assertTrue(retry.events.isEmpty());
        idle();
        assertEquals(2, retry.events.size());
    }

    @Test
    public void luaInitKeepsStateAndRefusesBadState() {
        // The string overload parses both the state and the flag, with "1" turning the Lua
        // extension on, and it answers an empty string.
        assertEquals("", UnityCall.luaInit("42", "1"));
        assertEquals(42, EjoySDK.getInstance().getLuaState());
        assertTrue(EjoySDK.getInstance().isLuaExtEnabled());
        assertTrue(UnityCall.luaInit(7L, false));
        assertEquals(7, EjoySDK.getInstance().getLuaState());
        // A zero state is refused and leaves the kept state at 7.
        assertFalse(UnityCall.luaInit(0L, true));
        assertEquals(7, EjoySDK.getInstance().getLuaState());
        // A state that is not a number throws during parsing.
        assertThrows(NumberFormatException.class, () -> UnityCall.luaInit("L", "0"));
    }

    @Test
    public void copyAssetsToPathCopiesFileAndNestedFolder() throws Exception {
        // start gives the SDK a current activity; the last assertion passes that context straight
        // to FileUtils.copyAssets.
        start();
        String dir = tmp.getRoot().getPath();
        // A single asset file lands in dir under its own name, without the data folder.
        assertEquals("", UnityCall.copyAssetsToPath("data/version.txt", dir));
        assertEquals("1.0.0\n", Files.readString(new File(dir, "version.txt").toPath()));
        // Copying a folder keeps the folder's name, so data and its config subfolder appear under
        // game.
        UnityCall.copyAssetsToPath("data", dir + "/game");
        assertTrue(new File(dir, "game/data/version.txt").isFile());
        assertEquals("{\"debug\":false}\n", Files.readString(new File(dir, "game/data/config/settings.json").toPath()));
        // An asset that does not exist gives false.
        assertFalse(FileUtils.copyAssets(EjoySDK.getInstance().getCtx(), "missing.txt", dir));
    }
}
