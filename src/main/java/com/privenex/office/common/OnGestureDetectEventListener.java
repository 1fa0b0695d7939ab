package com.privenex.office.common;

/**
 * Receives the events of the editors' gesture detectors; the editor activities implement it.
 */
public interface OnGestureDetectEventListener {
}
