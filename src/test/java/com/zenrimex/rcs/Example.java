/*
 * Points the default HTTP proxy at a local PlatformServer, gives a number a voice quota and writes
 * licence.sign. It then runs init and a quota query and prints what comes back. One Sdk.Events is
 * attached to both JRClient and JRPlatform, so its lines hold the init result at index 0 and the
 * quota result at index 1.
 */
package com.zenrimex.rcs;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import standin.PlatformServer;

/**
 * The SDK as an app uses it: init with an app key, then a quota query. Run it with
 * `mvn -B test -Dtest=Example`; it talks only to the stand-in platform on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        PlatformServer platform = new PlatformServer();
        // These are set before any SDK call so the client's HTTP connections go to the server's
        // port.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(platform.getPort()));
        platform.setQuota("13800138000", PlatformServer.VOICE, 5);
        System.out.println("1. platform stand-in on 127.0.0.1:" + platform.getPort());

        Context context = RuntimeEnvironment.getApplication();
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "license.sign"))) {
            out.write("example".getBytes());
        }
        Sdk.Events events = new Sdk.Events();
        JRClient.getInstance().addCallback(events);
        System.out.println("2. JRClient.startInitWithAppkey(context, \"example-app-key\")");
        JRClient.getInstance().startInitWithAppkey(context, "example-app-key");
        // The quota query is sent only after init has reported.
        Sdk.waitFor(() -> !events.lines.isEmpty());
        System.out.println("   onClientInitResult: " + events.lines.get(0));

        JRPlatform.getInstance().addCallback(events);
        System.out.println("3. JRPlatform.queryQuota(\"13800138000\")");
        JRPlatform.getInstance().queryQuota("13800138000");
        // More than one line means the quota result has arrived after the init line.
        Sdk.waitFor(() -> events.lines.size() > 1);
        System.out.println("   queryQuota (result, code, number, voice, video, multi left): " + events.lines.get(1));
        platform.stop();
    }
}
