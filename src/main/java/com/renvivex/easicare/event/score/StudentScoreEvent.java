/*
 * Coded event whose public targetId and scoreType are assigned after construction, starting at
 * null and 0.
 */
package com.renvivex.easicare.event.score;

import com.renvivex.easicare.event.Coded;

/**
 * A demonstration student was scored; scoreType is 1 for praise, -1 for criticism.
 */
public class StudentScoreEvent extends Coded {
  public String targetId;
  public int scoreType;

  public StudentScoreEvent(int code) {
    super(code);
  }
}
