/*
 * Callback pair for a finished request: success with code, body and token, or failure.
 */
package com.brivazo.aidaniu.common.net;

public abstract class HTTPRequestHandler {
    public abstract void onSuccess(int code, String msg, String token);

    public abstract void onFailure(int code, String msg);
}
