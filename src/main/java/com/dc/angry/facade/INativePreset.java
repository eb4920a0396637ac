/*
 * Declares name-based lookups returning a service object, with a given extra or as the sole
 * default.
 */
package com.dc.angry.facade;

import com.dc.angry.base.apt.ano.ReturnReference;

public interface INativePreset {

    @ReturnReference("{export=$1}")
    Object findService(String serviceName, String extra);

    @ReturnReference("{export=$1}")
    Object findDefaultService(String serviceName);
}
