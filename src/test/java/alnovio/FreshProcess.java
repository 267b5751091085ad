package alnovio;

import java.lang.reflect.Field;

/** Robolectric keeps statics between tests: a test that starts the app as a new process drops the connection, network, account and sign-in singletons, the Facebook and Google SDKs' memory (it reloads what it kept) and the old activities' message hubs first. */
public final class FreshProcess {

    private FreshProcess() {
    }

    public static void reset() throws Exception {
        for (Class<?> singleton : new Class<?>[] {ConnectionManager.class, AccountManager.class, SocialLoginManager.class}) {
            clear(singleton, null, "instance", null);
        }
        clear(com.telletia.infra.application.BaseApplication.class, com.telletia.infra.application.BaseApplication.getInstance(), "network", null);
        clear(FacebookManager.class, null, "userDetails", null);
        clear(com.facebook.AccessToken.class, null, "current", null);
        clear(com.facebook.FacebookSdk.class, null, "initialized", false);
        clear(com.google.android.gms.auth.api.signin.GoogleSignIn.class, null, "account", null);
        Field started = SystemMessageHub.class.getDeclaredField("STARTED");
        started.setAccessible(true);
        ((java.util.List<?>) started.get(null)).clear();
        com.telletia.infra.activities.base.BaseActivity.clearSystemMessageListener();
    }

    static void clear(Class<?> type, Object owner, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }
}
