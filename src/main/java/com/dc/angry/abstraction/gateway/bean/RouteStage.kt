/*
 * Two route stages, WEB_CONFIG and APP_ROUTE, with no behavior.
 */
package com.dc.angry.abstraction.gateway.bean

enum class RouteStage {
    WEB_CONFIG,
    APP_ROUTE
}
