/*
 * Before each test, creates the temporary folder, reads the port from the server_url string and
 * starts StubServer on that port with the folder as root. After the test, stops the server before
 * TemporaryFolder deletes the folder. Tests call put() to write response files beneath the root.
 */
package com.fenvidor.swag.text.task;

import android.net.Uri;

import com.fenvidor.swag.text.R;

import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import server.StubServer;

/**
 * Runs the stub server on the address the app's setting names, answering from a fresh folder.
 */
public class StubServerRule extends TemporaryFolder {

    private StubServer server;

    @Override
    protected void before() throws Throwable {
        // This must come first, because it creates the folder that getRoot() returns on the next
        // lines.
        super.before();
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort();
        server = StubServer.start(port, getRoot());
    }

    @Override
    protected void after() {
        stop();
        super.after();
    }

    public void stop() {
        // Clearing the field makes a second call do nothing, such as after() running once a test
        // has already called stop().
        if (server != null) server.stop();
        server = null;
    }

    public void put(String name, String body) throws IOException {
        File file = new File(getRoot(), name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
    }
}
