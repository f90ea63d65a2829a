/*
 * Runs a mosquitto process on a free loopback port with anonymous access and no persistence, and
 * returns from the constructor only once the port accepts a connection. close() destroys the
 * process and waits for it to exit, so an instance works in try-with-resources or in test setup
 * and teardown.
 */
package com.dalmeza;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

/** Debian's mosquitto broker on a free loopback port, for the MQTT tests. */
final class MosquittoBroker implements AutoCloseable {
    final int port;
    private final Process process;

    MosquittoBroker() throws IOException, InterruptedException {
        // Binding port 0 lets the OS pick a free port, which is noted and then released for the
        // broker to bind.
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        File config = File.createTempFile("mosquitto", ".conf");
        config.deleteOnExit();
        Files.write(config.toPath(), ("listener " + port + " 127.0.0.1\nallow_anonymous true\npersistence false\n").getBytes());
        // Uses the absolute path when that file exists, otherwise leaves the lookup to the PATH.
        String binary = new File("/usr/sbin/mosquitto").exists() ? "/usr/sbin/mosquitto" : "mosquitto";
        process = new ProcessBuilder(binary, "-c", config.getPath()).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // Up to 100 connection attempts 50 ms apart, about five seconds, returning on the first
        // one that succeeds.
        for (int i = 0; i < 100; i++) {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                return;
            } catch (IOException notYet) {
                Thread.sleep(50);
            }
        }
        // On timeout the process is stopped before failing, so no broker is left running.
        process.destroy();
        throw new IOException("mosquitto did not start on port " + port);
    }

    @Override
    public void close() throws InterruptedException {
        process.destroy();
        // Waiting for exit means the process is gone when close returns, before the next broker
        // starts.
        process.waitFor();
    }
}
