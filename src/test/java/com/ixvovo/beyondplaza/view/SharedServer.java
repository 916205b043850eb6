package com.ixvovo.beyondplaza.view;

import com.ixvovo.beyondplaza.TestServers;

import standin.server.StandInServer;

/** The test run's one stand-in server (see TestServers). */
public final class SharedServer {

    private SharedServer() {
    }

    public static StandInServer get() throws Exception {
        return TestServers.start();
    }
}
