/*
 * Holds an int code; the no-argument constructor leaves it at 0.
 */
package com.miretec.projectflow.message;

/**
 * message code
 */
public class MessageCode {
  private int code;

  public int getCode() {
    return code;
  }

  public MessageCode(int code) {
    this.code = code;
  }

  public MessageCode() {
  }
}
