/* Stand-in for the Corona engine: work run on the Lua thread. */
package com.ansca.corona;

public interface CoronaRuntimeTask {
    void executeUsing(CoronaRuntime runtime);
}
