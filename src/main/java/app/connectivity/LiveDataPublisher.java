/*
 * Filters a map of live readings against per-key throttle state and publishes the entries that are
 * due as one JSON object over MQTT, as a coroutine body launched by MqttManager.publishLiveData.
 * The last sent value and send time of each key live in the manager's lastValues and lastSentTimes
 * maps. These maps are shared across runs and cleared on each connect or reset, so each kept entry
 * updates both of them before the batch goes out.
 */
package app.connectivity;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import org.json.JSONObject;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class LiveDataPublisher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Map values;
    public final MqttManager manager;
    public final String vehicleId;

    public LiveDataPublisher(Map map, MqttManager mqttManager, String str, Continuation continuation) {
        super(2, continuation);
        this.values = map;
        this.manager = mqttManager;
        this.vehicleId = str;
    }

    /**
     * Builds a fresh copy bound to the new continuation and runs its body directly; the body never
     * suspends, so Unit comes back once the batch has been handed to the client.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        LiveDataPublisher liveDataPublisher = (LiveDataPublisher) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        liveDataPublisher.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LiveDataPublisher(this.values, this.manager, this.vehicleId, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // One timestamp serves the whole pass, so every key kept in this batch records the same
        // send time.
        long currentTimeMillis = System.currentTimeMillis();
        Map map = this.values;
        MqttManager mqttManager = this.manager;
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (Map.Entry entry : (java.util.Set<Map.Entry>) map.entrySet()) {
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            // rpm and speed share the 500 ms repeat and vehicleState has 2 s; any other unchanged
            // key is never repeated until its value changes or the caches are cleared.
            boolean areEqual = Intrinsics.areEqual(key, "rpm");
            if (areEqual || Intrinsics.areEqual(key, "speed")) {
                areEqual = true;
            }
            boolean areEqual2 = Intrinsics.areEqual(key, "vehicleState");
            ConcurrentHashMap concurrentHashMap = mqttManager.lastValues;
            ConcurrentHashMap concurrentHashMap2 = mqttManager.lastSentTimes;
            Long l = (Long) concurrentHashMap2.get(key);
            // A key never sent has no stored time, so elapsed is the whole clock value and passes
            // every threshold; e.g. unchanged rpm sent 300 ms ago gives 300 < 500 and is skipped,
            // while a changed value after 250 ms is sent.
            long longValue = currentTimeMillis - (l != null ? l.longValue() : 0L);
            // Changed values go out at most every 200 ms; unchanged rpm/speed repeat every 500 ms, vehicleState every 2 s.
            if (Intrinsics.areEqual(value, concurrentHashMap.get(key)) ? areEqual ? longValue >= 500 : areEqual2 && longValue >= 2000 : longValue >= 200) {
                linkedHashMap.put(key, value);
                concurrentHashMap.put(key, value);
                concurrentHashMap2.put(key, currentTimeMillis);
            }
        }
        // An empty batch sends nothing.
        if (!linkedHashMap.isEmpty()) {
            MqttManager mqttManager2 = this.manager;
            String str = this.vehicleId;
            String m = "car/" + str + "/obd/live";
            JSONObject jSONObject = new JSONObject(linkedHashMap);
            String jSONObject2 = jSONObject.toString();
            // Sent without retain on car/<id>/obd/live; publish drops it quietly if the client
            // disconnected meanwhile.
            mqttManager2.publish(m, jSONObject2, false);
        }
        return Unit.INSTANCE;
    }
}
