package com.miretec.projectflow.chat.handler;

/**
 * Event holding one message string, set in the constructor and returned as-is by getMessage.
 */
public class WebSendToEvaEvent {

    private String message;
    public WebSendToEvaEvent(String message){
      this.message = message;
    }
    public String getMessage(){
        return message;
    }
}
