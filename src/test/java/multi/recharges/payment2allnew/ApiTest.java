/*
 * Robolectric tests that drive Login, Registration, ForgotPassword and Dashboard against the local
 * ApiServer. A new server is started before each test and stopped after it, so registered users
 * never carry over between tests. Helpers type into fields, click the shared submit button and run
 * the main looper until the loader dialog closes. The tests then check toasts, saved preferences
 * and the screen each one started.
 */
package multi.recharges.payment2allnew;

import static multi.recharges.payment2allnew.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import multi.recharges.payment2allnew.externalactivity.*;
import multi.recharges.payment2allnew.library.Preferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.ApiServer;

/** The jobs that talk to the recharge API, against the stand-in server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // start reads src/main/res/values/strings.xml by a relative path, so the tests must run
        // with the project root as working directory.
        server = ApiServer.start();
    }

    @After
    public void stopServer() {
        // A delay of 0 closes the server at once, which also frees its port for the next test's
        // server.
        server.stop(0);
    }

    /** Registers as a new user would, from Login's link; gives the Registration screen. */
    private static Activity register(String username) throws Exception {
        Activity login = open(Login.class);
        click(login, R.id.regisLink);
        // Consumes the intent Login sent for the registration link and opens that screen from it.
        Activity registration = next(login);
        ((Spinner) registration.findViewById(R.id.userType)).setSelection(2);
        type(registration, R.id.name, "Ann Stores");
        type(registration, R.id.email, "ann@example.com");
        type(registration, R.id.mobile, "9876543210");
        type(registration, R.id.username, username);
        // The password is the last field, so sending it submits the whole form; on success
        // Registration starts Login, which callers open with next.
        send(registration, R.id.password, "secret");
        return registration;
    }

    /** Types into the field, clicks the screen's button and waits for the server's answer. */
    private static void send(Activity screen, int field, String value) throws Exception {
        type(screen, field, value);
        // R.id.Button is the submit id that Login, Registration and ForgotPassword share.
        click(screen, R.id.Button);
        awaitAnswer();
    }

    private static void logIn(Activity login, String username, String password) throws Exception {
        type(login, R.id.Username, username);
        send(login, R.id.Password, password);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void registeredUserLogsInToDashboard() throws Exception {
        // next opens the Login screen that Registration started after its successful answer.
        Activity login = next(register("ann"));
        assertEquals("Registration successful. Please login.", getTextOfLatestToast());
        logIn(login, "ann", "secret");
        // The server gives every new user an amount of "0", which Login passes to Dashboard.
        assertEquals("Balance: 0", text(next(login), R.id.balance));
        Preferences pref = new Preferences(login);
        assertEquals("0", pref.get("BALANCE"));
        // The fresh server numbers users as its map size plus one, so the first user is "1".
        assertEquals("1", pref.get("USERID"));
        assertEquals("Ann Stores", pref.get("BUSINESS_NAME"));
        assertEquals("Distributor", pref.get("USERTYPE"));
        // The token is a random UUID, so only its presence can be checked.
        assertFalse(pref.get("Token").isEmpty());
    }

    @Test
    public void rememberMeFillsTheNextLoginUntilUnchecked() throws Exception {
        Activity login = open(Login.class);
        ((CheckBox) login.findViewById(R.id.checkBox)).setChecked(true);
        // No user is registered in this test, so the server refuses this login; the name is
        // expected to be remembered anyway.
        logIn(login, "ann", "secret");
        Activity again = open(Login.class);
        assertEquals("ann", text(again, R.id.Username));
        // Joining both strings checks at once that the password field is empty and that no
        // "Password" preference was stored.
        assertEquals("", text(again, R.id.Password) + new Preferences(login).get("Password"));
        CheckBox box = again.findViewById(R.id.checkBox);
        assertTrue(box.isChecked());
        box.setChecked(false);
        // Logging in with the box unchecked is expected to clear the remembered name for the next
        // Login.
        logIn(again, "ann", "secret");
        Activity third = open(Login.class);
        assertEquals("", text(third, R.id.Username) + text(third, R.id.Password));
        assertFalse(((CheckBox) third.findViewById(R.id.checkBox)).isChecked());
    }

    @Test
    public void wrongPasswordToastsTheReasonAndStaysOnLogin() throws Exception {
        Activity login = next(register("ann"));
        logIn(login, "ann", "wrong");
        assertEquals("Invalid username or password.", getTextOfLatestToast());
        // No started activity means Dashboard was never opened.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void takenUsernameIsRefused() throws Exception {
        register("ann");
        Activity registration = register("ann");
        assertEquals("Username already exists.", getTextOfLatestToast());
        // After the refusal Registration stays open instead of moving to Login.
        assertFalse(registration.isFinishing());
    }

    @Test
    public void forgotPasswordAnswersUnknownThenKnownUser() throws Exception {
        Activity login = next(register("ann"));
        click(login, R.id.forgotPass);
        Activity forgot = next(login);
        // ForgotPassword takes the username in the field with id email.
        send(forgot, R.id.email, "bob");
        assertEquals("No user with this username.", getTextOfLatestToast());
        // Nothing is started after a refusal, so the next intent read is the one from the
        // successful request.
        assertNull(shadowOf(forgot).getNextStartedActivity());
        send(forgot, R.id.email, "ann");
        assertEquals("Your password has been sent to ann@example.com.", getTextOfLatestToast());
        assertOpened(forgot, Login.class);
    }

    @Test
    public void loginWithoutNetworkToastsAndSendsNothing() throws Exception {
        // With no active network info, isNetworkConnectedAvail is false.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        Activity login = open(Login.class);
        type(login, R.id.Username, "ann");
        type(login, R.id.Password, "secret");
        // click rather than send, because no loader appears for awaitAnswer to wait on.
        click(login, R.id.Button);
        assertEquals("Please check your internet connection.", getTextOfLatestToast());
        // No dialog at all means the loader never showed, so no request was made.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void serverDownToastsTheError() throws Exception {
        // Stopping the server before any request makes every connection fail.
        server.stop(0);
        String serviceProvider = "Something is wrong please contact to service provider.";
        register("ann");
        // Registration and ForgotPassword answer any error with the same fixed message.
        assertEquals(serviceProvider, getTextOfLatestToast());
        Activity forgot = open(ForgotPassword.class);
        send(forgot, R.id.email, "ann");
        assertEquals(serviceProvider, getTextOfLatestToast());
        logIn(open(Login.class), "ann", "secret");
        // Login instead toasts the error itself, whose text begins with Volley's class name for a
        // failed connection.
        assertTrue(getTextOfLatestToast().startsWith("com.android.volley.NoConnectionError"));
    }
}
