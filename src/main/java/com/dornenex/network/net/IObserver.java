/*
 * Callbacks for a request's start, completion, and failure with a message key.
 */
package com.dornenex.network.net;

public interface IObserver {

    void onCompleteResponse();

    void onStartRequest();

    void onFailure(String msgKey);
}
