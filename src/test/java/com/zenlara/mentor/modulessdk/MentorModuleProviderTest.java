/*
 * Exercises MentorModuleProvider end to end against a MockWebServer that stands for both the dev
 * and production bases. Each test queues canned replies, builds a provider, then checks the
 * recorded requests in order or the exception thrown. The tests expect the first character of the
 * key to pick the base and be stripped before the key is sent. They expect the constructor itself
 * to send the PUT registration and getModules to send the GET for the list. Replies are served
 * first in, first out, so the order of reply calls must match the order of requests.
 */
package com.zenlara.mentor.modulessdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import com.zenlara.mentor.modulessdk.network.exception.InitializationException;
import com.zenlara.mentor.modulessdk.network.exception.InvalidKeyException;
import com.zenlara.mentor.modulessdk.network.exception.ModuleInitializationException;
import com.zenlara.mentor.modulessdk.network.exception.ModuleListException;
import com.zenlara.mentor.modulessdk.network.model.MentorModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Locale;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class MentorModuleProviderTest {

    /**
     * Registration reply with both ids present; the tests show that a reply without them, such as
     * "{}", makes getModules fail later.
     */
    private static final String REGISTERED = "{\"nautoUserId\":\"alice\",\"zenlaraUserId\":\"z1\"}";

    /**
     * JUnit builds a fresh test instance for every test, so each test gets its own server and its
     * own request count.
     */
    private final MockWebServer server = new MockWebServer();
    private Context context;

    @Before
    public void setUp() throws Exception {
        server.start();
        // Both bases point at the same server with different path prefixes, so a recorded path
        // shows which base the provider chose.
        System.setProperty("zenlara.dev.url", server.url("/dev/").toString());
        System.setProperty("zenlara.pro.url", server.url("/prod/").toString());
        context = RuntimeEnvironment.getApplication();
        // The provider is expected to send this value as the device-id header.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Queues one reply; MockWebServer hands out queued replies in the order requests arrive.
     */
    private void reply(int code, String body) {
        server.enqueue(new MockResponse().setResponseCode(code).setBody(body));
    }

    @Test
    public void registersUserThenGetsModulesFromDevServer() throws Exception {
        // Two registration replies, one for each constructor, then the module list for alice's
        // getModules call.
        reply(200, REGISTERED);
        reply(200, REGISTERED);
        reply(200, "[{\"id\":\"m1\",\"name\":\"Intro\"},{\"id\":\"m2\",\"name\":\"Focus\"}]");

        MentorModuleProvider alice = new MentorModuleProvider(context, "sKEY", "alice");
        // Built only to check that a second provider does not change the key or user that alice's
        // provider sends.
        new MentorModuleProvider(context, "sOTHER", "bob");
        List<MentorModule> modules = alice.getModules();

        assertEquals(2, modules.size());
        assertEquals("m2", modules.get(1).getId());
        assertEquals("Focus", modules.get(1).getName());
        // The leading 's' selects /dev/ and is dropped, so "sKEY" reaches the x-api-key header as
        // "KEY".
        RecordedRequest register = server.takeRequest();
        assertEquals("PUT", register.getMethod());
        assertEquals("/dev/nauto/v1/users/alice", register.getPath());
        assertEquals("KEY", register.getHeader("x-api-key"));
        assertEquals("device-1", register.getHeader("device-id"));
        assertEquals("Android", register.getHeader("ED_OS_PLATFORM"));
        assertEquals("35", register.getHeader("ED_OS_VERSION"));
        assertEquals("MentorModulesSDK", register.getHeader("ED_APP"));
        assertEquals(Locale.getDefault().toString(), register.getHeader("ED_LOCALE"));
        assertEquals(Constants.SDK_VERSION, register.getHeader("ED_APP_VERSION"));
        // Skips bob's registration request.
        server.takeRequest();
        RecordedRequest list = server.takeRequest();
        assertEquals("GET", list.getMethod());
        // The list request must still carry alice's path and key, not bob's user or "OTHER".
        assertEquals("/dev/nauto/v1/users/alice/modules", list.getPath());
        assertEquals("KEY", list.getHeader("x-api-key"));
    }

    @Test
    public void sixArgumentConstructorSendsLocaleFieldsToProductionServer() throws Exception {
        // Only registration is answered; the constructor alone must send it, or takeRequest would
        // wait.
        reply(200, REGISTERED);

        // A leading 'P' selects /prod/, and the three extra arguments are expected as form fields
        // in the registration body.
        new MentorModuleProvider(context, "PKEY", "alice", "en", "US", "Europe/Paris");

        RecordedRequest register = server.takeRequest();
        assertEquals("/prod/nauto/v1/users/alice", register.getPath());
        assertEquals("KEY", register.getHeader("x-api-key"));
        assertTrue(register.getHeader("Content-Type").startsWith("application/x-www-form-urlencoded"));
        String form = register.getBody().readUtf8();
        assertTrue(form, form.contains("language=en"));
        assertTrue(form, form.contains("countryCode=US"));
        // The body is URL-encoded, so the slash in Europe/Paris arrives as %2F.
        assertTrue(form, form.contains("timezone=Europe%2FParis"));
    }

    @Test
    public void badKeysThrowInvalidKeyAndSendNothing() {
        // Null, empty, a bare prefix with nothing after it, and an unknown prefix letter must all
        // be refused before any request is sent.
        for (String key : new String[] {null, "", "s", "P", "xKEY"}) {
            assertThrows(key, InvalidKeyException.class, () -> new MentorModuleProvider(context, key, "alice"));
        }
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void failedModuleReplyGivesModuleListExceptionWithCode() throws Exception {
        reply(200, REGISTERED);
        // Registration succeeds, so this 404 answers the module-list GET, and the status code must
        // appear in the exception message.
        reply(404, "no such user");
        MentorModuleProvider provider = new MentorModuleProvider(context, "sKEY", "alice");

        ModuleListException e = assertThrows(ModuleListException.class, provider::getModules);
        assertTrue(e.getMessage(), e.getMessage().startsWith("{code:404, errorMessage:"));
    }

    @Test
    public void missingServerIdsOrEmptyUserThrowInitialization() throws Exception {
        // The reply "{}" holds neither id; the constructor still succeeds and the failure is
        // expected only from getModules.
        reply(200, "{}");
        MentorModuleProvider unregistered = new MentorModuleProvider(context, "sKEY", "alice");
        assertThrows(InitializationException.class, unregistered::getModules);

        reply(200, REGISTERED);
        // An empty user id still registers, but getModules must refuse it.
        MentorModuleProvider noUser = new MentorModuleProvider(context, "sKEY", "");
        assertThrows(InitializationException.class, noUser::getModules);
        // Two requests are the two registrations only, so neither getModules call may reach the
        // server.
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void registrationWithoutBodyOrRefusedThrowsModuleInitialization() {
        // A 204 carries no body, so even this success code is expected to fail registration, with
        // the fixed text Error as the message.
        server.enqueue(new MockResponse().setResponseCode(204));
        reply(401, "invalid api key");

        // Each constructor takes the next queued reply: the first gets the 204, the second the
        // 401.
        ModuleInitializationException e = assertThrows(ModuleInitializationException.class,
                () -> new MentorModuleProvider(context, "sKEY", "alice"));
        assertEquals("{code:204, errorMessage:Error}", e.getMessage());
        e = assertThrows(ModuleInitializationException.class,
                () -> new MentorModuleProvider(context, "sKEY", "alice"));
        assertTrue(e.getMessage(), e.getMessage().startsWith("{code:401, errorMessage:"));
    }
}
