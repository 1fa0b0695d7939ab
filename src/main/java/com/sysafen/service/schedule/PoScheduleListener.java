/*
 * Callback that PoRXScheduler invokes on the main thread per tick.
 */
package com.sysafen.service.schedule;

public interface PoScheduleListener {
    void OnTick();
}
