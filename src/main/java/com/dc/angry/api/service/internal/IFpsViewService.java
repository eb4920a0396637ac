/*
 * Shows or hides an FPS chart. getFps takes a value rather than returning one.
 */
package com.dc.angry.api.service.internal;

public interface IFpsViewService {

    void showFpsChart();

    void hideFpsChart();

    void getFps(int fps);

}
