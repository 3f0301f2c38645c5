/*
 * Coded event carrying mutable public targetId and scoreType; until set they are null and 0.
 */
package com.renvivex.easicare.event.score;

import com.renvivex.easicare.event.Coded;

/**
 * A demonstration team was scored; scoreType is 1 for praise, -1 for criticism.
 */
public class TeamScoreEvent extends Coded {
  public String targetId;
  public int scoreType;

  public TeamScoreEvent(int code) {
    super(code);
  }
}
