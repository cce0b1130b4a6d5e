// Stand-in for the StarRTC SDK's (package-renamed) IXHVoipManagerListener: events of server-relayed calls,
// each with the other party's id.
package com.selrobex.starrtcsdk.apiInterface;

public interface IXHVoipManagerListener {
    void onCalling(String fromID);

    void onAudioCalling(String fromID);

    void onCancled(String fromID);

    void onRefused(String fromID);

    void onBusy(String fromID);

    void onConnected(String fromID);

    void onHangup(String fromID);

    void onError(String errorCode);
}
