package com.privenex.common.base;

/**
 * What a fragment holds of the controller it is bound to; fragments cast it to the channel they use.
 */
public interface UIControllerChannel {
}
