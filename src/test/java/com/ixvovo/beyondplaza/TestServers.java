package com.ixvovo.beyondplaza;

import standin.server.StandInServer;

/**
 * The stand-in server (stubs/) on a free port of this machine, with the app pointed at it. One server serves the
 * whole test run, since the app's API clients keep the server URL they were built with; each start() gives it
 * its seeded data again.
 */
public final class TestServers {

    private static StandInServer server;

    private TestServers() {
    }

    public static synchronized StandInServer start() throws Exception {
        // Starting is done under the class lock, and the same server object is returned to every
        // caller.
        if (server == null) {
            server = new StandInServer("stubs/data/seed.json");
            server.start(0);
            // Stops the server when the JVM exits, since no test stops it.
            Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        } else {
            server.state().reset();
        }
        // Set on both branches so the property always matches the running server's port.
        System.setProperty("app.api_url", "http://127.0.0.1:" + server.port() + "/");
        return server;
    }
}
