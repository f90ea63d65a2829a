package callbacks;

import app.connectivity.ConnectDelayTask;
import app.connectivity.MqttManager;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

import util.DebugLog;

/**
 * Outcome of an MQTT connect attempt. Success is handled by MqttCallbackHandler.connectComplete;
 * a failure shows "Error" and schedules the next attempt after the reconnect delay.
 */
public final class ServiceStartRoutine implements IMqttActionListener {
    private final MqttManager manager;

    public ServiceStartRoutine(MqttManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(IMqttToken token) {
    }

    @Override
    public void onFailure(IMqttToken token, Throwable exception) {
        DebugLog.log(manager.context, "MQTT: Connection FAILED: " + (exception != null ? exception.getMessage() : null));
        manager.connecting.set(false);
        manager.setStatus("Error");
        BuildersKt.launch(manager.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConnectDelayTask(manager, null, 2));
    }
}
