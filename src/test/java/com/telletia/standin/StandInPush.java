package com.telletia.standin;

import java.io.IOException;

/** Lets tests of other packages have the stand-in send a frame unasked (its test-only hook). */
public final class StandInPush {

    private StandInPush() {
    }

    public static void push(GameServerStandIn server, String kind, String... keysAndValues) throws IOException {
        server.pushForTest(kind, keysAndValues);
    }
}
