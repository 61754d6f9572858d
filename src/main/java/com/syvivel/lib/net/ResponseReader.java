/*
 * Declares how to extract a string, entity, params, headers or body from an untyped response
 * object, each given an int request id.
 */
package com.syvivel.lib.net;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.params.HttpParams;

public interface ResponseReader {

    String readString(int requestId, Object response);

    HttpEntity readEntity(int requestId, Object response);

    HttpParams readParams(int requestId, Object response);

    Header[] readHeaders(int requestId, Object response);

    String readBody(int requestId, Object response);

}
