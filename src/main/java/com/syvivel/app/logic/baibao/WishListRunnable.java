/*
 * Runs one wish-list Request on an executor thread by passing it to
 * WishListProcessor.executeRequest.
 */
package com.syvivel.app.logic.baibao;

import com.syvivel.lib.net.Request;

class WishListRunnable implements Runnable {
  final WishListProcessor processor;
  private final Request request;


  WishListRunnable(WishListProcessor processor, Request request) {
    this.processor = processor;
    this.request = request;
  }

  @Override
  public void run() {
    processor.executeRequest(request);

  }
}
