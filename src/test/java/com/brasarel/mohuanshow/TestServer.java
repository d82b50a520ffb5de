package com.brasarel.mohuanshow;

import com.brasarel.mohuanshow.api.ApiClient;
import com.brasarel.mohuanshow.stubserver.StubApiServer;

/**
 * Test helper: starts the API server of stubs/ in-process on a free port of 127.0.0.1 (once) and
 * points ApiClient at it.
 */
public final class TestServer {

    private static StubApiServer server;

    private TestServer() {
    }

    public static synchronized StubApiServer start() throws Exception {
        if (server == null) {
            server = StubApiServer.start(0);
        }
        ApiClient.baseUrl = server.getBaseUrl();
        return server;
    }
}
