// Backend stand-in: the Events paths (filled in as their screens come into the build).
package com.cytarel.server;

final class Events {
    private Events() {
    }

    static void register(StubServer s, Store st) {
    }
}
