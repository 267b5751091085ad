package alnovio;

import java.lang.reflect.Field;

/** Robolectric keeps statics between tests: a test that starts the app as a new process drops the connection and account singletons and the old activities' message hubs first. */
public final class FreshProcess {

    private FreshProcess() {
    }

    public static void reset() throws Exception {
        for (Class<?> singleton : new Class<?>[] {ConnectionManager.class, AccountManager.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Field started = SystemMessageHub.class.getDeclaredField("STARTED");
        started.setAccessible(true);
        ((java.util.List<?>) started.get(null)).clear();
        com.telletia.infra.activities.base.BaseActivity.clearSystemMessageListener();
    }
}
