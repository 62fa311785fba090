package com.miretec.projectflow.message;

/**
 * Represents a message that indicates a type
 */
public interface TypedMessage {
  /**
   * Type code used as the MessageRegistry key; the registry keeps at most one message per type.
   */
  int getType();
}
