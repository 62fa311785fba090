package com.miretec.projectflow.chat.avatar;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * The task manager for upload
 */

public class UploadTaskManager {
  /**
   * A map that key is the task id and value is the cancel callbacks.
   */
  private Map<String, CancelCallback> tasks = new HashMap<>();

  /**
   * Removes the task with the given id.
   *
   * @param taskId the {@code task id}
   */
  public void cancel(String taskId) {
    // Only drops the callback; onCancel is not called here, unlike cancelAll.
    if (hasTask(taskId)) {
      tasks.remove(taskId);
    }
  }

  /**
   * Whether the task manager holds a task with the given id.
   *
   * @param taskId the {@code task id}
   * @return true if a callback is registered for the id
   */
  public boolean hasTask(String taskId) {
    // A key mapped to a null callback counts as absent.
    return tasks.get(taskId) != null;
  }

  /**
   * Cancel all tasks.
   */
  public void cancelAll() {
    // Calls every callback but leaves them registered; the map is not cleared.
    if (tasks.size() > 0) {
      Collection<CancelCallback> set = tasks.values();
      for (CancelCallback callback : set) {
        callback.onCancel();
      }
    }
  }
}
