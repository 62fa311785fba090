/*
 * Navigation message data that registers under type 2. Gson maps its fields to the JSON names
 * openType, endAddress, startAddress, msgId and isNaviExist, and MessageRegistry.toJson builds its
 * body that way.
 */
package com.miretec.projectflow.message;

import com.google.gson.annotations.SerializedName;

public class NaviMessage implements TypedMessage {
  @SerializedName("openType")
  private int openType;
  @SerializedName("endAddress")
  private String endAddress;
  @SerializedName("startAddress")
  private String startAddress;
  @SerializedName("msgId")
  private String msgId;
  /**
   * The JSON name differs from the field name, so the annotation keeps the isNaviExist key in
   * serialized output.
   */
  @SerializedName("isNaviExist")
  private boolean naviExist;

  public NaviMessage(int openType, String endAddress, String startAddress,
                     String msgId, boolean isNaviExist) {
    this.openType = openType;
    this.endAddress = endAddress;
    this.startAddress = startAddress;
    this.msgId = msgId;
    this.naviExist = isNaviExist;
  }

  public boolean isNaviExist() {
    return naviExist;
  }

  public String getMsgId() {
    return msgId;
  }

  public int getOpenType() {
    return openType;
  }

  public String getEndAddress() {
    return endAddress;
  }

  public String getStartAddress() {
    return startAddress;
  }

  @Override
  public int getType() {
    return 2;
  }
}
