// Backend stand-in: the Misc paths (filled in as their screens come into the build).
package com.cytarel.server;

final class Misc {
    private Misc() {
    }

    static void register(StubServer s, Store st) {
    }
}
