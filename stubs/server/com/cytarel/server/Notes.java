// Backend stand-in: the Notes paths (filled in as their screens come into the build).
package com.cytarel.server;

final class Notes {
    private Notes() {
    }

    static void register(StubServer s, Store st) {
    }
}
