/*
 * Declares one action that jumps to the game update.
 */
package com.dc.angry.api.service.external;

public interface IUpdateService {
    void jumpToUpdateGame();
}
