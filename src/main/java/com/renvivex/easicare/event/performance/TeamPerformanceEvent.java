/*
 * Same fields as PerformanceEvent; only the class type marks a team target.
 */
package com.renvivex.easicare.event.performance;

import com.renvivex.easicare.event.classroom.PerformanceEvent;

/**
 * A team was scored.
 */
public class TeamPerformanceEvent extends PerformanceEvent {

  public TeamPerformanceEvent(int code) {
    super(code);
  }
}
