package stubs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * STAND-IN for an ELM327 OBD-II Bluetooth adapter plugged into a car, a device this machine lacks.
 * It serves one RFCOMM link (the streams of a Robolectric BluetoothSocket, see
 * ShadowElm327Device): it reads the commands the app writes, each ended by CR, and answers like an
 * ELM327 from a simulated engine: AT commands (ATZ resets to echo on with a banner, ATE/ATS/ATH/ATL
 * switch echo, spaces, headers and linefeeds, ATRV reads the battery voltage, other AT commands
 * answer OK), 0100 with the supported-PID mask, and Mode 01 requests for rpm, speed, coolant,
 * intake, throttle, load, MAP, oil and fuel, each reply ended by the ">" prompt; "NO DATA" for PIDs
 * it lacks and "?" for what it does not understand. The engine state advances with time unless a
 * caller holds it, and callers can mute the adapter or unplug it.
 */
public final class Elm327StandIn {
    /** The simulated engine every link answers from. */
    public static final class Engine {
        public volatile float rpm = 850f;
        public volatile float speed = 0f;
        public volatile float coolant = 20f;
        public volatile float intake = 25f;
        public volatile float throttle = 0f;
        public volatile float load = 20f;
        public volatile float map = 35f;
        public volatile float oil = 20f;
        public volatile float fuel = 62f;
        public volatile float voltage = 14.1f;
        /** While held, the values stay as callers set them. */
        public volatile boolean held;
        private final long start = System.currentTimeMillis();

        /** Warms up and drives a slow 30 s cycle of accelerating and cruising. */
        synchronized void advance() {
            if (held) {
                return;
            }
            double t = (System.currentTimeMillis() - start) / 1000.0;
            double phase = (t % 30.0) / 30.0;
            throttle = (float) (phase < 0.5 ? 20 + 50 * phase : 15);
            speed = (float) (phase < 0.5 ? 120 * phase : 60 - 40 * (phase - 0.5));
            rpm = (float) Math.max(800, 800 + speed * 40 + throttle * 10);
            load = (float) Math.min(100, 15 + throttle);
            map = (float) Math.min(250, 30 + throttle * 1.5);
            coolant = (float) Math.min(90, 20 + t * 2);
            oil = (float) Math.min(100, 20 + t * 1.5);
            fuel = (float) Math.max(0, 62 - t / 600.0);
            voltage = rpm > 0 ? 14.1f : 12.6f;
        }
    }

    public static final Engine ENGINE = new Engine();
    /** While muted the adapter reads commands and answers none. */
    public static volatile boolean muted;
    /** Every command received, in order, as the adapter's activity log. */
    public static final List<String> received = Collections.synchronizedList(new ArrayList<>());

    private final InputStream commands;
    private final OutputStream replies;
    private final Thread thread;
    private boolean echo = true;
    private boolean spaces = true;
    private boolean headers;
    private boolean linefeeds;
    private boolean searching;

    Elm327StandIn(InputStream commands, OutputStream replies) {
        this.commands = commands;
        this.replies = replies;
        this.thread = new Thread(this::serve, "elm327-stand-in");
        this.thread.setDaemon(true);
    }

    void start() {
        thread.start();
    }

    /** Drops the link: both streams close and the serving thread ends. */
    void unplug() {
        thread.interrupt();
        try {
            commands.close();
            replies.close();
        } catch (IOException ignored) {
        }
    }

    private void serve() {
        StringBuilder line = new StringBuilder();
        try {
            int b;
            while (!Thread.currentThread().isInterrupted() && (b = commands.read()) != -1) {
                if (b == '\r' || b == '\n') {
                    if (line.length() > 0) {
                        String command = line.toString();
                        line.setLength(0);
                        received.add(command);
                        String reply = answer(command);
                        if (!muted) {
                            replies.write(reply.getBytes(StandardCharsets.US_ASCII));
                            replies.flush();
                        }
                    }
                } else {
                    line.append((char) b);
                }
            }
        } catch (IOException ignored) {
            // the app closed its end or the link was unplugged
        }
    }

    /** One command's full reply: echo, answer lines and the prompt. */
    String answer(String raw) {
        String command = raw.trim().toUpperCase(Locale.ROOT).replace(" ", "");
        String eol = linefeeds ? "\r\n" : "\r";
        String body = respond(command, eol);
        String echoed = echo ? raw.trim() + eol : "";
        return echoed + body + eol + eol + ">";
    }

    private String respond(String command, String eol) {
        if (command.startsWith("AT")) {
            String at = command.substring(2);
            switch (at) {
                case "Z":
                    echo = true;
                    spaces = true;
                    headers = false;
                    linefeeds = false;
                    return eol + "ELM327 v1.5";
                case "I":
                    return "ELM327 v1.5";
                case "RV":
                    ENGINE.advance();
                    return String.format(Locale.US, "%.1fV", ENGINE.voltage);
                case "E0":
                case "E1":
                    echo = at.endsWith("1");
                    return "OK";
                case "S0":
                case "S1":
                    spaces = at.endsWith("1");
                    return "OK";
                case "H0":
                case "H1":
                    headers = at.endsWith("1");
                    return "OK";
                case "L0":
                case "L1":
                    linefeeds = at.endsWith("1");
                    return "OK";
                default:
                    if (at.startsWith("SP")) {
                        searching = at.equals("SP0");
                    }
                    return "OK";
            }
        }
        if (!command.matches("[0-9A-F]{4}")) {
            return "?";
        }
        if (!command.startsWith("01")) {
            return "NO DATA";
        }
        ENGINE.advance();
        int pid = Integer.parseInt(command.substring(2), 16);
        int[] data = data(pid);
        if (data == null) {
            return "NO DATA";
        }
        StringBuilder reply = new StringBuilder();
        if (searching) {
            searching = false;
            reply.append("SEARCHING...").append(eol);
        }
        int[] bytes = new int[data.length + 2];
        bytes[0] = 0x41;
        bytes[1] = pid;
        System.arraycopy(data, 0, bytes, 2, data.length);
        if (headers) {
            reply.append("7E8").append(spaces ? " " : "").append(String.format("%02X", bytes.length)).append(spaces ? " " : "");
        }
        for (int i = 0; i < bytes.length; i++) {
            reply.append(String.format("%02X", bytes[i]));
            if (spaces && i < bytes.length - 1) {
                reply.append(' ');
            }
        }
        return reply.toString();
    }

    /** The data bytes of a Mode 01 PID, encoded from the engine state; null for PIDs it lacks. */
    private static int[] data(int pid) {
        Engine e = ENGINE;
        switch (pid) {
            case 0x00:
                return new int[]{0xBE, 0x3F, 0xA8, 0x13};
            case 0x04:
                return new int[]{percent(e.load)};
            case 0x05:
                return new int[]{clamp(Math.round(e.coolant) + 40)};
            case 0x0B:
                return new int[]{clamp(Math.round(e.map))};
            case 0x0C: {
                int raw = Math.max(0, Math.min(0xFFFF, Math.round(e.rpm * 4)));
                return new int[]{raw >> 8, raw & 0xFF};
            }
            case 0x0D:
                return new int[]{clamp(Math.round(e.speed))};
            case 0x0F:
                return new int[]{clamp(Math.round(e.intake) + 40)};
            case 0x11:
                return new int[]{percent(e.throttle)};
            case 0x2F:
                return new int[]{percent(e.fuel)};
            case 0x5C:
                return new int[]{clamp(Math.round(e.oil) + 40)};
            default:
                return null;
        }
    }

    private static int percent(float value) {
        return clamp(Math.round(value * 255f / 100f));
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }
}
