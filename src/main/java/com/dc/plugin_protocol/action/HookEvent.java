/*
 * Declares two no-argument methods, agree and refuse, whose bodies are empty.
 */
package com.dc.plugin_protocol.action;

public class HookEvent {

    public void agree(){

    }

    public void refuse(){

    }
}
