/*
 * Static registry that holds at most one TypedMessage per type id. toJson serializes the
 * registered entry with Gson only for type 2, which it casts to NaviMessage; every other type
 * returns null.
 */
package com.miretec.projectflow.message;

import com.google.gson.Gson;

import io.realm.RealmObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registry of typed messages, keyed by their type
 */
public class MessageRegistry {
  private static Map<Integer, TypedMessage> messages = new HashMap<>();
  private static Map<Integer, RealmObject> uploadCallbacks = new HashMap<>();

  public static void register(TypedMessage message) {
    if (message != null) {
      // A later message with the same type overwrites the earlier one.
      messages.put(message.getType(), message);
    }
  }

  public static JSONObject toJson(int type) {
    JSONObject body = null;
    Gson gson = new Gson();
    switch (type) {
      case 2: {
        // The cast throws ClassCastException if a message that is not a NaviMessage was registered
        // under type 2.
        NaviMessage naviMessage = (NaviMessage) messages.get(type);
        if (naviMessage != null) {
          String response = gson.toJson(naviMessage);
          try {
            // A parse failure leaves body null.
            body = new JSONObject(response);
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
        break;
      }
      case 3: {
        break;
      }
      default:
        break;
    }
    return body;
  }

  public static TypedMessage find(int type) {
    return messages.get(type);
  }

  public static boolean isRegistered(int type) {
    return messages.containsKey(type);
  }
}
