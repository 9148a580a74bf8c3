/*
 * Robolectric tests of navigation and input checks that need no server: the splash's delayed move
 * to Login, Login's links, the Back buttons, the privacy screen's action bar and the validation
 * toasts. Each validation test ends by asserting that no dialog was ever shown, which means the
 * loader never appeared and nothing was sent.
 */
package multi.recharges.payment2allnew;

import static multi.recharges.payment2allnew.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import java.time.Duration;

import multi.recharges.payment2allnew.externalactivity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Opens a fresh Login on each call, so every intent read comes from that one click.
     */
    private static Intent clickOnLogin(int id) {
        Login login = open(Login.class);
        click(login, id);
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void splashOpensLogin() {
        AppLoncher splash = open(AppLoncher.class);
        // Advances the main looper's clock by 1200 ms, so the test passes only if the splash posts
        // its move to Login with a delay of at most that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertOpened(splash, Login.class);
    }

    @Test
    public void loginLinksOpenTheirScreensAndPages() {
        assertEquals(ForgotPassword.class.getName(), clickOnLogin(R.id.forgotPass).getComponent().getClassName());
        assertEquals(Registration.class.getName(), clickOnLogin(R.id.regisLink).getComponent().getClassName());
        // Terms and privacy open as ACTION_VIEW intents for web pages, not as app screens.
        Intent terms = clickOnLogin(R.id.termcondition);
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals("http://portal.example/HomePage/download", terms.getDataString());
        assertEquals("http://portal.example/HomePage/privacy", clickOnLogin(R.id.privacypolicy).getDataString());
    }

    @Test
    public void backReturnsToLogin() {
        Activity forgot = open(ForgotPassword.class);
        click(forgot, R.id.Back);
        assertOpened(forgot, Login.class);
        Activity registration = open(Registration.class);
        click(registration, R.id.Back);
        assertOpened(registration, Login.class);
    }

    @Test
    public void privacyPolicyOpens() {
        // A non-null support action bar shows that the screen was built as an AppCompat activity
        // and set up without error.
        assertNotNull(open(Privacypolicy.class).getSupportActionBar());
    }

    @Test
    public void loginAsksForBothFieldsAndSendsNothing() {
        Login login = open(Login.class);
        click(login, R.id.Button);
        assertEquals("Please Enter Username.", getTextOfLatestToast());
        type(login, R.id.Username, "ann");
        // With a username typed, the next missing field reported is the password, so the username
        // is checked first.
        click(login, R.id.Button);
        assertEquals("Please Enter Password.", getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void forgotPasswordAsksForUsernameAndSendsNothing() {
        click(open(ForgotPassword.class), R.id.Button);
        assertEquals("Please enter valid username.", getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void registrationChecksEachFieldInTurnAndSendsNothing() {
        Registration registration = open(Registration.class);
        click(registration, R.id.Button);
        assertEquals("Please select user type.", getTextOfLatestToast());
        ((Spinner) registration.findViewById(R.id.userType)).setSelection(1);
        // fields, values and toasts are read in parallel: step i types values[i] into fields[i],
        // where null types nothing and the 0 is never used, and then expects toasts[i] for the
        // next check that fails. For example, step 3 types "98765" and gets the ten-digit message,
        // and step 4 types all ten digits and moves on to the username.
        int[] fields = {0, R.id.name, R.id.email, R.id.mobile, R.id.mobile, R.id.username};
        String[] values = {null, "Ann Stores", "ann@example.com", "98765", "9876543210", "ann"};
        String[] toasts = {"Please enter your name.", "Invalid email address.", "Please enter your mobile number.",
                "Please enter ten digit mobile number.", "Please enter username.", "Please enter password."};
        for (int i = 0; i < fields.length; i++) {
            if (values[i] != null) type(registration, fields[i], values[i]);
            click(registration, R.id.Button);
            assertEquals(toasts[i], getTextOfLatestToast());
        }
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void registrationUsernameDropsSpaces() {
        Registration registration = open(Registration.class);
        type(registration, R.id.username, " an n ");
        // Spaces are removed as they are typed, inner ones included, so " an n " becomes "ann".
        assertEquals("ann", ((EditText) registration.findViewById(R.id.username)).getText().toString());
    }
}
