/*
 * Runs one send-wish Request on an executor thread by passing it to
 * SendWishProcessor.executeRequest.
 */
package com.syvivel.app.logic.baibao;

import com.syvivel.lib.net.Request;

class SendWishRunnable implements Runnable {
  final SendWishProcessor processor;
  private final Request request;


  SendWishRunnable(SendWishProcessor processor, Request request) {
    this.processor = processor;
    this.request = request;
  }

  @Override
  public void run() {
    processor.executeRequest(request);

  }
}
