package com.dc.angry.api.service.internal;

public interface IPluginService {

    /* DON'T DO ANYTHING */

}
