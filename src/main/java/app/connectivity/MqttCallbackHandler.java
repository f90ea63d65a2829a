/*
 * Turns MQTT client events into manager state changes. A completed connection marks the manager
 * connected, clears the throttle caches, optionally announces online status and launches a
 * ConnectDelayTask in mode 0. A lost connection marks it disconnected and launches the same task
 * in mode 1, and each arriving message is rebroadcast as an intent.
 */
package app.connectivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttMessage;

import kotlin.text.Charsets;

import util.DebugLog;
import util.IntentBroadcaster;

public final class MqttCallbackHandler implements MqttCallbackExtended {
    public final MqttManager manager;

    public MqttCallbackHandler(MqttManager mqttManager) {
        this.manager = mqttManager;
    }

    @Override
    public final void connectComplete(boolean z, String str) {
        MqttManager mqttManager = this.manager;
        // A connection that completes after MQTT was switched off is dropped at once.
        if (!mqttManager.prefs().getBoolean("mqtt_enabled", false)) {
            mqttManager.disconnect();
            return;
        }
        DebugLog.log(mqttManager.context, "MQTT: Connection SUCCESS (reconnect=" + z + ")");
        // Clearing the flag lets a later connect call start a new attempt without waiting out the
        // 10 s guard.
        mqttManager.connecting.set(false);
        mqttManager.setStatus("Connected");
        // Empty caches make the next live batch resend every value.
        mqttManager.lastValues.clear();
        mqttManager.lastSentTimes.clear();
        if (mqttManager.prefs().getBoolean("mqtt_send_enabled", false)) {
            mqttManager.publishStatus("online");
        }
        BuildersKt.launch(mqttManager.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConnectDelayTask(mqttManager, null, 0));
    }

    @Override
    public final void connectionLost(Throwable th) {
        MqttManager mqttManager = this.manager;
        // With MQTT off, a lost connection changes no status and starts no task.
        if (!mqttManager.prefs().getBoolean("mqtt_enabled", false)) {
            return;
        }
        DebugLog.log(mqttManager.context, "MQTT: Connection LOST: " + (th != null ? th.getMessage() : null));
        mqttManager.connecting.set(false);
        mqttManager.setStatus("Disconnected");
        BuildersKt.launch(mqttManager.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConnectDelayTask(mqttManager, null, 1));
    }

    @Override
    public final void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
    }

    @Override
    public final void messageArrived(String str, MqttMessage mqttMessage) {
        if (str == null || mqttMessage == null) {
            return;
        }
        byte[] payload = mqttMessage.getPayload();
        // The payload is decoded as UTF-8 and sent, with its topic, as intent extras.
        IntentBroadcaster.send(this.manager.context, "com.dalmeza.MQTT_MESSAGE_RECEIVED", new TopicPayloadExtras(str, new String(payload, Charsets.UTF_8)));
    }
}
