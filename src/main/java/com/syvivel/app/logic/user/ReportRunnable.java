/*
 * Runs one report Request on an executor thread by passing it to ReportProcessor.executeRequest.
 * Priority 4007 and every other priority take the same path.
 */
package com.syvivel.app.logic.user;

import com.syvivel.lib.net.Request;

class ReportRunnable implements Runnable {
  final ReportProcessor processor;
  private final Request request;

  
  ReportRunnable(ReportProcessor processor, Request request) {
    this.processor = processor;
    this.request = request;
  }

  @Override
  public void run() {
    switch (request.getPriority()) {
      case 4007:
        processor.executeRequest(request);
        break;

      default:
    		processor.executeRequest(request);
        break;
    }

  }
}
