package com.telletia.standin;

import java.io.IOException;

/** Lets tests of other packages use the stand-in's test-only hooks: a frame sent unasked, the timed bonus delay, the links file. */
public final class StandInPush {

    private StandInPush() {
    }

    public static void push(GameServerStandIn server, String kind, String... keysAndValues) throws IOException {
        server.pushForTest(kind, keysAndValues);
    }

    /** The lobby timed bonus gets ready this many seconds after login and after each collect. */
    public static void setTimedBonusDelay(GameServerStandIn server, long seconds) {
        server.setTimedBonusDelayForTest(seconds);
    }

    /** The timed bonus's ready notice gets this title. */
    public static void setTimedBonusNoticeTitle(GameServerStandIn server, String title) {
        server.setTimedBonusNoticeTitleForTest(title);
    }

    /** The game settings at login give this links file URL (DynamicLinksUrl). */
    public static void setDynamicLinksUrl(GameServerStandIn server, String url) {
        server.setDynamicLinksUrlForTest(url);
    }
}
