/*
 * Runs one register Request on an executor thread by passing it to
 * RegisterProcessor.executeRequest. Priority 4001 and every other priority take the same path.
 */
package com.syvivel.app.logic.user;

import com.syvivel.lib.net.Request;

class RegisterRunnable implements Runnable {
  final RegisterProcessor processor;
  private final Request request;

  
  RegisterRunnable(RegisterProcessor processor, Request request) {
    this.processor = processor;
    this.request = request;
  }

  @Override
  public void run() {
    switch (request.getPriority()) {
      case 4001:
        processor.executeRequest(request);
        break;

      default:
    		processor.executeRequest(request);
        break;
    }

  }
}
