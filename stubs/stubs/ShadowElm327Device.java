package stubs;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

/**
 * STAND-IN wiring for the ELM327 adapter under Robolectric: a Robolectric shadow of
 * BluetoothDevice (give it in @Config(shadows = ...)) whose insecure RFCOMM sockets are served by
 * an Elm327StandIn over the socket shadow's streams. unplug() drops every link and makes new
 * connects fail until plugIn().
 */
@Implements(BluetoothDevice.class)
public class ShadowElm327Device extends ShadowBluetoothDevice {
    private static final List<Elm327StandIn> links = new ArrayList<>();
    private static volatile boolean unplugged;
    /** Every socket handed to the app, oldest first. */
    public static final List<BluetoothSocket> sockets = new ArrayList<>();

    @Implementation
    protected BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid) throws IOException {
        if (unplugged) {
            throw new IOException("read failed, socket might closed or timeout");
        }
        BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
        ShadowBluetoothSocket link = Shadow.extract(socket);
        Elm327StandIn adapter = new Elm327StandIn(link.getOutputStreamSink(), link.getInputStreamFeeder());
        synchronized (links) {
            links.add(adapter);
            sockets.add(socket);
        }
        adapter.start();
        return socket;
    }

    public static void unplug() {
        unplugged = true;
        synchronized (links) {
            for (Elm327StandIn adapter : links) {
                adapter.unplug();
            }
            links.clear();
        }
    }

    public static void plugIn() {
        unplugged = false;
    }
}
