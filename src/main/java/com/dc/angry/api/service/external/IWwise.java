/*
 * Declares the calls into an audio engine. A caller sets a volume threshold and base paths, then
 * calls initialize, and ends the engine with term. Between these it loads and unloads banks and
 * registers game objects by int id. It places those objects and their listeners, posts named
 * events against an object id, and sets RTPC values, states and switches. Most calls return an int
 * that the implementation defines.
 */
package com.dc.angry.api.service.external;

public interface IWwise {

    int setVolumeThreshold(float volume);

    int addBasePath(String basePath);

    boolean initialize();

    void suspend();

    void wakeupFromSuspend();

    void term();

    void stopAll(int id);

    // 播放声音
    int postEvent(String event, int id);

    void renderAudio();

    int registerGameObj(int id, String name);

    int unregisterGameObj(int id);

    int unregisterAllGameObj();

    int setPosition(int id, double x, double y, double z, float f_x, float f_y,
                     float f_z, float t_x, float t_y, float t_z);

    int setDistanceProbe(int id, int id_listener);

    int setListeners(int id, int id_listener);

    int setDefaultListeners(int id);

    int loadBank(String bankName);

    int setRTPCValue(String name, float value, int id);

    int setState(String type, String name);

    int setSwitch(String switchGroup, String switchName, int gameObjectId);

    int unloadBank(String bankName);
}
