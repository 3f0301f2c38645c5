/*
 * Holds one final int code, which SelectItem extends with further fields.
 */
package com.renvivex.easicare.event;

public class Coded {
  public final int code;

  public Coded(int code){
    this.code = code;
  }
}
