/*
 * Adds no fields; only its class separates a class target from other PerformanceEvent subscribers.
 */
package com.renvivex.easicare.event.performance;

import com.renvivex.easicare.event.classroom.PerformanceEvent;

/**
 * A whole class was scored.
 */
public class ClassPerformanceEvent extends PerformanceEvent {

  public ClassPerformanceEvent(int code) {
    super(code);
  }
}
