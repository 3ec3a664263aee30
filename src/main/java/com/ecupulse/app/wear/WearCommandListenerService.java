package com.ecupulse.app.wear;

import android.content.Intent;

import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;

import unnamed.ResultRunnable;
import unnamed.ServiceLookup;
import unnamed.WearMessageEvent;

/**
 * Receives the watch's messages (remote commands on /ecupulse/command, /ecupulse/alarm_silence, shift cues on
 * /ecupulse/shift_cue_v2) and hands each to the app's message handler (ResultRunnable, whose default opcode
 * handles a received message).
 */
public class WearCommandListenerService extends WearableListenerService {
    /** The service's name, bind intent and channel helper as the listener's internal handlers read them. */
    public String x;
    public Intent X;
    public Object channelHelper;

    /** ResultRunnable's opcode for a received message (any opcode it does not list). */
    private static final int MESSAGE_RECEIVED = 10;

    @Override
    public void onCreate() {
        super.onCreate();
        x = getPackageName() + "/" + getClass().getName();
        X = new Intent(this, getClass());
    }

    @Override
    public void onMessageReceived(MessageEvent event) {
        WearMessageEvent message = new WearMessageEvent(event.getPath(), event.getSourceNodeId(), event.getData());
        new ResultRunnable(message, MESSAGE_RECEIVED, new ServiceLookup(this)).run();
    }
}
