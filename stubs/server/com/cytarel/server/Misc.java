// Backend stand-in: the agreement pages, help, feedback, system messages, channels and versions.
package com.cytarel.server;

final class Misc {
    private Misc() {
    }

    static void register(StubServer s, Store st) {
        s.on("Agreement/userPrivacy", r -> new StubServer.Page("隐私政策",
                "我们只收集提供服务所需的信息：手机号、你发布的纸条和轰趴、你所在的位置。你的信息不会出售给任何第三方。"));
        s.on("Agreement/userAgreement", r -> new StubServer.Page("用户协议",
                "请文明发布内容，不得发布违法、骚扰或虚假信息。违反协议的内容会被删除，账号可能被停用。"));
    }
}
