/*
 * Router constants: path holds the login-help route, and extra declares no constants.
 */
package com.dc.angry.base.global.constants;

public interface CONST_ROUTER {
    interface path {
        String PATH_OF_LOGIN_HELP = "helper/login";
    }

    interface extra {

    }
}
