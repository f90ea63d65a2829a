/*
 * Adds the received topic and payload as "topic" and "payload" string extras to the intent it is
 * given; MqttCallbackHandler passes one to IntentBroadcaster.send for each message.
 */
package app.connectivity;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;


public final class TopicPayloadExtras implements Function1 {
    public final String topic;
    public final String payload;

    public TopicPayloadExtras(String str, String str2) {
        this.topic = str;
        this.payload = str2;
    }

    @Override
    public final Object invoke(Object obj) {
        Intent send = (Intent) obj;
        send.putExtra("topic", this.topic);
        send.putExtra("payload", this.payload);
        return Unit.INSTANCE;
    }
}
