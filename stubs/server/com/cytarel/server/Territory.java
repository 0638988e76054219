// Backend stand-in: the Territory paths (filled in as their screens come into the build).
package com.cytarel.server;

final class Territory {
    private Territory() {
    }

    static void register(StubServer s, Store st) {
    }
}
