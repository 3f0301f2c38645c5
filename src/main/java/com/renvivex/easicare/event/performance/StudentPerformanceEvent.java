/*
 * Adds nothing to PerformanceEvent; the subclass alone marks the target as a student.
 */
package com.renvivex.easicare.event.performance;

import com.renvivex.easicare.event.classroom.PerformanceEvent;

/**
 * A student was scored.
 */
public class StudentPerformanceEvent extends PerformanceEvent {

  public StudentPerformanceEvent(int code) {
    super(code);
  }
}
