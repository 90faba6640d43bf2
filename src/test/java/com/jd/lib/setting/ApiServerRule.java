package com.jd.lib.setting;

import com.alibaba.fastjson.JSONObject;
import com.jd.lib.setting.server.ApiServer;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.util.List;

/**
 * Runs the API server stand-in for one test: starts it on a free loopback port, points every SDK
 * host at it (system property sdk.host) and stops it afterwards. stop() ends it early, so that
 * requests fail from then on.
 */
public class ApiServerRule extends ExternalResource {
    private ApiServer server;

    @Override
    protected void before() throws IOException {
        server = new ApiServer().start(0);
        System.setProperty("sdk.host", server.getHost());
    }

    @Override
    protected void after() {
        stop();
        System.clearProperty("sdk.host");
    }

    public ApiServer server() {
        return server;
    }

    /** The server's live data (api-server.json as the requests changed it). */
    public JSONObject store() {
        return server.getStore();
    }

    /** The last feedback submission the server accepted, or null. */
    public JSONObject lastFeedback() {
        List<JSONObject> all = server.getFeedbacks();
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    public void stop() {
        server.stop();
    }
}
