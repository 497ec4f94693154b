package server;

import app.name.UserSession;

/**
 * Test glue: one stand-in server for the test JVM (the app's http services keep the base URL
 * they were built with), emptied (data and call log) for each test, with the app's default host
 * setting pointed at it.
 */
public final class StandInHost {

    private static StandInServer server;

    private StandInHost() {
    }

    /** Call once the Application has started: it sets its own default host on start. */
    public static synchronized StandInServer start() {
        if (server == null) {
            server = StandInServer.start();
        }
        server.store().clear();
        server.forgetCalls();
        UserSession.setDefaultHost(server.url());
        return server;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }
}
