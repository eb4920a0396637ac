/*
 * Declares two parameterless boolean queries for an implementer to answer.
 */
package com.dc.angry.api.interfaces

interface IExitMonitor {
    fun willThirdPartInvokeExit(): Boolean
    fun isProvideUI(): Boolean
}
