package com.miretec.projectflow.chat.handler;

/**
 * Event carrying one URL string, set once and read back through getUrl.
 */
public class WebOpenEvent {

    private String url;
    public WebOpenEvent(String url){
      this.url = url;
    }
    public String getUrl(){
        return url;
    }
}
