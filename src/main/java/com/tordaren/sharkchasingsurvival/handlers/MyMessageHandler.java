/*
 * Callback contract: implementers receive one integer message type through myMessage.
 */
package com.tordaren.sharkchasingsurvival.handlers;

public interface MyMessageHandler {
    public void myMessage(int type);

}
