// Backend stand-in: the Social paths (filled in as their screens come into the build).
package com.cytarel.server;

final class Social {
    private Social() {
    }

    static void register(StubServer s, Store st) {
    }

    /** How "me" stands to "other": 1 friends, 0 not. */
    static String friendState(Store st, Store.User me, Store.User other) {
        return "0";
    }
}
