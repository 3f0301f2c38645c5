/*
 * Coded event whose targetId and type are public and mutable, staying null and 0 until the poster
 * assigns them.
 */
package com.renvivex.easicare.event.classroom;

import com.renvivex.easicare.event.Coded;

/**
 * A praise or criticism was scored: targetId is the student, team or class scored and type is 1
 * for praise or -1 for criticism.
 */
public class PerformanceEvent extends Coded {
  public String targetId;
  public int type;

  public PerformanceEvent(int code) {
    super(code);
  }
}
