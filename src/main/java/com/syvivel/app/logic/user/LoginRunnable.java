/*
 * Runs one login Request on an executor thread by passing it to LoginProcessor.executeRequest.
 * Priority 4003 and every other priority take the same path.
 */
package com.syvivel.app.logic.user;

import com.syvivel.lib.net.Request;

class LoginRunnable implements Runnable {
  final LoginProcessor processor;
  private final Request request;

  
  LoginRunnable(LoginProcessor processor, Request request) {
    this.processor = processor;
    this.request = request;
  }

  @Override
  public void run() {
    switch (request.getPriority()) {
      case 4003:
        processor.executeRequest(request);
        break;

      default:
    		processor.executeRequest(request);
        break;
    }

  }
}
