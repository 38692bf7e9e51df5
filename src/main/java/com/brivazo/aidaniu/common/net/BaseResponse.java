/*
 * Parsing just returns the msg text the response already carries.
 */
package com.brivazo.aidaniu.common.net;

public class BaseResponse extends HttpResponse {

    @Override
    public String parse() {
        return msg;
    }
}
