/*
 * Event contract exposing only an integer id, which EventSender logs.
 */
package com.dc.admonitor.sdk.api;

public interface IEvent {
    int getId();
}
