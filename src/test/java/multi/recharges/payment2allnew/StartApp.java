package multi.recharges.payment2allnew;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android's launcher would, Robolectric being the host, lets the splash pass and prints the
 * screen that then shows. An example, not part of the test suite: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("multi.recharges.payment2allnew");
        Activity splash = Screens.open(launch);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        Activity screen = Screens.next(splash);
        System.out.println("Showing " + screen.getLocalClassName());
        print(screen.findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        String line = indent + view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) line += " #" + view.getResources().getResourceEntryName(view.getId());
        if (view instanceof TextView) line += " \"" + ((TextView) view).getText() + "\" hint: " + ((TextView) view).getHint();
        System.out.println(line);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
