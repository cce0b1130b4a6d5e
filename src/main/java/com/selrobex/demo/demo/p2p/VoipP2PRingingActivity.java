/*
 * Ringing screen for incoming peer-to-peer calls, built on VoipRingingActivity, that listens for
 * the P2P stop and hangup events.
 */
package com.selrobex.demo.demo.p2p;

import com.selrobex.demo.demo.voip.VoipRingingActivity;

import app.rtc.sdk.event.AppEventBus;

/**
 * Incoming peer-to-peer video call. Answering works as for a relayed call; refusing only closes
 * the screen.
 */
public class VoipP2PRingingActivity extends VoipRingingActivity {

    @Override
    public String[] getEvents() {
        return new String[]{AppEventBus.AEVENT_VOIP_P2P_ON_STOP, AppEventBus.AEVENT_VOIP_P2P_REV_HANGUP};
    }

    @Override
    public void refuse() {
        // Refusing only finishes the activity; no SDK call is made here.
        finish();
    }
}
