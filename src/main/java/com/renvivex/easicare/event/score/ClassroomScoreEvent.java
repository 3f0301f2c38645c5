/*
 * Coded event with public, mutable targetId and scoreType, left null and 0 until set after
 * construction.
 */
package com.renvivex.easicare.event.score;

import com.renvivex.easicare.event.Coded;

/**
 * The demonstration class was scored; scoreType is 1 for praise, -1 for criticism.
 */
public class ClassroomScoreEvent extends Coded {
  public String targetId;
  public int scoreType;

  public ClassroomScoreEvent(int code) {
    super(code);
  }
}
