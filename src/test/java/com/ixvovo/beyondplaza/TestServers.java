package com.ixvovo.beyondplaza;

import standin.server.StandInServer;

/** Starts the stand-in server (stubs/) on a free port of this machine and points the app at it. */
public final class TestServers {

    private TestServers() {
    }

    public static StandInServer start() throws Exception {
        StandInServer server = new StandInServer("stubs/data/seed.json");
        int port = server.start(0);
        System.setProperty("app.api_url", "http://127.0.0.1:" + port + "/");
        return server;
    }
}
