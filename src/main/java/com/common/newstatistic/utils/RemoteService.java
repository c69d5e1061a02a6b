/*
 * Makes a network request to a URL with a body and an optional SSL socket factory, and returns the
 * response as a String.
 */
package com.common.newstatistic.utils;

import java.io.IOException;

import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;

public interface RemoteService {
  /**
   * Lets callers tell an unavailable service apart from I/O or JSON errors.
   */
  public static class ServiceUnavailableException extends Exception {
    public ServiceUnavailableException(String msg) {
      super(msg);
    }
  }

  String request(String url, String body, boolean flag, SSLSocketFactory socketFactory, String extra) throws IOException, JSONException, ServiceUnavailableException;
}
