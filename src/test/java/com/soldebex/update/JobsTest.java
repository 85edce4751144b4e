/*
 * Runs three Robolectric tests against the app's helper classes: a status toast's position,
 * duration and colours; an uncaught-exception handler that saves each crash to a Parse server and
 * exits with status 2; and a connectivity check. The shadow toast and shadow connectivity manager
 * let each test read back what the helper did without a device.
 */
package com.soldebex.update;

import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowNetworkInfo.newInstance;

import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.*;
import android.view.Gravity;
import android.widget.*;
import com.parse.*;
import com.soldebex.update.utils.*;
import java.security.Permission;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    private final android.app.Application context = RuntimeEnvironment.getApplication();

    @Test
    public void statusToastShowsMessageWhiteOnDarkestGreyAtBottom() {
        var tasty = new TastyToast(context);
        // The colours and text set here are expected to be replaced, since the checks below
        // require white text and the darkest-grey background from createStatusToast, and no text
        // view exists until that call.
        tasty.setBackgroundColor(1);
        tasty.setTextColor(1);
        tasty.setText("lost");
        assertNull(tasty.getTextView());
        tasty.createStatusToast("Update ready");
        var toast = ShadowToast.getLatestToast();
        assertEquals(Toast.LENGTH_LONG, toast.getDuration());
        assertEquals(Gravity.BOTTOM, toast.getGravity());
        assertEquals(50, toast.getYOffset());
        var layout = (LinearLayout) toast.getView();
        var tv = (TextView) layout.getChildAt(0);
        assertEquals("Update ready", tv.getText().toString());
        assertEquals(0xFFFFFFFF, tv.getCurrentTextColor());
        assertEquals(context.getColor(R.color.text_darkest_grey), ((ColorDrawable) layout.getBackground()).getColor());
    }

    // Needs the Parse Server that .ci/run starts.
    @Test
    public void crashIsSavedToParseThenExitsWithStatus2() throws Exception {
        Parse.initialize(new Parse.Configuration.Builder(context)
                .applicationId("update").server("http://127.0.0.1:1337/parse/").build());
        Thread.setDefaultUncaughtExceptionHandler(new BaseExceptionHandler());
        var text = "crash " + UUID.randomUUID();
        var exits = new ArrayList<Integer>();
        // checkExit records the status and throws so that System.exit cannot end the test JVM,
        // while the empty checkPermission lets the manager be set back to null afterwards.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission permission) {}
            public void checkExit(int status) { exits.add(status); throw new SecurityException(); }
        });
        // The second exception has a null message, so it is found by its toString text and must be
        // saved without a Message field.
        for (var crash : new RuntimeException[] {new IllegalStateException(text),
                new IllegalStateException() { public String toString() { return "null message " + text; } }}) {
            var thread = new Thread(() -> { throw crash; });
            thread.start();
            // Joining makes the handler save the crash and attempt its exit before the next crash
            // starts and before the assertions read the exit list.
            thread.join();
        }
        // The manager and handler are cleared before asserting, so a failed check leaves neither
        // in place for later tests.
        System.setSecurityManager(null);
        Thread.setDefaultUncaughtExceptionHandler(null);
        assertEquals(List.of(2, 2), exits);
        var saved = ParseQuery.getQuery("UncaughtException").whereEqualTo("Message", text).getFirst();
        assertEquals("java.lang.IllegalStateException: " + text, saved.getString("Exception"));
        saved = ParseQuery.getQuery("UncaughtException").whereEqualTo("Exception", "null message " + text).getFirst();
        assertFalse(saved.has("Message"));
    }

    @Test
    public void networkCheckIsTrueOnlyWhenActiveNetworkIsConnected() {
        var manager = Shadows.shadowOf(context.getSystemService(ConnectivityManager.class));
        manager.setActiveNetworkInfo(newInstance(DetailedState.CONNECTED, 1, 0, true, State.CONNECTED));
        assertTrue(NetworkUtils.hasNetworkConnection(context));
        // A network that is still connecting counts as unconnected, and a null active network
        // gives false instead of throwing.
        manager.setActiveNetworkInfo(newInstance(DetailedState.CONNECTING, 1, 0, true, State.CONNECTING));
        assertFalse(NetworkUtils.hasNetworkConnection(context));
        manager.setActiveNetworkInfo(null);
        assertFalse(NetworkUtils.hasNetworkConnection(context));
    }
}
