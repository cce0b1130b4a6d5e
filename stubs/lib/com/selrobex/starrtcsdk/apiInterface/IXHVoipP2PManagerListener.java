// Stand-in for the StarRTC SDK's (package-renamed) IXHVoipP2PManagerListener: events of peer-to-peer calls,
// each with the other party's id.
package com.selrobex.starrtcsdk.apiInterface;

public interface IXHVoipP2PManagerListener {
    void onCalling(String fromID);

    void onAudioCalling(String fromID);

    void onCancled(String fromID);

    void onRefused(String fromID);

    void onBusy(String fromID);

    void onConnected(String fromID);

    void onHangup(String fromID);

    void onError(String errorCode);
}
